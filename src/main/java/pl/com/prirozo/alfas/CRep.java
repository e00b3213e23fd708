/*
 * Holds data only, extending AS6_DBClass: ids, name strings, status, double kasa and kodLicencji.
 */
package pl.com.prirozo.alfas;

class CRep extends AS6_DBClass {
    int id;
    int idMag;
    String kod;
    String nazwisko;
    String imie;
    int status;
    double kasa;
    String kodLicencji;
}

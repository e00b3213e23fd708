/*
 * Holds data only, extending AS6_DBClass: a nazwa string, double mnoznik and int idTow.
 */
package pl.com.prirozo.alfas;

class CJednMiary extends AS6_DBClass{

    String nazwa;
    double mnoznik;
    int idTow;
}

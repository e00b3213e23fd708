/*
 * Holds data only, extending AS6_DBClass: text fields, ids, a short typ and four int max fields.
 */
package pl.com.prirozo.alfas;

class CSamochod extends AS6_DBClass{

    String opis;
    int id;
    int idRep;
    short typ;
    int maxKg;
    int maxJM1;
    int maxJM2;
    int maxJM3;
    String nrRej;
}

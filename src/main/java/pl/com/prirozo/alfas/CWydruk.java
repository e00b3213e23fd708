/*
 * Holds data only, extending AS6_DBClass: five int ids, liczbaWydrukow and three strings including
 * typWydruku.
 */
package pl.com.prirozo.alfas;

class CWydruk extends AS6_DBClass{

    int idWydruku;
    int idKli;
    String nazwaKli;
    int idRKas;
    int idZam;
    String nrDok;
    int idRep;
    int liczbaWydrukow;
    String typWydruku;
}

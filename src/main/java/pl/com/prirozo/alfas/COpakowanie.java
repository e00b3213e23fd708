/*
 * Holds data only, extending AS6_DBClass: two int ids, kodOpak, and ilosc and cena doubles.
 */
package pl.com.prirozo.alfas;

class COpakowanie extends AS6_DBClass{

    int idOpak;
    int idKli;
    String kodOpak;
    double ilosc;
    double cena;
}

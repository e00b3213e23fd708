/*
 * Holds data only, extending AS6_DBClass: three strings, two int ids and a double ostLimit.
 */
package pl.com.prirozo.alfas;

class COstrzezenie extends AS6_DBClass{

    String ostTekst;
    int idOst;
    int idKli;
    double ostLimit;
    String typOst;
    String kdwtTypSprz;
}

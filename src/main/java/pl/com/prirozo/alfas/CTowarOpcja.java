/*
 * Holds data only, extending AS6_DBClass: int id, kod and nazwa strings, double cena.
 */
package pl.com.prirozo.alfas;

class CTowarOpcja extends AS6_DBClass{

    int id;
    String kod;
    String nazwa;
    double cena;
}

/*
 * Holds data only, extending AS6_DBClass: four int ids, nazwaOpcji, and cena and ilosc doubles.
 */
package pl.com.prirozo.alfas;

class CPozycjaOpcja extends AS6_DBClass{

    int id;
    int idZamowienia;
    int idPozycji;
    int idOpcji;
    String nazwaOpcji;
    double cena;
    double ilosc;
}

/*
 * Holds data only, extending AS6_DBClass: ids, name and code text, quantities, prices, discounts,
 * VAT rate and status.
 */
package pl.com.prirozo.alfas;

class CPozycja extends AS6_DBClass {
    int id;
    int idTowaru;
    String nazwaTow;
    String kodTow;
    double ilosc;
    int idDokumentu;
    double ilosc2; //ilosc dodatkowa - zalezna od potrzeby      
    double wartosc;
    double cena;
    int gratis;
    int status;
    double upust;
    String uwagi;
    /**
     * An int, unlike the double amount and discount fields around it.
     */
    int stawkaVAT;
    int typUpustu;
    int kdwtTowNrWer_FarmpolZmCeny;
    double upustKwotowy;
}

/*
 * Holds data only, extending AS6_DBClass: three int ids followed by six string fields.
 */
package pl.com.prirozo.alfas;

class COsobaKontaktowa extends AS6_DBClass{

    int id;
    int idKli;
    int idRep;
    String imieNazwisko;
    String funkcja;
    String telefon;
    String telefonKom;
    String email;
    String uwagi;

}

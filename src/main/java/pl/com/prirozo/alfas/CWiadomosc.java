/*
 * Holds data only, extending AS6_DBClass: tytul, tresc and autor strings, three int ids and a
 * Date.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CWiadomosc extends AS6_DBClass{
    
    int id;
    String tytul;
    String tresc;
    String autor;
    int idAutora;
    int idAdresata;
    Date data;
    
    
}

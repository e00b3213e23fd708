/*
 * Holds data only, extending AS6_DBClass: an id, int status, two Dates, client id and name.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CWizytaRepa extends AS6_DBClass{
    
    int id;
    int status;      // 1- niezrealizowane
    Date data;
    Date godzWgPlanu;
    int idKlienta;
    String nazwaKlienta;
}

/*
 * Holds data only, extending AS6_DBClass: int ids, two client strings, Dates dataWgPlanu and
 * dataFakt, and uwagi.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CWizyta extends AS6_DBClass{
    
    int id;
    int idKlienta;
    String nazwaKlienta;
    String kodKlienta;
    int idZam;
    int nrZam;
    Date dataWgPlanu;
    Date dataFakt;
    int idTypWizyty;
    String uwagi;

}

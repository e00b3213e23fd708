/*
 * Holds data only, extending AS6_DBClass: double ilosc, three int ids, nrSerii and dataWaznosci.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CStanMagazynowy extends AS6_DBClass {

    double ilosc;
    int idTow;
    int idMag;
    int idStMag;
    String nrSerii;
    Date dataWaznosci;
}

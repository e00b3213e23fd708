/*
 * Holds data only, extending AS6_DBClass: five int ids and a double ilosc.
 */
package pl.com.prirozo.alfas;

class CZlecenieMagazynowe extends AS6_DBClass{
    
 
    int idStMag;
    int idZam;
    int idPoz;
    int idTow;
    int idMag;
    double ilosc;

}

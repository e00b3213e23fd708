/*
 * Holds data only, extending AS6_DBClass: an int id, two doubles and a Date.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CGps extends AS6_DBClass{

    int idOdczytGps;
    double szerokoscMin;
    double dlugoscMin;
    Date czasOdczytu;
}

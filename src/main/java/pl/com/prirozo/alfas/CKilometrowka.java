/*
 * Holds data only, extending AS6_DBClass: four int fields and a Date dataGodz.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CKilometrowka extends AS6_DBClass{

    int idWiz;
    int idRep;
    int idSam;
    int stan;
    Date dataGodz;
}

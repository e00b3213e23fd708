/*
 * Holds data only, extending AS6_DBClass: int ids, several strings and Date dataPowstania.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CPrefNag extends AS6_DBClass{

    int id;
    String kod;
    String opis;
    int idDev;
    String gid;
    int idRep;
    Date dataPowstania;
    String kodDev;
}

/*
 * Holds data only, extending AS6_DBClass: two int ids, kodKursu text and Date godzWyjazdu.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CKurs extends AS6_DBClass{

    int idKursu;
    int idSam;
    String kodKursu;
    Date godzWyjazdu;
}

/*
 * Holds data only, extending AS6_DBClass: ids, numbers, three Dates, two amounts and client
 * fields.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CPlatnosc extends AS6_DBClass{

    int idZam;
    String typDokumentu;
    String nr_fakt;
    Date dataZam;
    Date dataFakt;
    double wartosc;
    double zostaloDoZaplaty;
    Date terminPlatnosci;
    /**
     * Kept as a char here, whereas CDokument holds zaplacono as a String.
     */
    char zaplacono;
    int idKlienta;
    String nazwaKlienta;
    String kodKlienta;
    String kodMO;
}

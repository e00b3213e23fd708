/*
 * Holds data only, extending AS6_DBClass: int id, opis text, char status and two Dates.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CNotatki extends AS6_DBClass{
    

    int id;
    String opis;
    char status;
    Date data_wprowadzenia;
    Date data_przypomnienia;
}

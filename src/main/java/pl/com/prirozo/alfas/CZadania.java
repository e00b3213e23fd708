/*
 * Holds data only, extending AS6_DBClass: three int ids, four Dates, char status and nr_zadania,
 * komentarz and opis.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CZadania extends AS6_DBClass{

    int id;
    String nr_zadania;
    int id_typ_zadania;
    int id_kli;
    Date od_kiedy;
    Date do_kiedy;
    char status;
    String komentarz;
    Date data_przypomnienia;
    Date data_realizacji;
    String opis;

}

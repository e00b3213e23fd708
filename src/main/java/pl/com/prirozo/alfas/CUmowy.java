/*
 * Holds data only, extending AS6_DBClass: three int ids, text fields, od_kiedy and do_kiedy Dates;
 * status is a String here.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CUmowy extends AS6_DBClass{

    int id;
    int id_rodz_umowy;
    int id_kli;
    String komentarz;
    String status;
    Date od_kiedy;
    Date do_kiedy;
    String zobowiazania_firma;
    String zobowiazania_klient;
    
}

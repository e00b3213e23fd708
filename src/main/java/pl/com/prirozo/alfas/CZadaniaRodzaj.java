/*
 * Holds data only, extending AS6_DBClass: an int id and a nazwa string.
 */
package pl.com.prirozo.alfas;

class CZadaniaRodzaj extends AS6_DBClass{

    int id;
    String nazwa;
}

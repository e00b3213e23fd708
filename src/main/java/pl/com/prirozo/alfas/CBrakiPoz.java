/*
 * Holds data only, extending AS6_DBClass: five ints, one name string and two quantity doubles.
 */
package pl.com.prirozo.alfas;

class CBrakiPoz extends AS6_DBClass{

    int idPoz;
    int idZam;
    int idTow;
    int idRep;
    String nazwaTowaru;
    double iloscZam;
    double iloscNiezreal;
    int status;
}

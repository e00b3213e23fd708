/*
 * Holds data only, extending AS6_DBClass: int idGrp plus typGrp and nazwa strings.
 */
package pl.com.prirozo.alfas;

class CGrupaTow extends AS6_DBClass{

    int idGrp;
    String typGrp;
    String nazwa;
}

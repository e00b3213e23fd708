/*
 * Holds data only, extending AS6_DBClass: an int id with nazwa and kod strings.
 */
package pl.com.prirozo.alfas;

class CTypWizyty extends AS6_DBClass{
    
    int id;
    String nazwa;
    String kod;
}

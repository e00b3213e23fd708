/*
 * Holds data only, extending AS6_DBClass: a klucz string paired with a wart string.
 */
package pl.com.prirozo.alfas;

class CPrefKluczWart extends AS6_DBClass{
    String klucz;
    String wart;
}

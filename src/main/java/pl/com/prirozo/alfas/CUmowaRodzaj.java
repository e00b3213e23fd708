/*
 * Holds data only, extending AS6_DBClass: an int id with nazwa and komentarz strings.
 */
package pl.com.prirozo.alfas;

class CUmowaRodzaj extends AS6_DBClass{

    int id;
    String nazwa;
    String komentarz;
}

package pl.com.prirozo.alfas;

import java.util.Date;

/**
 * Holds only fields. A new object reads status 0 and idGlobCennik 0 until it is loaded, which the
 * field notes call deleted and local.
 */
class CKlient extends AS6_DBClass {
    int id;
    int idWiodMag;          // domyslny magazyn dla klienta wskazywany w module REP
    int status;             // 0-usuniety, 1-normalny, 2-potencjalny 3-rozliczenie
    String nazwa;
    int idRep;
    String miasto;
    int kdwtNrWersji;
    String uwagi;
    String kodPocztowy;
    String cust_type;
    String ulica;
    int region;
    String nip;
    double upust;
    double zadluzenie;
    String zalega;
    double limit;
    double obrotyMiesiac;
    double obrotyRok;
    String nazwaRegionu;
    Date poczatekWspolpracy;
    Date ostatniaWizyta;
    String kod;
    String kodDostawcy;         // pole dodatkowe do eksportu magazynowego
    char domFormaPlatnosci;
    int domTerminPlatnosci;
    int idPlatnika;
    String telefon;
    String telefonKom;
    String fax;
    String osobaKontaktowa;

    int idGlobCennik;   //okreslenie tabeli cennikow globalnych: 0- lokalnycm, inne to nr tabeli cennikow globalnych
    int typKlienta;
    int typJednLogJM;
    int wagaJM;
    int maNiewyslanyDok;

}

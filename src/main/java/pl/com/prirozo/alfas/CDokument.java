package pl.com.prirozo.alfas;

import java.util.Date;

/**
 * Java starts every int at 0 and every Date at null, so a fresh object reads status 0, not the
 * noted default of 1, until it is set.
 */
class CDokument extends AS6_DBClass {
    int id;
    String typDokumentu;
    int idKlienta;
    String nazwaKlienta;
    int idRep;
    double netto;
    double vat;
    double wartosc;
    int bufor;              // domyslnie 0
    int status;             // domyslnie 1; 0-usuniety; 2- wielokrotny, 3-autoruchomienie
    String nrDokumentu;
    String nrDokWlasny;
    Date dataWystawienia;
    String uwagiPrzedstawiciela;
    double upust1;
    double upust2;
    double upust3;
    double upustDodany;
    double upustWyliczony;
    String formaPlatnosci;
    int idMagazynu;
    Date terminPlatnosci;
    int idKursu;
    Date dataZaplaty;
    String zaplacono;
    double zostaloDoZaplaty;
    Date terminRealizacji;
    int statusRealizacji;
    int idSprzedawcy;
    int liczbaWydrukow;
    String uwagiZwrotne;
    int nrZamowienia; // Pole przypisane w polaczeniu dokumentow bufor i jednorazowych
    Date dataFaktury;  // data przeniesienia do rozliczenia u klienta w WT
    int idFaktury;      // id wysłanego dok do WT wykorzystywane  w Statusie Rozliczenia u klienta
    int kpkwIdRepFaktury;
    int kpkwIdFaktury;
    int kdwtKliNrWersji;
    int kdwtPlaNrWersji;
    int flagi;
}

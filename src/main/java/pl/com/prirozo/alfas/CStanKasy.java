package pl.com.prirozo.alfas;

import java.util.Date;

/**
 * Holds only fields. The four receipt counters are ints that start at 0.
 */
class CStanKasy extends AS6_DBClass{
    int id;
    Date datagodz;
    
    int idPop; // identyfikator POP-a z bazy GT
    double stan;
    int iloscKW; // ilosc kwitow
    int iloscKP; // ilosc kwitow
    int iloscKplus; // ilosc kwitow "+"
    int iloscKminus; // ilosc kwitow "-"
    String nrRaportu; // identyfikator bazowy dokumentu z kasy
}

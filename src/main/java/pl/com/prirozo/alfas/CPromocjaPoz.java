package pl.com.prirozo.alfas;

/**
 * Holds one entry whose type is a CPromocja's pozList element. It matches its promotion by
 * idPromo, and ids default to 0.
 */
class CPromocjaPoz extends AS6_DBClass{
    int idPromoPoz;
    String typPoz;      // P-pozioty wyzwalajace promocje; T-Towary premiowe
    int idPromo;
    int idTow;
    int idKat;
    int idGrp;
    double ile;
    double cena;        // gdy P to cnea na promocji za jednostke promocyjna, gdy T to ile razy liczy sie jako premia
}

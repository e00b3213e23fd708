package pl.com.prirozo.alfas;

import java.util.Date;
import java.util.Vector;

/**
 * Holds only fields. progWar is a double while progSzt is an int count.
 */
class CPromocja extends AS6_DBClass {
    int id;
    double progWar;
    int progSzt;
    int idGratisu;
    double cenaPromo;     // warunek cenjowy np 28zl za 4 kulki
    String nazwa;
    Date dataOd;
    Date dataDo;
    char typSztWar;
    char typTowKatGrp; // T-towar K-kategoria G-grupa towarowa
    int idTow;  // ID towaru, katergori albo grupy
    int idKat;
    int idGrp;
    String nazwaTow;
    String opis;
    double ile;
    /**
     * Starts null, not as an empty Vector, so it must be assigned before it is iterated.
     */
    Vector<CPromocjaPoz> pozList;
}

/*
 * Holds data, extending AS6_DBClass; its methods pick one stored price through a config switch and
 * turn opakowanie text into a positive double.
 */
package pl.com.prirozo.alfas;

class CTowar extends AS6_DBClass {
    int id;
    String nazwa;
    String kod;
    String sww;
    double cena;
    double upust;
    String opis;
    String kodKreskowy;
    String opakowanie;
    String pkwu;
    int stawkaVAT;
    int status;
    int idKategorii;
    double maksUpust;
    int idPromocji;
    double naMagazynie;
    double cenaZakupu;
    double cenaA;
    double cenaB;
    double cenaC;
    double cenaD;
    double cenaKart;
    double cenaEwidencyjna;
    boolean maObrazek;
    
    /**
     * Config 0 gives 0; 1 gives cenaZakupu, as does any unlisted value; 2 gives cenaA; 3 gives
     * cenaEwidencyjna. The setting is read again on each call.
     */
    public double GetTowCenaZakupu () {
        double x = 0;
        // 63 - wybor zrodla ceny zakupu w konfiguracji
        switch (AlfaS.gi ().uGlb.uKonf.ReadDBConfigInt (Util_Glb_Konf.SHOW_CENA_ZAKUPU)) {
            case 0:
                x = 0;
                break;
            case 1:
                x = cenaZakupu;
                break;
            case 2:
                x = cenaA;
                break;
            case 3:
                x = cenaEwidencyjna;
                break;
            default: x = cenaZakupu;
        } 
        return x;   
    }
    
    /**
     * Parse failures, including null, keep 1.0, and non-positive results also become 1.0: "12"
     * gives 12.0, while "abc", "0", "-3" or "NaN" give 1.0.
     */
    double getOpakDouble(){
        double rD=1.0d;
        try {
            rD=Double.valueOf(opakowanie).doubleValue();
        } catch (Exception e) {}
        return (rD>0.0d)?rD:1.0d;
    }

}

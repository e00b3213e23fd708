/*
 * Holds data, extending AS6_DBClass; its text form is nazwa, or the inherited toString while nazwa
 * is null.
 */
package pl.com.prirozo.alfas;

class CMagazyn extends AS6_DBClass{
    int idMag;
    int idLokalizacji;
    String nazwa;
    String nazwaWMagazynowym;
    String uwagi;
    String typ;
    String kodVANSellera;
    
    @Override
    public String toString(){
        return nazwa != null ? nazwa : super.toString();
    }

}

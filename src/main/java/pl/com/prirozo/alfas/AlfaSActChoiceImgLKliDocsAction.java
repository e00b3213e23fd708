/*
 * Menu of document, payment and visit actions whose choice is returned as an ASChoice id. When
 * _set_idKli names a client, two extra entries list that client's documents and payments, labelled
 * with the start of the client's name.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgLKliDocsAction extends AlfaSActChoiceImg                        
{
public static final int ASChoiceNowyDok = 0;
public static final int ASChoiceListaDok = 1;
public static final int ASChoiceListaPlat = 2;
public static final int ASChoiceNowaWizyta = 3;
public static final int ASChoiceListaDokKli = 4;
public static final int ASChoiceListaPlatKli = 5;
public static int _set_idKli = -1;  // -1 gdy wybór niezależny od klienta

//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.choice_image);

    String showedNazwaFragment = "";
    final int finalShowedNazwaLen = 10;
    CKlient ck = new CKlient();
    if (_set_idKli!=-1) {
        ck.id = _set_idKli; AlfaS.gi().DBObj.GetKlient(ck);
        // At most 10 characters are kept: a 25-character name shows as its first 10 followed by
        // "...".
        int showedNazwaLen = java.lang.Math.min(finalShowedNazwaLen,ck.nazwa.length());
        // ... bo gdy czcionka będzie za duża opisy nie będą się zmieściły
        showedNazwaFragment = ck.nazwa.substring(0,showedNazwaLen);
        }
    // Four common entries plus two client ones; ii then places each client entry right after its
    // general list, with Nowa Wizyta last. Row positions shift, but the returned ids do not.
    itemNum = 4; if (_set_idKli!=-1) itemNum += 2;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    int ii = 0;
    itemTab[ii].id = ASChoiceNowyDok;       itemTab[ii].s = "Nowy Dokument"; ii++;
    itemTab[ii].id = ASChoiceListaDok;      itemTab[ii].s = "Lista Dokumentów"; ii++;
    if (_set_idKli!=-1) {
        itemTab[ii].id = ASChoiceListaDokKli;      itemTab[ii].s = "Lista Dokumentów ["+showedNazwaFragment+"...]";  ii++;
        }
    itemTab[ii].id = ASChoiceListaPlat;     itemTab[ii].s = "Lista P\u0142atno\u015bci"; ii++;
    if (_set_idKli!=-1) {
        itemTab[ii].id = ASChoiceListaPlatKli;     itemTab[ii].s = "Lista P\u0142atno\u015bci ["+showedNazwaFragment+"...]"; ii++;
        }
    itemTab[ii].id = ASChoiceNowaWizyta;    itemTab[ii].s = "Nowa Wizyta";
    super.onCreate(savedInstanceState);
    }
//---------------------------------------------------------------------------
}

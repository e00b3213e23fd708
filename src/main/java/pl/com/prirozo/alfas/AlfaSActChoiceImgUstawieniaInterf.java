/*
 * Interface settings menu of five entries returned as the constants below, with Lista Towarów
 * preselected. After the parent has built the rows, onCreate appends a filler layout and a button
 * to the same item group. The button opens the saved-settings screen, or only shows a notice when
 * the configuration has the settings save system switched off.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgUstawieniaInterf extends AlfaSActChoiceImg                        
{
public static final int AlfaSActChoiceImgUstawieniaInterf_LTow = 0;
public static final int AlfaSActChoiceImgUstawieniaInterf_LPozDok = 1;
public static final int AlfaSActChoiceImgUstawieniaInterf_Klaw = 2;
public static final int AlfaSActChoiceImgUstawieniaInterf_Pozos = 3;
public static final int AlfaSActChoiceImgUstawieniaInterf_LKat = 4;

//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.choice_image);

    itemNum = 5;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = AlfaSActChoiceImgUstawieniaInterf_LTow; itemTab[0].s = "Lista Towarów";
    itemTab[1].id = AlfaSActChoiceImgUstawieniaInterf_LPozDok; itemTab[1].s = "Lista Pozycji Dokumentu";
    itemTab[2].id = AlfaSActChoiceImgUstawieniaInterf_Klaw; itemTab[2].s = "Klawiatury";
    itemTab[3].id = AlfaSActChoiceImgUstawieniaInterf_Pozos; itemTab[3].s = "Pozosta\u0142e";
    itemTab[4].id = AlfaSActChoiceImgUstawieniaInterf_LKat; itemTab[4].s = "Filtry Listy Towarów";
    itemTab[0].initChecked = true;
    // The extra views are added after this call so they come after the item rows.
    super.onCreate(savedInstanceState);

    // The cast requires item_group in choice_image to be a LinearLayout.
    LinearLayout ll = (LinearLayout)findViewById(R.id.item_group);

    android.widget.LinearLayout.LayoutParams lp =
        new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout lInner = new LinearLayout(this);
    // Weights are used to share any spare space in the group between the filler and the button.
    lp.weight = 0.01F;
    ll.addView(lInner,lp);
    Button b = new Button(this);

    // The size is given in pixels because getDimension returns the dimension already converted to
    // pixels.
    b.setText("Zapisane ustawienia"); b.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.scr_text_size_normal));
    lp.gravity = Gravity.BOTTOM;  lp.weight = 0.001F;
    ll.addView(b,lp);
    b.setOnClickListener(new View.OnClickListener()
        {
        @Override
        public void onClick(View v)
            {
            onZapUst();
            }
        });
    }
//---------------------------------------------------------------------------
private void onZapUst()
    {
    // Only a value of exactly 1 counts as switched on; anything else shows an OK-only message box
    // instead of opening the screen.
    if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.PREFS_SYSTEM_ON)!=1)
        new AlfaSMessageBox(AlfaSActChoiceImgUstawieniaInterf.this,null,
                "Informacja", "System zapisu konfiguracji jest aktualnie wy\u0142\u0105czony\nskontaktuj si\u0119 z administratorem!",
                AlfaSMessageBox.dlgTypeOk,0);
    else
        AlfaS.gi().openAlfaSActStd(AlfaSActChoiceImgUstawieniaInterf.this,AlfaSActSysUstawien.class);
    }
//----------------------------------------------------------------------------
}

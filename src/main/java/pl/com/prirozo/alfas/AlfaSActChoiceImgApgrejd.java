/*
 * Offers two upgrade options, to the newest version or from the updates page, and returns
 * ApgrejdProsty or ApgrejdHtml as the result.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgApgrejd extends AlfaSActChoiceImg                        
{
public static final int ApgrejdProsty = 0;
public static final int ApgrejdHtml = 1;

//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.choice_image);

    itemNum = 2;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = ApgrejdProsty; itemTab[0].s = "Do najnowszej wersji";
    itemTab[1].id = ApgrejdHtml; itemTab[1].s = "Ze strony uaktualnie\u0144 PriroZo";
    
    // Entries must exist before the parent's onCreate turns them into rows.
    super.onCreate(savedInstanceState);
    }
//---------------------------------------------------------------------------
}

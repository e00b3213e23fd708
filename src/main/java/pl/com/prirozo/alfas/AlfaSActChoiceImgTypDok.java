/*
 * Lets the user pick a document type ZA, ZF, ZP or ZW and returns 0 to 3 in that order. Config
 * flags hide ZA or ZW, and DOMYSLNY_TYP_ZAM preselects a type.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgTypDok extends AlfaSActChoiceImg                        
{
//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState)
    {
    setContentView(R.layout.choice_image);
    itemNum = 4;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = 0; itemTab[0].s = "ZA";
    itemTab[1].id = 1; itemTab[1].s = "ZF";
    itemTab[2].id = 2; itemTab[2].s = "ZP";
    itemTab[3].id = 3; itemTab[3].s = "ZW";
    boolean zaDisabled = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZA_ADD_DISABLED)==1;
    // A disabled type is only made invisible, so the other rows keep their positions.
    if (zaDisabled) itemTab[0].enabled = false;
    boolean zwDisabled = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZW_ADD_DISABLED)==1;
    if (zwDisabled) itemTab[3].enabled = false;
    switch (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.DOMYSLNY_TYP_ZAM))
        {
        case 1: itemTab[1].initChecked = true; break;
        case 2: itemTab[2].initChecked = true; break;
        case 3: itemTab[3].initChecked = true; break;
        // Values other than 1 to 3 preselect ZA; if ZA is disabled nothing is preselected, curItem
        // stays -1 and OK returns -1 until a row is chosen.
        default: if (!zaDisabled) itemTab[0].initChecked = true;
        }
    super.onCreate(savedInstanceState);
    }
//----------------------------------------------------------------------------
}

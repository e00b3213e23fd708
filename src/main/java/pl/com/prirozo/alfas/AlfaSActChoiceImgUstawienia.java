/*
 * Settings menu with seven entries whose ids equal their positions, 0 for AlfaS.ini up to 6 for
 * the remaining settings.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgUstawienia extends AlfaSActChoiceImg                        
{
//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState)
    {
    setContentView(R.layout.choice_image);
    itemNum = 7;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = 0; itemTab[0].s = "AlfaS.ini";
    itemTab[1].id = 1; itemTab[1].s = "Dodatki";
    itemTab[2].id = 2; itemTab[2].s = "Ustawienia Interfejsu";
    itemTab[3].id = 3; itemTab[3].s = "Ustawienia Multimediów";
    itemTab[4].id = 4; itemTab[4].s = "Numeracja Dokumentów";
    itemTab[5].id = 5; itemTab[5].s = "Projekty AlfaSprzeda\u017c";
    itemTab[6].id = 6; itemTab[6].s = "Inne";
    // Preselecting the first entry means OK pressed at once returns 0 rather than -1.
    itemTab[0].initChecked = true;
    super.onCreate(savedInstanceState);
    }
//----------------------------------------------------------------------------
}

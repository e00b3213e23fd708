/*
 * Admin menu with three options: deleting data for resynchronisation, clearing the MM directory
 * and sending the database file to the service; the chosen one is returned as one of the constants
 * below.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgAdmin extends AlfaSActChoiceImg                        
{
public static final int AdminKasowanieBazy = 0;
public static final int AdminCzyszczenieMM = 1;
public static final int AdminDBCopy2Serwis = 2;

//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.choice_image);

    itemNum = 3;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = AdminKasowanieBazy; itemTab[0].s = "Kasowanie danych (resynchronizacja)";
    itemTab[1].id = AdminCzyszczenieMM; itemTab[1].s = "Czyszczenie katalogu MM ";
    itemTab[2].id = AdminDBCopy2Serwis; itemTab[2].s = "Przesy\u0142anie pliku bazy danych do serwisu";
    
    // The layout and entries are set first because the parent's onCreate builds the rows from
    // them.
    super.onCreate(savedInstanceState);
    }
//---------------------------------------------------------------------------
}

/*
 * Payments toolbar with three items: a three-line green and blue block of totals, starting as
 * Suma, Zazn and Obrót at 0.00, followed by the KP and Operacje text buttons. It only fills the
 * item table; AlfaSVTB builds the views and routes the clicks.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**********************************************************************************/
/*                               class AlfaSVTBXDL                                      */
/**
 * ToolBar Payments (platnosci masowe) Wrapped Derived List
 */
/*****************************************************************************/
public class AlfaSVTBXDL extends AlfaSVTB {

  public static final int AlfaSVTBXDL_Suma = 1;
  public static final int AlfaSVTBXDL_KP = 2;
  public static final int AlfaSVTBXDL_Oper= 3;

  public AlfaSVTBXDL(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initItemsTab() {
    itemNum = 3;
    itemTab = new ToolbarItemDefBut[itemNum];
    int i = 0;
    // The setters use i - 1 because i was already advanced past this entry; this item's id is a
    // resource id, unlike the plain constants 2 and 3 of the buttons.
    itemTab[i++] = new ToolbarItemDefBut(R.id.tb_platn_list_suma, "Suma: 0.00", ToolbarItemTripleText, true, 0, 3);
    itemTab[i - 1].setColor(Color.GREEN);
    itemTab[i - 1].setColor2(Color.BLUE);
    itemTab[i - 1].setTekst2("Zazn: 0.00" );
    itemTab[i - 1].setColor3( Color.GREEN );
    itemTab[i - 1].setTekst3("Obrót: 0.00" );
    itemTab[i++] = new ToolbarItemDefBut(AlfaSVTBXDL_KP, " KP ", ToolbarItemButTypText, true, 0, 3);
    //
    itemTab[i++] = new ToolbarItemDefBut(AlfaSVTBXDL_Oper, "Operacje", ToolbarItemButTypText, true, 0, 3);
  };



}  //end of class

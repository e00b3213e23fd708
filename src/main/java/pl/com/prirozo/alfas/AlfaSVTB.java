/*
 * Builds a horizontal toolbar of buttons, image buttons and one-, two- or three-line text blocks
 * from a table of item definitions, and forwards clicks to the owning activity. The constructor
 * reads a bar height from preferences. It then calls initItemsTab, which subclasses override to
 * fill itemTab and itemNum, and createItems, which turns each entry into a view in table order.
 * Every created view carries its item id both as its view id and as an Integer tag, and the shared
 * onClickItem reads that tag back.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/********************************************************************************/
/*                               class AlfaSVTB                                      */
/**
 * Wrapper calosci  belki Toolbar (belka narzedziowa Toolbar)
 * uklad LinearLayout z odpowiednio schowanymi zmiennymi (WV)
 */
/*****************************************************************************/
public class AlfaSVTB extends LinearLayout {

  AlfaSAct myAct;

  //
  protected int height;
  /**
   * True only when the preference parsed as an integer; otherwise height stays 0.
   */
  protected boolean setHeight = false;

  /**
   * Item type codes held in ToolbarItemDefBut.typ; createItems skips any other value.
   */
  public static final int ToolbarItemButTypText = 0;
  public static final int ToolbarItemButTypImg = 1;
  public static final int ToolbarItemText = 2;
  public static final int ToolbarItemDoubleText = 3;
  public static final int ToolbarItemTripleText = 4;

  public AlfaSVTB(Context context, AttributeSet attrs) {
    super(context, attrs);
    myAct = (AlfaSAct) context;
    // ustalanie wysokosci belki na podstawie prefs
    try {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct);
      // A missing key falls back to "10"; the key prefix comes from the overridable myPrefName.
      String hs = sp.getString( myPrefName() + ".WysokoscMM", "10");
      int h_mm = Integer.parseInt(hs);
      // Converts millimetres to pixels at 160 per inch, truncated: the default 10 mm gives 10 *
      // 160 / 25.4 = 62.99, stored as 62.
      height = (int) (h_mm * 160.0 / 25.4);
      setHeight = true;
    } catch (Exception ignored) { } // Blad konwersji -> nic nie ustalaj

    // Both calls run inside this constructor, before any subclass field initializers, so overrides
    // of initItemsTab may only set fields declared here, as itemTab and itemNum are.
    initItemsTab();

    createItems();

  }


  void addItemToList(Object c) {    }

  protected String myPrefName()
  {
    return "Toolbar";
  }


  /**
   * Definicja elementu Toolbara
   *
   */
  public class ToolbarItemDefBut {

    int id;
    String tekst;
    String tekst2;
    String tekst3;
    int typ;
    boolean enabled;
    int imgRes; // drawable zasob
    int gravity;  // na razie nie uzywane
    int color;
    int color2;
    int color3;

    ToolbarItemDefBut(int _id, String _tekst, int _typ,
                              boolean _enabled, int _imgRes, int _gravity){
      id = _id;
      tekst = _tekst;
      typ = _typ;
      enabled = _enabled;
      imgRes = _imgRes;
      gravity = _gravity;
      // tekst2 defaults to the text "undef;" while tekst3 and the colors get no default, and a
      // color left at 0 is fully transparent in Android.
      tekst2 = "undef;";
    }
    public void setColor(int _color) { this.color = _color; }
    public void setColor2(int _color2) { this.color2 = _color2; }
    public void setColor3(int _color3) { this.color3 = _color3; }
    public void setTekst2(String _tekst2) { tekst2 = _tekst2; }
    public void setTekst3(String _tekst3) { tekst3 = _tekst3; }

  };

  //
  protected ToolbarItemDefBut itemTab[];
  protected int itemNum;
  /**
   * No items here: itemNum stays 0, so createItems adds nothing.
   */
  protected void initItemsTab() { } // puste

  protected void createItems() {

    Resources myRes = myAct.getResources();

    int bSize, tSize;
    bSize = myRes.getDimensionPixelSize(R.dimen.scr_button_size_normal_panel);
    // Both sizes are pixel values from dimension resources, hence COMPLEX_UNIT_PX for the text
    // sizes below.
    tSize = myRes.getDimensionPixelSize(R.dimen.scr_text_size_normal);
    //
    LayoutParams lpIB = new LayoutParams(bSize, bSize); // ka = ImageButton
    // Each LayoutParams object is shared by all items of its kind, so the weight set inside the
    // loop changes it for all of them.
    LayoutParams lpB =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); // ka = Button
    LayoutParams lpTV = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); // ka = TextView (i inne co)
    LayoutParams lpDTV = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); // parent dla Double TextView
    LayoutParams lpDTVchild = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // ka = TextView (i inne co)


    for (int i =0; i < itemNum; i++) {

      LayoutParams lp;
      View v;

      switch(itemTab[i].typ) {


        case ToolbarItemButTypText:
          Button b;
          v = b = new Button(myAct);
          b.setText(itemTab[i].tekst);
          b.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          lp = lpB;
          break;

        case ToolbarItemButTypImg:
          ImageButton ib;
          v = ib = new ImageButton(myAct);
          ib.setImageResource(itemTab[i].imgRes);
          ib.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
          lp = lpIB;
          break;

        case ToolbarItemText:
          TextView tv;
          v = tv = new TextView(myAct);
          tv.setText(itemTab[i].tekst);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          lp = lpTV;
          break;

        case ToolbarItemDoubleText:
          LinearLayout dt;  // Double Text
          v = dt = new LinearLayout(myAct);
          dt.setOrientation(LinearLayout.VERTICAL);
          TextView tv1;
          tv1 = new TextView(myAct);
          tv1.setText(itemTab[i].tekst);
          tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          // Ids 1, 2 and 3 tell the lines of one block apart, so code holding the block can find a
          // single line with findViewById.
          tv1.setId(1);
          dt.addView(tv1, 0, lpDTVchild);
          TextView tv2;
          tv2 = new TextView(myAct);
          tv2.setText(itemTab[i].tekst2);
          tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          tv2.setId(2);
          dt.addView(tv2, 1, lpDTVchild );
          lp = lpDTV;
          break;

        case ToolbarItemTripleText:
          // powtorka z DT
          dt = new LinearLayout(myAct);
          v = dt;
          dt.setOrientation(LinearLayout.VERTICAL);
          tv1 = new TextView(myAct);
          tv1.setText(itemTab[i].tekst);
          tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          // Unlike the double-text block, each line takes its own color from the definition.
          tv1.setTextColor(itemTab[i].color);
          tv1.setId(1);
          dt.addView(tv1, 0, lpDTVchild);
          //
          tv2 = new TextView(myAct);
          tv2.setText(itemTab[i].tekst2);
          tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          tv2.setTextColor(itemTab[i].color2);
          tv2.setId(2);
          dt.addView(tv2, 1, lpDTVchild );
          //
          TextView tv3;
          tv3 = new TextView(myAct);
          tv3.setText(itemTab[i].tekst3);
          tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
          tv3.setTextColor(itemTab[i].color3);
          tv3.setId(3);
          dt.addView(tv3, 2, lpDTVchild );
          //
          lp = lpDTV;
          break;

        default:
          continue; // nieznany typ
      };

      v.setPadding(3, 3, 3, 3);

      lp.weight = 0;  // fixed size & no spread
      addView(v, i, lp);
      // INVISIBLE rather than GONE, so a disabled item keeps its place and later items do not
      // shift.
      if (!itemTab[i].enabled) v.setVisibility(View.INVISIBLE);
      v.setTag( Integer.valueOf(itemTab[i].id));
      v.setId(itemTab[i].id);
      v.setOnClickListener(onClickItem);
    }

  }



  /*********************************************************/
  /*                     onClickItem                       */
  /**
   * Przekazuje klikniecie elementu Toolbara do aktywnosci
   */
  /*********************************************************/
  public OnClickListener onClickItem = new OnClickListener()
  {

    public void onClick(View v) {
      Integer i = (Integer) v.getTag();
      // Expects the Integer tag set in createItems; the activity gets 0 and the item id, for
      // example 2 for the KP button of AlfaSVTBXDL.
      myAct.ToolbarItemOnClick(0, i );
    }
  };



} //end of class

/*
 * List of document lines: each line becomes a row with an optional gift icon, name, quantity, net
 * price and net value, and addWierszPodsumowanie closes the list with a separator and a totals
 * row. Row height and two font sizes come from preferences in millimetres and are read once in the
 * constructor. Rows are tagged with their line number and line object, so AlfaSVTL's selection
 * logic reports which line was touched.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

/**********************************************************************************/
/*                               class AlfaSVTLDokPoz                                      */
/**
 * Wrapper (do) Prirozo Alfa S Proj  --- lista pozycji dokumentu
 * uklad tableLayout z odpowiednio schowanymi zmiennymi (WV)
 */
/*****************************************************************************/
public class AlfaSVTLDokPoz extends  AlfaSVTL{

  //
  int height = 62;
  /**
   * These hide the base fields; the constructor fills them from LPozycji.Lista.WysokoscMM, the
   * same key the base class reads through myPrefName.
   */
  boolean setHeight = false;
  //
  int wysNazwaMM = 3;
  int wysIloscCenaMM = 6;
  //
  float wysNazwaPX = Util_Scr.mm2px(wysNazwaMM);
  /**
   * The pixel versions are computed from the defaults at construction and computed again once the
   * preferences are read.
   */
  float wysIloscCenaPX = Util_Scr.mm2px(wysIloscCenaMM);

  protected Bitmap mIcon;
  protected Bitmap mIconPromo;

  public AlfaSVTLDokPoz(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ustalanie wysokosci na podstawie prefs
    try {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct);
      String hs = sp.getString( "LPozycji.Lista.WysokoscMM", "10");
      int h_mm = Integer.parseInt(hs);
      // A non-numeric value leaves height at 62 and setHeight false, so rows keep their layout's
      // own height.
      height = (int) Util_Scr.mm2px(h_mm);
      setHeight = true;
    } catch (Exception ignored) { } // Blad konwersji -> nic nie ustalaj

    mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk5x4);
    mIconPromo = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_present2);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct);
    String hs = sp.getString( "LPozycji.Lista.WielkoscCzcionkiNazwaMM", "3");
    // A non-numeric font size keeps the default of its field.
    try { wysNazwaMM = Integer.parseInt(hs); } catch (NumberFormatException ignored) { }
    wysNazwaPX = Util_Scr.mm2px(wysNazwaMM);
    try { wysIloscCenaMM = Integer.parseInt( sp.getString( "LPozycji.Lista.WielkoscCzcionkiIloscCenaMM", "6")); } catch (NumberFormatException ignored) { }
    wysIloscCenaPX = Util_Scr.mm2px(wysIloscCenaMM);

  }

  //
  protected String myPrefName()
  {
    return "LPozycji.Lista";
  }

  void addItemToList(int nrPoz, AS_DokPozHandl poz ) {

    View row = LayoutInflater.from(myAct).inflate(R.layout. dok_poz_line,  this, false);
    ImageView vIcon = (ImageView) row.findViewById(R.id.item_icon);
    TextView vNazwa = (TextView) row.findViewById(R.id.item_nazwa);
    TextView vIlosc = (TextView) row.findViewById(R.id.item_vg_ilosc);
    TextView vCena = (TextView) row.findViewById(R.id.item_vg_cena);
    TextView vWart = (TextView) row.findViewById(R.id.item_vg_wart); // wartosc na pozycji
    //
    if (poz.gratis>0) vIcon.setImageBitmap(mIconPromo);
    //
    vNazwa.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysNazwaMM);
    String s1;
    // Config value 1 selects the name variant that takes the gratis value.
    if (AlfaS.uGlb.uKonf.ReadDBConfigInt( Util_Glb_Konf.POZ_LIST_GRATIS_SHOW_OPIS_IN_NAZWA ) == 1)
      s1 = poz.getNazwaTow(poz.gratis);
    else s1 = poz.getNazwaTow();
    //
    vNazwa.setText(s1);

    vIlosc.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
    s1 = Util.FormatIlosc(poz.ilosc);
    vIlosc.setText(s1);
    //
    vCena.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
    s1 = Util.FormatKwota(poz.cena_netto_dok);
    vCena.setText(s1);
    //
    vWart.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
    try {
      // Net value from the document price, the VAT rate and the quantity, with both zero arguments
      // passed as 0.0; a line with no document is treated as type ZA.
      s1 = Util.FormatKwota( Util_Dok.PozWartoscNetto( poz.cena_netto_dok, 0.0, 0.0,
          poz.getStawkaVAT(),
          poz.getIlosc()  , (poz.myDok == null ? "ZA" : poz.myDok.typ )
          ) );
    } catch (AlfaSException e) {
      // A failed calculation shows ??? in the row and the exception's message as a toast, so one
      // bad line does not stop the list.
      s1 = "???";
      Util.displayToast(e.sBlad);
    }
    vWart.setText(s1);
    //
    if (setHeight) {
      // Height goes into the params from inflation before addView, which then uses them.
      ViewGroup.LayoutParams lp = row.getLayoutParams();
      lp.height = height;
      row.setLayoutParams(lp);
    }

    addView(row);

    AlfaSVTagLPoz vTag = new AlfaSVTagLPoz(nrPoz, poz);
    row.setTag(vTag);

    row.setOnTouchListener(onTouchWrp);
    //
  }

  public void addWierszPodsumowanie(int lPoz, double netto, double brutto) {
    // linia oddzielajaca
    View row = new TextView(AlfaS.ctx);
    TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
        TableLayout.LayoutParams.MATCH_PARENT, 2);
    row.setBackgroundColor(Color.BLACK);
    row.setLayoutParams(lp);
    addView(row);

    row = LayoutInflater.from(myAct).inflate(R.layout. dok_poz_line_podsum,  this, false);
    TextView vLp = (TextView) row.findViewById(R.id.lp);
    TextView vNetto = (TextView) row.findViewById(R.id.netto);
    TextView vBrutto = (TextView) row.findViewById(R.id.brutto);
    if (setHeight) {
      ViewGroup.LayoutParams vg_lp = row.getLayoutParams();
      vg_lp.height = height;
      row.setLayoutParams(vg_lp);
    }
    vLp.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysNazwaMM);
    vNetto.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
    vBrutto.setTextSize(TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
    vNetto.setTextColor(Color.rgb(34, 139, 34));
    vBrutto.setTextColor(Color.rgb(34, 139, 34));
    vLp.setText("Lpoz.: " + Integer.toString(lPoz));
    vNetto.setText("netto: " + Util.FormatKwota(netto));
    vBrutto.setText("brutto: " + Util.FormatKwota(brutto));
    // Neither summary view gets a tag or onTouchWrp; giving them the listener without an
    // AlfaSVTagTL tag would make onDown fail, since it casts and reads the tag of whatever row was
    // touched.
    addView(row);
  }

} //end of class

/*
 * Sales history list: each entry becomes a five-column row with price, discount, price after
 * discount, number and short date. The entry object itself serves as the row tag for AlfaSVTL's
 * selection logic.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**********************************************************************************/
/*                               class AlfaSVTLHistSprz                                      */
/**
 * Wrapper (do) Prirozo Alfa S Proj --- historia sprzedazy
 * uklad tableLayout z odpowiednio schowanymi zmiennymi (WV)
 *
 */
/*****************************************************************************/
public class AlfaSVTLHistSprz extends  AlfaSVTL{

  /**
   * These hide the base fields, so the height block below reads these and not the preference
   * values.
   */
  int height = 62;
  boolean setHeight = false;

  public AlfaSVTLHistSprz(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (setHeight) { }

  }

  //
  protected String myPrefName()
  {
    return "HisSprz.Lista";
  }


  void addItemToList(int nrPoz, AlfaSVTagLHistSprz hsTag) {

    View row = LayoutInflater.from(myAct).inflate(R.layout.line_tv5,  this, false);
    TextView vTV1 = (TextView) row.findViewById(R.id.tv1);
    TextView vTV2 = (TextView) row.findViewById(R.id.tv2);
    TextView vTV3 = (TextView) row.findViewById(R.id.tv3);
    TextView vTV4 = (TextView) row.findViewById(R.id.tv4);
    TextView vTV5 = (TextView) row.findViewById(R.id.tv5);
    vTV1.setText( Util.FormatKwota(hsTag.cena) );
    vTV2.setText( Util.FormatKwota(hsTag.upust)  );
    // The discount is a percentage: a price of 200.00 with upust 15 gives 200 * 0.85 = 170.00,
    // then rounded by RoundKwota.
    double poUp = Util.RoundKwota(hsTag.cena * ((100.0 - hsTag.upust) / 100.0) );
    vTV3.setText( Util.FormatKwota(poUp) );
    vTV4.setText( hsTag.nr );
    vTV5.setText( Util.ShortDateFormat(hsTag.data) );

    //
    addView(row);

    if (setHeight) {
      ViewGroup.LayoutParams lp = row.getLayoutParams();
      lp.height = height;
      row.setLayoutParams(lp);
    }

    // onDown casts this tag to AlfaSVTagTL to read id0 and nrPoz.
    row.setTag(hsTag);

    row.setOnTouchListener(onTouchWrp);
    //

  }

} //end of class

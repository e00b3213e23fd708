/*
 * List of courses: each course becomes an inflated row with the truck icon and the course code,
 * tagged with the course id so that AlfaSVTL's selection logic can use it.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**********************************************************************************/
/*                               class AlfaSVTLASProj                                      */
/**
 * Wrapper (do) Prirozo Alfa S Proj --- lista kursow
 * uklad tableLayout z odpowiednio schowanymi zmiennymi (WV)
 *
 */
/*****************************************************************************/
public class AlfaSVTLASProj extends  AlfaSVTL{

  /**
   * These hide the same-named fields of AlfaSVTL, so code in this class reads them and not the
   * values the base constructor derived from preferences.
   */
  int height = 62;
  boolean setHeight = false;

  protected Bitmap mLorry;

  public AlfaSVTLASProj(Context context, AttributeSet attrs) {
    super(context, attrs);

    mLorry = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.truck);
    if (setHeight) { }

  }

  //
  protected String myPrefName()
  {
    // Read by the base constructor, which builds the key ASProj.Lista.WysokoscMM from it.
    return "ASProj.Lista";
  }



  void addItemToList(int nrPoz, CKurs ck) {

    // Inflated with this as the parent but not attached, so the row gets table layout params,
    // which the height block below edits.
    View row = LayoutInflater.from(myAct).inflate(R.layout. poz_tow_line,  this, false);
    ImageView vIcon = (ImageView) row.findViewById(R.id.item_icon);
    vIcon.setImageBitmap(mLorry);
    //
    TextView vNazwa = (TextView) row.findViewById(R.id.item_nazwa);
    TextView vIlosc = (TextView) row.findViewById(R.id.item_vg_ilosc);
    TextView vCena = (TextView) row.findViewById(R.id.item_vg_cena);
    //
    vNazwa.setText(ck.kodKursu);
    vIlosc.setText("");
    vCena.setText("");

    addView(row);
    if (setHeight) {
      ViewGroup.LayoutParams lp = row.getLayoutParams();
      lp.height = height;
      row.setLayoutParams(lp);
    }

    AlfaSVTagLKurs vTag = new AlfaSVTagLKurs(ck.idKursu);
    row.setTag(vTag);

    row.setOnTouchListener(onTouchWrp);
    //

  }

} //end of class

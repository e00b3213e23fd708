/*
 * Shows a product list in which each row has a name, a quantity, a price, a status icon and, when
 * the global mm flag is on, an extra image marker. The constructor reads the font sizes in
 * millimetres and the quantity/price arrangement from the default shared preferences. It converts
 * the sizes to pixels and measures sample strings to get minimum column widths. The adapter
 * decodes all icons once, inflates one of four row layouts depending on the arrangement and the mm
 * flag, and at bind time picks one icon from the status bits in a fixed priority order.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AlfaSVLVTowar extends AlfaSVLV {
    // ilosc obok ceny
    public static final int iloscObokCenyModeObok = 1;
    // ilosc nad cena
    public static final int iloscObokCenyModeNad  = 2;
    
    int wysNazwaMM = 3;
    int wysIloscCenaMM = 6;
    /**
     * These pixel values are computed from the defaults at field initialisation, and the
     * constructor computes them again once the preferences are read.
     */
    float wysNazwaPX = Util_Scr.mm2px(wysNazwaMM);
    float wysIloscCenaPX = Util_Scr.mm2px(wysIloscCenaMM);
    /**
     * These stay 0 until the constructor measures the sample text.
     */
    float minLenIloscPX = 0f, minLenCenaPX = 0f;
    // tryb wyświetlania ilosci i ceny
    protected int iloscObokCenyMode = iloscObokCenyModeObok;

    public AlfaSVLVTowar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter's constructor reads none of the size or mode fields, so it can be built
        // before they are loaded. Its row builder reads them later.
        this.myAdapter = new AlfaSActLTowListAdapter(context, new AlfaSDBListLTow(this), this);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct);

        String hs;

        // The preferences are stored as strings and parsed as integers, so a non-numeric value
        // throws NumberFormatException. For example, "4" gives a 4 mm name font, which is then
        // converted to pixels.
        hs = sp.getString("Towar.Lista.WielkoscCzcionkiNazwaMM", "3");
        wysNazwaMM = Integer.parseInt(hs);
        wysNazwaPX = Util_Scr.mm2px(wysNazwaMM);

        hs = sp.getString("Towar.Lista.WielkoscCzcionkiIloscCenaMM", "6");
        wysIloscCenaMM = Integer.parseInt(hs);
        wysIloscCenaPX = Util_Scr.mm2px(wysIloscCenaMM);

        // "2" puts the quantity above the price, and any other number uses the side-by-side
        // layout.
        hs = sp.getString("Towar.Lista.IloscObokCeny", "1");
        iloscObokCenyMode = Integer.parseInt(hs);

        // okreslic najkrotszy obszar gdzie maja sie zmiescic ilosc i cena
        Paint p = new Paint();
        // The text is measured at the same size that the quantity and price fields use.
        p.setTextSize(wysIloscCenaPX);
        // The widths of these sample strings become the minimum widths of the quantity and price
        // fields. They are truncated to whole pixels when applied.
        minLenIloscPX = p.measureText("9999.99");
        minLenCenaPX = p.measureText("999");
    }
    
    private class AlfaSActLTowListAdapter extends AlfaSDBListAdapterASVLV {
        /**
         * The mm flag is read once from the global settings in the constructor, so a later change
         * does not reach this adapter.
         */
        protected boolean mmEnabled;
        
        protected Bitmap mIconPromo;
        protected Bitmap mIconZalega;
        protected Bitmap mIconNowosc;
        protected Bitmap mIconKrotkaData;
        protected Bitmap mIconGazetka;
        protected Bitmap mIconUncleSam;
        protected Bitmap mIconWycofany;
        protected Bitmap mIconOflagowanyNaBraz;
        /**
         * This is decoded only when mmEnabled is set. Binding touches it only under the same flag.
         */
        protected Bitmap mIconHasMM;
        
        public AlfaSActLTowListAdapter(Context context, AlfaSDBList _dbList, AlfaSVLV _vList) {
            super(context, _dbList, _vList, "Towar.Lista");

            mmEnabled = AlfaS.uGlb.getMmEnabled();
            
            // The small icon set is used for rows under 10 mm when setHeight is on. The gazetka
            // and unclesam bitmaps are the same in both sets.
            if (setHeight && (h_mm < 10)) {
                mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk4x3);
                mIconPromo = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykzolt4x3);
                mIconZalega = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykczerw4x3);
                mIconNowosc = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyknieb4x3);
                mIconKrotkaData = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykfiol4x3);
                mIconGazetka = BitmapFactory.decodeResource(context.getResources(), R.drawable.gazetka_promocja_small);
                mIconUncleSam = BitmapFactory.decodeResource(context.getResources(), R.drawable.unclesam_small);
                mIconWycofany = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk_bialy4x3);
                mIconOflagowanyNaBraz = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk_brazowy4x3);
            }
            else {
                mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk5x4);
                mIconPromo = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykzolt5x4);
                mIconZalega = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykczerw5x4);
                mIconNowosc = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyknieb5x4);
                mIconKrotkaData = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszykfiol5x4);
                mIconGazetka = BitmapFactory.decodeResource(context.getResources(), R.drawable.gazetka_promocja_small);
                mIconUncleSam = BitmapFactory.decodeResource(context.getResources(), R.drawable.unclesam_small);
                mIconWycofany = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk_bialy);
                mIconOflagowanyNaBraz = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk_brazowy);
            }

            if (mmEnabled) {
                mIconHasMM = BitmapFactory.decodeResource(context.getResources(), R.drawable.fotoaparat);
            }
        }
        
        @Override
	protected View getView_createView(ViewGroup parent) {
            // zbadanie jaka jest rozdzielczosc ekranu
            UtilScreenSize scrSize = AlfaS.util.uScr.GetScrType();

            View convertView;
            // cala dana pozycja produktu
            switch (((AlfaSVLVTowar) vList).iloscObokCenyMode) {
            case iloscObokCenyModeNad:
                if (mmEnabled) {
                    convertView = LayoutInflater.from(myAct).inflate(R.layout.poz_tow_line_mm_ilo_nad_cen, parent, false);
                }
                else {
                    convertView = LayoutInflater.from(myAct).inflate(R.layout.poz_tow_line_ilo_nad_cen, parent, false);
                }
                break;

            default:
                if (mmEnabled) {
                    convertView = LayoutInflater.from(myAct).inflate(R.layout.poz_tow_line_mm, parent, false);
                }
                else {
                    convertView = LayoutInflater.from(myAct).inflate(R.layout.poz_tow_line, parent, false);
                }
                break;

            }

	    AlfaSVTagLTowar holder = new AlfaSVTagLTowar();
                
            holder.setIcon((ImageView) convertView.findViewById(R.id.item_icon));
            TextView v = (TextView) convertView.findViewById(R.id.item_nazwa);
            // The sizes are applied in millimetre units straight from the preferences. The pixel
            // copies serve only for measuring.
            v.setTextSize(android.util.TypedValue.COMPLEX_UNIT_MM, wysNazwaMM);
            holder.setText(v);
            v = (TextView) convertView.findViewById(R.id.item_vg_ilosc);
            v.setTextSize(android.util.TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
            v.setMinimumWidth((int) minLenIloscPX);
            holder.setTextIlosc(v);
            v = (TextView) convertView.findViewById(R.id.item_vg_cena);
            v.setTextSize(android.util.TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM);
            // na duzych ekranach 20mm, na mniejszych 6mm
            v.setMinWidth((int) Util_Scr.mm2px(scrSize.ge(UtilScreenSize.ScrLarge) ? 20 : 6));
            v.setMinimumWidth((int) minLenCenaPX);
            holder.setTextCena(v);

            if (mmEnabled) {
                // The marker view is looked up only when an mm layout was inflated.
                holder.setImageHasMM((ImageView) convertView.findViewById(R.id.item_has_mm));
            }

            // The holder is kept in the tag so the base adapter can pass it to getView_bindElem
            // when the row is reused.
            convertView.setTag(holder);

            convertView.setOnTouchListener(vList.onTouchWrp);

	    return convertView;
	}

        @Override
        protected void getView_bindElem(AlfaSVTag _myTag, AlfaSDBListElem _elem) {
            AlfaSVTagLTowar myTag = (AlfaSVTagLTowar)_myTag;
            AlfaSDBListElemVLVTowar elem = (AlfaSDBListElemVLVTowar)_elem;

            myTag.setId0(elem.id0);

            myTag.getText().setText(elem.str0);

            // bity statusu:
            // 1-zalega
            // 2-promocja
            // 4-nowosc
            // 8-krotka data przydatnosci
            // 64-gazetka
            // 128-uncle sam
            // 256-wycofany
            // 512-oflagowany na braz
            final int _status = elem.status;
            
            // Only the first matching bit in this order decides the icon. For example, status 3
            // (bits 1 and 2) shows the promo icon, status 1 shows the zalega icon, and status 0 or
            // bits not tested here, such as 16, show the default icon.
            if ((_status & 2) == 2) {
                myTag.getIcon().setImageBitmap(mIconPromo);
            }
            else if ((_status & 1) == 1) {
                myTag.getIcon().setImageBitmap(mIconZalega);
            }
            else if ((_status & 4) == 4) {
                myTag.getIcon().setImageBitmap(mIconNowosc);
            }
            else if ((_status & 8) == 8) {
                myTag.getIcon().setImageBitmap(mIconKrotkaData);
            }
            else if ((_status & 64) == 64) {
                myTag.getIcon().setImageBitmap(mIconGazetka);
            }
            else if ((_status & 128) == 128) {
                myTag.getIcon().setImageBitmap(mIconUncleSam);
            }
            else if ((_status & 256) == 256) {
                myTag.getIcon().setImageBitmap(mIconWycofany);
            }
            else if ((_status & 512) == 512) {
                myTag.getIcon().setImageBitmap(mIconOflagowanyNaBraz);
            }
            else {
                myTag.getIcon().setImageBitmap(mIcon);
            }

            // d1 is shown as the quantity and d2 as the price, each through its own formatter.
            myTag.getTextIlosc().setText(Util.FormatIlosc(elem.d1));

            myTag.getTextCena().setText(Util.FormatKwota(elem.d2));

            if (mmEnabled) {
                // Setting null clears a marker left by a product that a reused row showed before.
                if (elem.hasMM) {
                    myTag.getImageHasMM().setImageBitmap(mIconHasMM);
                }
                else {
                    myTag.getImageHasMM().setImageBitmap(null);
                }
            }
        }
    }
}

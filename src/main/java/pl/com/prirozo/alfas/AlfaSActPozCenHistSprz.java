/*
 * Lists up to three earlier sale prices of one product for one client, read through a DBObj cursor
 * opened with the client, product and current-document ids that the caller sets in static fields.
 * For each row, the price after its discount is kept in lCenaPoUp. onUstaw returns the selected
 * row's net price in _get_CenaPoUstaw with result 1, or result 0 when nothing is selected.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;

public class AlfaSActPozCenHistSprz  extends AlfaSAct
{
    public static int _set_idKli;
    public static int _set_idTow;
    public static int _set_idCurDok;

    public static double _get_CenaPoUstaw;

    AlfaSVTL tl;

    double[] lCenaPoUp;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.poz_cen_hist_sprz);
        super.onCreate(savedInstanceState);
        tl = (AlfaSVTL) findViewById(R.id.as_report);
        // Three slots, matching the three-row cap in refreshHSList.
        lCenaPoUp = new double[3];

        refreshHSList();
    }

    protected void refreshHSList()
    {
        tl.removeAllViews();
        // A non-zero code means the cursor did not open; the error is shown as a toast, the list
        // stays empty and no close is attempted.
        int err = DBObj.OpenLPoz2CenaOstCenaSprz(_set_idKli, _set_idTow, _set_idCurDok);
        if(err != 0)
        {
            String s = "Błąd otwarcia kursora " + Integer.toString(err);
            Util.displayToast(s);
        }
        else
        {
            doubleObj p_poz2_cena = new doubleObj();
            doubleObj p_poz2_upust = new doubleObj();
            dateObj p_dokument_datator = new dateObj();
            stringObj p_dokument_numer = new stringObj();
            intObj p_dokument_id = new intObj();
            int i = 0;
            err = DBObj.GetNextLPoz2CenaOstCenaSprz(p_poz2_cena, p_poz2_upust, p_dokument_datator, p_dokument_numer, p_dokument_id);
            // Stops at the first non-zero return from GetNext or after three rows; both exits fall
            // through to closing the cursor.
            while ((err == 0) && (i < 3))
            {
                AlfaSVTagLHistSprz vTag = new AlfaSVTagLHistSprz(i, p_poz2_cena.get(), p_poz2_upust.get(), p_dokument_datator.get(), p_dokument_numer.get(), p_dokument_id.get());
                ((AlfaSVTLHistSprz)tl).addItemToList(i, vTag);
                // Net price after the discount percentage, for example cena 10.00 with upust 15
                // gives 10.00 × 0.85 = 8.50 before RoundKwota.
                lCenaPoUp[i] = Util.RoundKwota(vTag.cena * ((100.0 - vTag.upust) / 100.0));
                err = DBObj.GetNextLPoz2CenaOstCenaSprz(p_poz2_cena, p_poz2_upust, p_dokument_datator, p_dokument_numer, p_dokument_id);
                i++;
            }
            DBObj.CloseLPoz2CenaOstCenaSprz();
        }
    }

    public void onUstaw(View v)
    {
        // curId0 is used as an index into lCenaPoUp, matching the row index i given to
        // addItemToList; a negative value means no row is selected.
        if (tl.curId0 >= 0)
        {
            _get_CenaPoUstaw = lCenaPoUp[tl.curId0];
            setResult(1);
        }
        else
            setResult(0);

        finish();
    }

    public void onAnuluj(View v)
    {
        setResult(0);
        finish();
    }
}

/*
 * Lets the user enter the current product's quantity across its units of measure. On open, the
 * incoming quantity _set_Ilosc is split over the units from DBObj.FillJednMiarTab, filling the
 * largest multiplier first, and each CJednMiary's tag holds its part as a Double. When a unit is
 * edited, computeCurIlosc rebuilds the total as the sum of part × multiplier, and the displayed
 * quantity and value (total × _set_CenaAkt) are updated. onUstaw hands the total back in
 * _get_Ilosc with result 1.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlfaSActPozCenIloscJedMiar extends AlfaSAct
{



    public static double _set_CenaAkt;
    public static double _get_Ilosc;
    public static double _set_Ilosc;

    /**
     * Total in base units; it is recomputed from the unit tags by computeCurIlosc after every
     * split or edit.
     */
    private double ilosc;

    private TextView vNazwa;
    private TextView vCena;
    private TextView vWartosc;

    private TextView vIlosc;

    private AlfaSVTLJedMiar listaJM;
    private ArrayList<CJednMiary> JMTab = new ArrayList<CJednMiary>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // Read before fillJMTab, because fillJMTab calls onSumDown, which splits this value across
        // the units.
        ilosc = _set_Ilosc;




        CTowar ct = AlfaS.gi().uGlb.glb_curTow;

        setContentView(R.layout.poz_cen_jed_miar);






        super.onCreate(savedInstanceState);


        vNazwa = (TextView)findViewById(R.id.jed_miar_nazwa_tow);


        vNazwa.setText(ct.nazwa);


        vWartosc = (TextView)findViewById(R.id.jed_miar_wartosc);
        vWartosc.setText("w: " + Util.FormatKwota(ilosc * _set_CenaAkt));

        vCena = (TextView)findViewById(R.id.jed_miar_cena);
        vCena.setText("c: " + Util.FormatKwota(_set_CenaAkt));





        listaJM = (AlfaSVTLJedMiar)findViewById(R.id.as_report);

        // Must run before computeCurIlosc: that method unboxes every unit's tag, and the tags are
        // only set by the split that this call triggers.
        fillJMTab();

        vIlosc = (TextView)findViewById(R.id.upmar_ilosc);

        computeCurIlosc();

        vIlosc.setText(Util.FormatIlosc(ilosc));
    }

    // splits the quantity over units, largest multiplier first
    private void JMTabSetIlosci(double ilosc)
    {

        // Running remainder; each unit with a multiplier above 1 takes the whole count it can
        // hold. For example, with multipliers 12, 6 and 1 and a quantity of 27: 2 for the 12-unit
        // (3 left), 0 for the 6-unit, then 3 for the 1-unit.
        double x = ilosc;

        for(CJednMiary jm : JMTab)
        {





            // A unit with a multiplier of 1 or less takes the whole remainder, fractions included,
            // and zeroes it, so any unit after it gets 0.
            if(jm.mnoznik > 1)
            {
                double y = x / jm.mnoznik;
                y = Math.floor(y);
                jm.setTag(new Double(y));
                x -= y * jm.mnoznik;
            }
            else
            {
                jm.setTag(new Double(x));
                x = 0;
            }
        }
    }

    private void fillJMTab()
    {
        DBObj.FillJednMiarTab(AlfaS.gi().uGlb.glb_curTow.id, JMTab);

        onSumDown(null);
    }

    private void computeCurIlosc()
    {
        ilosc = 0;
        for(CJednMiary jm : JMTab)
        {
            // Inverse of the split: 2 × 12 + 0 × 6 + 3 × 1 = 27 in the example above.
            ilosc += (Double)jm.getTag() * jm.mnoznik;
        }

    }

    public void JMListChanged()
    {
        onSumUp(null);
    }

    public void onSumUp(View v)
    {

        // The edited field is saved and restored around the focus-change call, so it stays marked
        // as the edited one for later sums.
        View curEditedJM = listaJM.editedJM;

        if(listaJM.editedJM != null)
        {
            listaJM.OnChangeFocusIloscJM(listaJM.editedJM, false);
            listaJM.editedJM = curEditedJM;
        }

        computeCurIlosc();

        vIlosc.setText(Util.FormatIlosc(ilosc));

        vIlosc.getParent().requestLayout();

        vWartosc.setText("w: " + Util.FormatKwota(ilosc * _set_CenaAkt));
    }

    public void onSumDown(View v)
    {
        // The descending order is needed for the greedy split; the list is then re-sorted
        // ascending, so rows are shown smallest multiplier first.
        Collections.sort(JMTab, new JMSorterDesc());

        JMTabSetIlosci(ilosc);


        Collections.sort(JMTab, new JMSorterAsc());

        refresh();
    }

    private void refresh()
    {
        listaJM.removeAllViews();
        int i = 0;
        for(CJednMiary jm : JMTab)
        {
            // Incremented before adding, so rows are numbered from 1.
            i++;
            listaJM.addItemToList(i, jm);
        }
    }

    public void onUstaw(View v)
    {
        _get_Ilosc = ilosc;
        setResult(1);
        finish();
    }

    public void onAnuluj(View v)
    {
        setResult(0);
        finish();
    }

    class JMSorterAsc implements Comparator<CJednMiary>
    {
        @Override
        public int compare(CJednMiary jm1, CJednMiary jm2)
        {
            // Equal multipliers compare as 0, and Collections.sort is stable, so units with the
            // same multiplier keep their database order.
            return jm1.mnoznik < jm2.mnoznik ? -1 : jm1.mnoznik == jm2.mnoznik ? 0 : 1;
        }
    }

    class JMSorterDesc implements Comparator<CJednMiary>
    {
        @Override
        public int compare(CJednMiary jm1, CJednMiary jm2)
        {
            return jm1.mnoznik > jm2.mnoznik ? -1 : jm1.mnoznik == jm2.mnoznik ? 0 : 1;
        }
    }
}

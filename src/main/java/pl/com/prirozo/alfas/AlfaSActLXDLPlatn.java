/*
 * A document-list screen for payments that adds two toggles and a cash-receipt (KP) action. Each
 * toggle flips a local flag, copies it into the list's data source (cast to AlfaSDBListXDLPlatn)
 * and calls refresh() so the list is requeried. onKP chooses between client mode and document mode
 * from the configuration, then hands parameters to AlfaSActKP through its static fields. It starts
 * that screen for a result, and onActivityResult refreshes the list only when it returns 1.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AlfaSActLXDLPlatn extends AlfaSActLXDL
{
    /**
     * Request code passed when opening AlfaSActKP; onActivityResult compares against it to tell
     * that the result came from that screen.
     */
    private static final int callRequestKP = 0;

    /**
     * Local copy of the data source's include-zero setting; it starts true, so the first tap on
     * onZero switches it to false.
     */
    private boolean showZero = true;
    /**
     * Starts false, so the date buttons are not clickable after onCreate until onFiltrDat turns
     * filtering on.
     */
    private boolean useDates = false;

    @Override
    protected void onCreateSetCV()
    {
        setContentView(R.layout.rap_dok_list_lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Makes the date pickers follow the initial useDates value (false), matching the state the
        // data source has not yet been told to change.
        bDataOd.setClickable(useDates);
        bDataDo.setClickable(useDates);
    }

    public void onZero(View v)
    {
        // Each tap inverts the flag; the same value then drives both the data source and the
        // button icon, so they stay in step.
        showZero = !showZero;

        ((AlfaSDBListXDLPlatn)vList.myAdapter.dbList).setInclude0(showZero);
        ((ImageButton)v).setImageResource(showZero ? R.drawable.stany_zerowe : R.drawable.stany_niezerowe);

        refresh();
    }

    public void onFiltrDat(View v)
    {
        useDates = !useDates;

        ((AlfaSDBListXDLPlatn)vList.myAdapter.dbList).setUseDates(useDates);

        bDataOd.setClickable(useDates);
        bDataDo.setClickable(useDates);
        edDataOd.setEnabled(useDates);
        edDataDo.setEnabled(useDates);

        // Date bounds are pushed to the data source only when filtering is switched on, using the
        // dataOd and dataDo values current at that moment.
        if(useDates)
        {
            ((AlfaSDBListXDLPlatn)vList.myAdapter.dbList).setDataOd(dataOd);
            ((AlfaSDBListXDLPlatn)vList.myAdapter.dbList).setDataDo(dataDo);
        }

        refresh();
    }

    @Override
    public void ToolbarItemOnClick(int tbNr, int tbItemNr)
    {
        // Only toolbar item 2 is handled, and tbNr is ignored, so item 2 opens KP whichever
        // toolbar it comes from.
        switch(tbItemNr)
        {
            case 2:
                onKP(null);
                break;
            default:
                break;
        }
    }

    public void onKP(View v)
    {
        // Conditions are checked in order, and the first failing one shows its message and stops;
        // a single-document KP needs both kasa documents and KP-for-document enabled, and the
        // multi-KP setting off.
        if(!AlfaS.gi().uGlb.uKonf.typDokKasaOn)
        {
            new AlfaSMessageBox(this, null, "Informacja", "Wystawianie KP jest wyłączone!", AlfaSMessageBox.dlgTypeOk, 0);
        }
        else if(!AlfaS.gi().uGlb.uKonf.allowKP4Dok)
        {
            new AlfaSMessageBox(this, null, "Informacja", "Wystawianie KP do dokumenu jest wyłączone!", AlfaSMessageBox.dlgTypeOk, 0);
        }
        // config 126: KP issued only for a client, not for a single document
        else if(AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.KP_MULTI) == 1)
        {
            // An idKli of 1 or less is treated as no client being selected, so client-level KP is
            // refused.
            if(idKli <= 1)
            {
                new AlfaSMessageBox(this, null, "Informacja", "KP tylko w okienku płatności klienta!", AlfaSMessageBox.dlgTypeOk, 0);
            }
            else
            {
                // The client, no single payment (-1) and the sum of the selected rows (sumaZazn)
                // are handed to AlfaSActKP through static fields before it starts.
                AlfaSActKP._set_idKli = idKli;
                AlfaSActKP._set_curPlaId = -1;
                AlfaSActKP._set_kwota = sumaZazn;
                AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActKP.class, callRequestKP);
            }
        }
        else if(vList.curId0 == -1)
        {
            new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
        }
        else
        {
            // Document mode passes only the selected row's id; the client and amount fields are
            // not assigned on this path.
            AlfaSActKP._set_curPlaId = vList.curId0;
            AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActKP.class, callRequestKP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case callRequestKP:
                switch(resultCode)
                {
                    // Result code 1 reloads the list; any other code leaves it unchanged.
                    case 1:
                        refresh();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Records a cash receipt for a client in one of two modes, chosen by a database config flag.
 * Callers fill the static _set_ fields before the activity starts. onCreate loads the client (and,
 * in one mode, the payment) through DBObj, fills the screen and prepares an AS_DokKasowy. onOK
 * then copies the typed amount and notes into that document and commits it.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AlfaSActKP extends AlfaSAct {
	AS_DokKasowy as_dk;
	/**
	 * Static, so they can be set before the activity exists; they keep their last value until
	 * reassigned.
	 */
	public static double _set_kwota;
	public static int _set_idKli;
	public static int _set_curPlaId;
	protected int curPlaId;
	CKlient ck;
	CPlatnosc cp;

    TextView tKlient;
    TextView tDokument;
    TextView tWartosc;
    EditText etKwota;
    EditText etUwagi;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		curPlaId = _set_curPlaId;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kp);
        tKlient = (TextView) findViewById(R.id.t_klient);
        tDokument = (TextView) findViewById(R.id.t_dokument);
        tWartosc = (TextView) findViewById(R.id.t_wartosci);
        etKwota = (EditText) findViewById(R.id.kwota);
        etUwagi = (EditText) findViewById(R.id.kp_uwagi);
        // Flag value 1 books against the client balance, with the amount from _set_kwota left
        // editable; any other value books against payment _set_curPlaId, with its remaining amount
        // prefilled.
        if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.KP_MULTI) == 1) {
    		ck = new CKlient();
    		ck.id=_set_idKli;
    		DBObj.GetKlient(ck);
            tKlient.setText(ck.nazwa);
            tWartosc.setText(Util.FormatKwota(_set_kwota));
            etKwota.setText(Util.FormatKwota(_set_kwota));
        	as_dk = new AS_DokKasowy("");
            as_dk.setKlient(ck.id);
            // No specific paid document is linked in this mode.
            as_dk.setDokPlacony(-1, -1);
            etUwagi.setText("");
		} else {
    		cp = new CPlatnosc(); 
    		cp.idZam = curPlaId;
    		DBObj.GetPlatnosc(cp);
    		ck = new CKlient();
    		ck.id=cp.idKlienta;
    		DBObj.GetKlient(ck);        	
            String nazwaKli = ck.nazwa;
            if(!cp.kodMO.equals("")) 
            	nazwaKli += ""+cp.kodMO+"";
            tKlient.setText(nazwaKli);
            tDokument.setText(cp.nr_fakt);
            tWartosc.setText("" + Util.FormatKwota(cp.zostaloDoZaplaty) + "" + 
                                  Util.FormatKwota(cp.wartosc) + "");
            // wylaczenie mozliwosci edycji kwoty dok kasowego w detalu
            etKwota.setInputType(0);
            // Prefilled with the unpaid remainder, e.g. 150 left on a 400 invoice gives 150, not
            // 400.
            etKwota.setText(Util.FormatKwota(cp.zostaloDoZaplaty));
            etKwota.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					OnChangeFocusKwota(v, hasFocus);
				}
            });
            as_dk = new AS_DokKasowy("");
            as_dk.setKlient(ck.id);
            as_dk.setDokPlacony(32000, cp.idZam);
            as_dk.uwagi = "" + cp.nr_fakt;
            etUwagi.setText(as_dk.uwagi, TextView.BufferType.EDITABLE);
		}
	}

	public void OnChangeFocusKwota(View v, boolean hasFocus) {

	}

    public void onOK(View view) {
    	doubleObj dObj = new doubleObj();
    	// The commit happens only for an amount that parses; otherwise the screen stays open and
    	// the document is unchanged.
    	if (!Util_Dok.validDouble(etKwota.getEditableText().toString(), dObj)) {
    		Util.displayToast("");
    		return;
    	} else {
	    	as_dk.setWartosc(dObj.get());
	    	as_dk.setUwagi(etUwagi.getText().toString());
	    	as_dk.AS_Dok_Commit();
    	}
    	// Result code 1 is reached only after a commit.
    	setResult(1);
    	finish();
    }
    
}

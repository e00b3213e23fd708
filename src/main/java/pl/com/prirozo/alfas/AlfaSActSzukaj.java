/*
 * Search-criteria screen for the client list. onCreate fills six text fields from the search
 * patterns held in the global uGlb object. onOK writes the edited values back, saves them to
 * preferences, applies them through DBObj.SetSzukajLKlientow and finishes with result 1. onCancel
 * finishes with result 0 and leaves the stored patterns untouched, so the caller can tell from the
 * result code whether the filter changed.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class AlfaSActSzukaj extends AlfaSAct {
    
    private EditText vNazwa;
    private EditText vKod;
    private EditText vMiasto;
    private EditText vUlica;
    private EditText vKodPoczt;
    private EditText vNIP;
    private AlfaSVKlawAlfaNum vKlaw;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.szukaj);
	vNazwa = (EditText) findViewById(R.id.nazwaEditText);
	vKod = (EditText) findViewById(R.id.kodEditText);
	vMiasto = (EditText) findViewById(R.id.miastoEditText);
	vUlica = (EditText) findViewById(R.id.ulicaEditText);
	vKodPoczt = (EditText) findViewById(R.id.kodPoczEditText);
	vNIP = (EditText) findViewById(R.id.nipEditText);
	vKlaw = (AlfaSVKlawAlfaNum)findViewById(R.id.alfa_num_klaw);

	// Filling the fields from the stored patterns means reopening the screen shows the last
	// accepted search.
	vNazwa.setText(AlfaS.gi().uGlb.glbSearchNazwaPatGet());
	vKod.setText(AlfaS.gi().uGlb.glbSearchKodPatGet());
	vMiasto.setText(AlfaS.gi().uGlb.glbSearchMiastoPatGet());
	vUlica.setText(AlfaS.gi().uGlb.glbSearchUlicaPatGet());
	vKodPoczt.setText(AlfaS.gi().uGlb.glbSearchKodPocztPatGet());
	vNIP.setText(AlfaS.gi().uGlb.glbSearchNIPPatGet());
    }

    public void onOK(View view) {

	String nazwa = vNazwa.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchNazwaPatSet(nazwa);
	
	String kod = vKod.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchKodPatSet(kod);
		
	String miasto = vMiasto.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchMiastoPatSet(miasto);
		
	String ulica = vUlica.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchUlicaPatSet(ulica);
		
	String kodPocz = vKodPoczt.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchKodPocztPatSet(kodPocz);
		
	String nip = vNIP.getEditableText().toString();
	AlfaS.gi().uGlb.glbSearchNIPPatSet(nip);

	// The patterns are stored in uGlb first, so the preferences save writes this submission.
	AlfaS.gi().uGlb.SaveSzukajInPrefs();

	// The argument order differs from the order the fields are read: kod comes before nazwa.
	DBObj.SetSzukajLKlientow(kod, nazwa, miasto, ulica, kodPocz, nip, true);
	setResult(1);
	finish();
    }
    
    @Override
    public void onCancel(View view) {
	setResult(0);
	finish();
    }

}

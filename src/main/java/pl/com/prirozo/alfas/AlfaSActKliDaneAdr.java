/*
 * Read-only address tab: takes the client already loaded by its AlfaSActKli master and shows the
 * code, name, city, street, postal code and tax number.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.widget.EditText;

public class AlfaSActKliDaneAdr extends AlfaSActTab {
	CKlient curKlient;
    EditText vKod;
    EditText vNazwa; 
    EditText vMiasto; 
    EditText vUlica;
    EditText vKodPocz; 
    EditText vNip;

    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
        setContentView(R.layout.kli_dane_adr);
		super.onCreate(savedInstanceState);
		backButOff = false;
		// The cast assumes this tab was opened from AlfaSActKli; no database read happens here.
		curKlient = ((AlfaSActKli)masterTab).curKlient;

        vKod = (EditText) findViewById(R.id.kli_dane_adr_kod);
		vNazwa = (EditText)findViewById(R.id.kli_dane_adr_nazwa);
		vMiasto = (EditText)findViewById(R.id.kli_dane_adr_miasto);
		vUlica = (EditText)findViewById(R.id.kli_dane_adr_ulica);
		vKodPocz = (EditText)findViewById(R.id.kli_dane_adr_kod_pocz);
		vNip = (EditText)findViewById(R.id.kli_dane_adr_nip);
		
		vKod.setText(curKlient.kod);
		vNazwa.setText(curKlient.nazwa);
		vMiasto.setText(curKlient.miasto);
		vUlica.setText(curKlient.ulica);
		vKodPocz.setText(curKlient.kodPocztowy);
		vNip.setText(curKlient.nip);
		
        // Input type 0 gives the fields no keyboard input, so the values can be viewed but not
        // typed over.
        vKod.setInputType(0);
        vNazwa.setInputType(0);
        vMiasto.setInputType(0);
        vUlica.setInputType(0);
        vKodPocz.setInputType(0);
        vNip.setInputType(0);
    }
}

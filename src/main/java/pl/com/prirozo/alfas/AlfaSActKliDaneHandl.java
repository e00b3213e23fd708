/*
 * Read-only trade-data tab for the master's client, showing phones, fax, discount, debt and credit
 * limit, with an OK action that closes the tab.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class AlfaSActKliDaneHandl extends AlfaSActTab {
	CKlient curKlient;
    EditText vTel;
    EditText vTelKom; 
    EditText vFax; 
    EditText vUpust; 
    EditText vDlug; 
    EditText vLimit;
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
        setContentView(R.layout.kli_dane_handl);
		super.onCreate(savedInstanceState);
		backButOff = false;
		// Shares the CKlient object loaded by AlfaSActKli rather than reading the database again.
		curKlient = ((AlfaSActKli)masterTab).curKlient;
        vTel = (EditText) findViewById(R.id.kli_dane_hand_tel);
        vTelKom = (EditText) findViewById(R.id.kli_dane_hand_tel_kom);
        vFax = (EditText) findViewById(R.id.kli_dane_hand_faks);
        vUpust = (EditText) findViewById(R.id.kli_dane_hand_upust);
        vDlug = (EditText) findViewById(R.id.kli_dane_hand_dlug);
        vLimit = (EditText) findViewById(R.id.kli_dane_hand_limit);
        
        vTel.setText(curKlient.telefon);
        vTelKom.setText(curKlient.telefonKom);
        vFax.setText(curKlient.fax);
        // Numbers use Double.toString, not Util.FormatKwota, so a discount of 5 shows as 5.0, and
        // values of ten million or more appear in exponent form.
        vUpust.setText(Double.toString(curKlient.upust));
        vDlug.setText(Double.toString(curKlient.zadluzenie));
        vLimit.setText(Double.toString(curKlient.limit));

        // Input type 0 blocks keyboard entry, keeping every field view-only.
        vTel.setInputType(0);        
        vTelKom.setInputType(0);
        vFax.setInputType(0); 
        vUpust.setInputType(0);
        vDlug.setInputType(0); 
        vLimit.setInputType(0);
    }

    @Override
    public void onTabOK(View v) {
    	// Returns RESULT_OK to whoever started this tab.
    	setResult(RESULT_OK);
    	finish();
    }
}

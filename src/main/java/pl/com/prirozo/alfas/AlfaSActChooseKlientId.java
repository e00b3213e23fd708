/*
 * Lets the user pick a client from a filtered list and passes the confirmed id back through the
 * static _idChosenKli. onCreate loads the saved search criteria into holder objects, refreshes the
 * list and fills the code and name fields. onSzukaj saves the typed patterns and refreshes. onOK
 * needs a selected row before it returns result 1.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class AlfaSActChooseKlientId extends AlfaSActL {
	/**
	 * Static, so it keeps its value across instances; only onOK assigns it, and -1 means no client
	 * has been confirmed yet.
	 */
	public static int _idChosenKli = -1;
	
	private EditText vKod;
	private EditText vNazwa;
	private stringObj kod;
	private stringObj nazwa;
	private stringObj miasto;
	private stringObj ulica;
	private stringObj kodPocz;
	private stringObj nip;
	private boolObj addProc;
	
	@Override
	protected void onCreateSetCV() {
		setContentView(R.layout.choose_klient_id);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        kod = new stringObj();
        nazwa = new stringObj();
        miasto = new stringObj();
        ulica = new stringObj();
        kodPocz = new stringObj();
        nip = new stringObj();
        addProc = new boolObj();
		try {
			super.onCreate(savedInstanceState);
			// Runs after super.onCreate so the list view can already exist; vList may still be
			// null, hence the check.
			DBObj.GetSzukajLKlientow(kod, nazwa, miasto, ulica, kodPocz, nip, addProc);
			if (vList != null) {
				refresh();
			}
		} catch (RuntimeException e) {
			Util.displayToast(e.getMessage());
		}
		// Outside the try, so the fields are filled even when loading failed, using whatever the
		// holders contain.
		vNazwa = (EditText)findViewById(R.id.nazwa_wzorzec);
        vKod = (EditText)findViewById(R.id.kod_wzorzec);
        vNazwa.setText(nazwa.get());
        vKod.setText(kod.get());
	}

	public void onSzukaj(View v)
	{  
		// Only code and name come from the edit fields; the other criteria are written back as
		// loaded, with the flag forced to true.
		DBObj.SetSzukajLKlientow(vKod.getEditableText().toString(), vNazwa.getEditableText().toString(), miasto.get(), ulica.get(), kodPocz.get(), nip.get(), true);
		refresh();
	}
	
	public void onStop(View view)
	{  
		// Takes a View, so this is not the lifecycle onStop; it restores the criteria loaded at
		// creation rather than the typed ones.
		DBObj.SetSzukajLKlientow(kod.get(), nazwa.get(), miasto.get(), ulica.get(), kodPocz.get(), nip.get(), true);
	}	

	public void onOK(View view) {
		// curId0 of -1 means no row is selected.
		if (vList.curId0 == -1) {
    		new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw klienta!", AlfaSMessageBox.dlgTypeOk, 0);	    			
		} else {
			_idChosenKli = vList.curId0;
			setResult(1);
			finish();
		}
	}	
	
	@Override
	public void onCancel(View view) {
		setResult(0);
		finish();
	}	
}

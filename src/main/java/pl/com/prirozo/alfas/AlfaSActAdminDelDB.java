/*
 * Admin screen that deletes the whole database after a PIN check and a confirmation. onDelDB
 * compares the typed number with Util_Sys.AdminOperPIN, and on a match shows an OK/Cancel box.
 * delDBAcceptHandler deletes the data for a message carrying delDBMBId, then shows a box whose
 * handler ends the app. Non-numeric or wrong input only gets an info box.
 */
package pl.com.prirozo.alfas;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class AlfaSActAdminDelDB extends AlfaSAct {

	TextView vTyt;
	TextView vWarn;
	TextView vEtykKod;
	AlfaSVEditText eKod;
	
	private static final int delDBMBId = 100;
	
	private static final int delDBDoneRestart = 110;
	
	/**
	 * Ends the app on any message from the final info box.
	 */
	Handler restartHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			Util_Sys.FinishApp();
		}
	};

	/**
	 * Acts only on a message whose what equals delDBMBId; anything else, and null, is ignored.
	 */
	Handler delDBAcceptHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (m == null) {
				return;
			}
			
			if (m.what == delDBMBId) {
				DBObj.DelDB();
				new AlfaSMessageBox(AlfaSActAdminDelDB.this,
						restartHandler,
						"Informacja",
						"Pomyślnie (i bezpowrotnie...) usunięto dane, apikacja zostanie zatrzymana - uruchom ponownie.",
						AlfaSMessageBox.dlgTypeOk, delDBDoneRestart);
			}
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// AlfaS.ctx is set in Application.onCreate, so its resources can be read here before
		// super.onCreate.
		Resources res = AlfaS.ctx.getResources();
		String s;
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_deldb);
        
        vTyt = (TextView) findViewById(R.id.t_adm_deldb_tytul);
        s = res.getString(R.string.s_adm_deldb_tytul);
        vTyt.setText(s);
        
        vWarn = (TextView) findViewById(R.id.t_adm_deldb_warning);
        s = res.getString(R.string.s_adm_deldb_warning);
        vWarn.setText(s);
       
        vEtykKod = (TextView) findViewById(R.id.t_adm_deldb_kodoper);
        s = res.getString(R.string.s_adm_deldb_kod_oper);
        vEtykKod.setText(s);
        
        eKod = (AlfaSVEditText) findViewById(R.id.adm_deldb_kod_oper);
	}

	public void onDelDB(View view) {
		int sysPin = Util_Sys.AdminOperPIN(110);
		int mPin;
		try {
			// Empty text, letters or a value beyond int range throw NumberFormatException and end
			// here; e.g. "12a" shows the invalid PIN box.
			mPin = Integer.parseInt(eKod.getText().toString());
		} catch (NumberFormatException e) {
			new AlfaSMessageBox(AlfaSActAdminDelDB.this,
					null,
					"Informacja",
					"Nieprawidłowy PIN!",
					AlfaSMessageBox.dlgTypeOk, 0);
			return;
		}
		if (sysPin == mPin) {
			new AlfaSMessageBox(AlfaSActAdminDelDB.this,
					delDBAcceptHandler,
					"Ostrzeżenie",
					"Jesteś pewien że chcesz usunąć CAŁĄ BAZĘ DANYCH??",
					AlfaSMessageBox.dlgTypeOKCancel, delDBMBId);
		} else
			new AlfaSMessageBox(AlfaSActAdminDelDB.this,
					null,
					"Informacja",
					"Nieprawidłowy PIN!",
					AlfaSMessageBox.dlgTypeOk, 0);
		
	}
	
	public void onOK(View view) {
		finish();
	}

}

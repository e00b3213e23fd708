/*
 * Admin screen that copies the database file to the root of external storage. onKopiujDo stops the
 * database, copies the file, then reruns AlfaS.StartProc to start it again and reload the globals.
 * After each step it appends a line of progress to the text field. Any nonzero result stops the
 * sequence with an error box whose handler ends the app.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

public class AlfaSActAdminCopyDB2Serwis extends AlfaSAct {
	
	AlfaSVEditText tv_state;
	
	/**
	 * Any message ends the application; used by the error box, whose OK is its only answer.
	 */
	Handler restartHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			finish();
			Util_Sys.FinishApp();
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_db_file);
        tv_state = (AlfaSVEditText) findViewById(R.id.adm_copydb_state);
        Util.HideKlaw(this);
    }

	public void onKopiuj(View v) {
		onKopiujDo();
	}
	
	/**
	 * The copy is made only after StopDB returned 0, and the restart only after the copy
	 * succeeded.
	 */
	protected void onKopiujDo() {
		int err;
		String s;
		
		s = "Start...\n";
		tv_state.setText(s);
		
		s = "Próba zatrzymania bazy...\n";
		// Each message is appended by reading the field's current text back and setting the joined
		// string.
		tv_state.setText(tv_state.getText().toString() + s);
		//
		// Zatrzymanie i ponowne uruchomienie bazy danych
		//
		err = DBObj.StopDB();
		if (err != 0) {
			String msg = "Błąd nr " + Integer.toString(err) + " :(. Program z przyczyn bezpieczeństwa zostanie zatrzymany!";
			new AlfaSMessageBox(this, restartHandler, "Błąd", msg, AlfaSMessageBox.dlgTypeOk, 0);
			return;
		}
		s = "Sukces! :)\n\n";
		tv_state.setText(tv_state.getText().toString() + s);
		
		
		//
		// Skopiowanie pliku db
		s = "Próba skopiowania pliku bazy...\n";
		tv_state.setText(tv_state.getText().toString() + s);
		String src = DBObj.getDBPathName();
		// E.g. a storage root /storage/x and file name a.db give /storage/x/a.db.
		String dest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DBObj.getDBFileName();
		err = Util_Sys.FileCopy(new File(src), new File(dest));
		if (err != 0) {
			String msg = "Błąd nr " + Integer.toString(err) + " :(. Program z przyczyn bezpieczeństwa zostanie zatrzymany!";
			new AlfaSMessageBox(this, restartHandler, "Błąd", msg, AlfaSMessageBox.dlgTypeOk, 0);
			return;
		}
		s = "Sukces! :)\n\n";
		tv_state.setText(tv_state.getText().toString() + s);

		
		s = "Próba ponownego wystartowania bazy i inicjalizacji zmiennych aplikacji...\n";
		tv_state.setText(tv_state.getText().toString() + s);
		// null skips the service start; StartProc builds a new DBLib, while this activity's DBObj
		// field still refers to the stopped one.
		err = AlfaS.gi().StartProc(null);
		if (err != 0) {
			String msg = "Błąd nr " + Integer.toString(err) + " :(. Program z przyczyn bezpieczeństwa zostanie zatrzymany!";
			new AlfaSMessageBox(this, restartHandler, "Błąd", msg, AlfaSMessageBox.dlgTypeOk, 0);
			return;
		}
		s = "Sukces! :)\n\n";
		tv_state.setText(tv_state.getText().toString() + s);

		s = "Baza została skopiowana na kartę pamięci!\n\n" + dest + "\n";
		tv_state.setText(tv_state.getText().toString() + s);

	}

}

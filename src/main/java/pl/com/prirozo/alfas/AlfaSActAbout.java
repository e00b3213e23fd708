/*
 * Screen showing the app version, the current representative's id and name, and the device IMEI,
 * which is read once and cached in uGlb.devImei. When _set_StartProc is set, the screen gets a
 * menu with a close item. Back then checks the licence file and closes with -99 if it is invalid
 * and 0 if valid; onOK makes that check in every case.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class AlfaSActAbout extends AlfaSAct {

	public static boolean _set_StartProc = false;
	TextView vName;
	TextView vId;
	TextView vLic;
	TextView vVer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		vName = (TextView) findViewById(R.id.about_user_name);
		vId = (TextView) findViewById(R.id.about_user_id);
		vLic = (TextView) findViewById(R.id.about_kodlic);
		vVer = (TextView) findViewById(R.id.t_wersja);
		vVer.setText("Wersja " + this.getResources().getString(R.string.ver_name));
		vId.setText("(" + DBObj.sIdRep + ")");
		vName.setText(DBObj.curRep.imie + " " + DBObj.curRep.nazwisko);
		// The IMEI is read only while devImei still holds the placeholder "?"; the result is
		// stored so later openings reuse it.
		if (AlfaS.gi().uGlb.devImei == "?") {
			stringObj s1 = new stringObj();
			AlfaS.gi().util.uSys.ReadIMEI(AlfaSActAbout.this, s1);
			AlfaS.gi().uGlb.devImei = s1.get();
		}
		vLic.setText(AlfaS.gi().uGlb.devImei);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = true;
		if (_set_StartProc) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.about_menu, menu);
	        ret = true;
		} else
			ret = super.onCreateOptionsMenu(menu);
        return ret;
    }    		

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean ret = false;
		if (_set_StartProc) {
        // obsluga toolbara
	        switch (item.getItemId()) {
	            case R.id.menu_alfas_about_zamknij:
	            	setResult(-99);
	            	finish();
	            	break;
	        }
			ret = true;
		} else
			ret = super.onOptionsItemSelected(item);
		return ret;
    }

	public void onOK(View view) {
		if (AlfaS.gi().util.CheckLicenceFile() == false) {
			Util.displayToast("Nieprawidłowy plik licencji programu!!");
			setResult(-99);
		} else
			setResult(0);
		finish();
	}
	
	public void onLic(View view) {
		AlfaS.gi().openAlfaSActStd(AlfaSActAbout.this, AlfaSActLicencja.class);
	}
	
	@Override
	public void onBackPressed() {
		if (_set_StartProc) {
			if (AlfaS.gi().util.CheckLicenceFile() == false) {
				Util.displayToast("Nieprawidłowy plik licencji programu!!");
				setResult(-99);
			} else
				setResult(0);
			finish();
		} else
			super.onBackPressed();
	}
}

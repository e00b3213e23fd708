/*
 * Notes-and-contacts tab: shows the master client's notes as HTML and fills a table with the
 * client's contact persons from the database; onMapka opens a client map screen.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

public class AlfaSActKliDaneUwagiKontakty extends AlfaSActTab {
	CKlient curKlient;
	EditText vUwagi;
    AlfaSVTL tl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kli_dane_uwagi);
		super.onCreate(savedInstanceState);
		backButOff = false;

		curKlient = ((AlfaSActKli) masterTab).curKlient;

        vUwagi = (EditText) findViewById(R.id.kli_dane_uwagi_uwagi);
        vUwagi.setInputType(0);
		formatKlientUwagi(vUwagi, curKlient.uwagi);
		tl=(AlfaSVTL)findViewById(R.id.kli_kontakty);
        refreshKontaktyList();		
	}

    /**
     * Renders the text as HTML in a multi-line field, so markup stored in the notes becomes
     * formatting.
     */
    static public void formatKlientUwagi(EditText v, String uwagi) {
		String str = uwagi.toString();
		str = str.replace(new String( new byte[] {}), "");
		v.setSingleLine(false);
		v.setText(Html.fromHtml(str));
    }
    /**
     * Shows achievement over target, e.g. 120 achieved of 200 gives 120.0 / 200.0.
     */
    static public void formatKlientTarget(EditText v, double target, double wykonanie) {
		String str = Double.toString(wykonanie) + " / " +Double.toString(target);
		str = str.replace(new String( new byte[] {}), "");
		v.setSingleLine(false);
		v.setText(Html.fromHtml(str));
    }    
    
	/**
	 * Clears the table first, so repeated calls do not duplicate rows; an open error is shown as a
	 * toast with its code, and the method returns 0 either way.
	 */
	public int refreshKontaktyList() {
		COsobaKontaktowa ok=new COsobaKontaktowa();
		ok.idKli = curKlient.id;
		tl.removeAllViews();
		int err = DBObj.OpenLKontakt(ok);
		if (err != 0) {
			String msg = "B\u0142\u0105d otwarcia kontakt\u00f3w " + Integer.toString(err);
			Util.displayToast(msg);
		} else {
			// Reads until GetNextLKontakt returns non-zero; the cast requires the kli_kontakty
			// view to be an AlfaSVTLKontakty.
			while (( err = DBObj.GetNextLKontakt(ok)) == 0) {
				((AlfaSVTLKontakty)tl).addItemToList(ok.id, ok);
			}
		}
		return 0;
	}	

	public void onMapka(View v) {
		AlfaS.gi().openAlfaSActStd(this, AlfaSMapActKli.class);
	}
	
	@Override
	public void onTabOK(View v) {
		setResult(RESULT_OK);
		finish();
	}
}

/*
 * Builds the header tab of a document being edited, taking the document and client from the parent
 * tab. It shows the document number, the client name and the issue date, plus either the client's
 * notes or the client's turnover target, as chosen by a database setting. A document whose
 * warehouse id is -2 lets the user pick a warehouse from a spinner, and the choice is kept in
 * currentMagSelId. Any other id is fixed and shown read-only. Moving to the next tab writes a
 * picked warehouse into the document and into the global current warehouse.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class AlfaSActDokNag extends AlfaSActTab {

	TextView vNr;
	TextView vKliNaz;
	TextView vDataWyst;
	EditText vKliUwagi;
	
	AS_Dok curDok;
	CKlient curKlient;
	/**
	 * True when the document arrived with a fixed warehouse; onTabNext writes the selection back
	 * only when this is false.
	 */
	boolean magazynIsSet;
	
	Spinner vMagList;
	ArrayAdapter<CMagazyn> magListAdapter;
	
	AdapterView.OnItemSelectedListener magListener;
	/**
	 * Stays -3 until a single-entry list, a fixed warehouse or the spinner listener sets it.
	 */
	int currentMagSelId = -3;
	
	intObj magCount = new intObj(0);
	
	String sNrDok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.dok_nag);
		
		super.onCreate(savedInstanceState);

		AlfaSActDok parent = (AlfaSActDok) masterTab;
		curDok = parent.curDok;
		curKlient = parent.curKlient;
		
		vNr = (TextView) findViewById(R.id.dokNagNrDok);
		vKliNaz = (TextView) findViewById(R.id.dokNagKlientNazwa);
		vDataWyst = (TextView) findViewById(R.id.dokNagDataWyst);
		vKliUwagi =(EditText) findViewById(R.id.dokNagKlientUwagi);
		
		// Mode 1 shows the client notes and mode 2 the monthly and yearly turnover; any other
		// value hides the field. TYPE_NULL stops a keyboard from opening on it.
		int kliUwagiTryb = AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.DOK_NAG_SHOW_UWAGI_KLIENTA);
		switch (kliUwagiTryb)
		{
			case 1:
				vKliUwagi.setInputType(InputType.TYPE_NULL);
				AlfaSActKliDaneUwagiKontakty.formatKlientUwagi(vKliUwagi, curKlient.uwagi);
				break;
			case 2:
				vKliUwagi.setInputType(InputType.TYPE_NULL);
				AlfaSActKliDaneUwagiKontakty.formatKlientTarget(vKliUwagi, curKlient.obrotyMiesiac, curKlient.obrotyRok);
				break;
			default:
				vKliUwagi.setVisibility(View.INVISIBLE);
				break;
		}
		
		
		vNr.setText(curDok.numer);
		vKliNaz.setText(curKlient.nazwa);
		vDataWyst.setText("z dn. :" + Util.ShortDateFormat(curDok.getDataPowstania()));
		
		vMagList = (Spinner) findViewById(R.id.magList);
	
		magListAdapter = new ArrayAdapter<CMagazyn>(this, android.R.layout.simple_spinner_dropdown_item);
		magListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// -2: magazyn do wyboru w interfejsie
		if (curDok.getIdMag() == -2) {
			magazynIsSet = false;
			DBObj.FillMagazynAdapter(magListAdapter, magCount);
			
			// The count is not raised for the added default entry, so with no warehouses in the
			// database the spinner holds that one entry but still takes the listener branch below.
			if (magCount.get() == 0) {
				CMagazyn cm = new CMagazyn();
				cm.nazwa = "Magazyn Główny";
				cm.idMag = -1;
				cm.kodVANSellera = "";
				magListAdapter.add(cm);
			}
			// With exactly one warehouse, its id becomes the selection at once and the spinner is
			// locked, so no listener is attached.
			if (magCount.get() == 1) {
				CMagazyn cm = magListAdapter.getItem(0);
				currentMagSelId = cm.idMag;
				
				vMagList.setEnabled(false);
			}
			else {
				magListener = new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						int idMag = ((CMagazyn) parent.getItemAtPosition(position)).idMag;
						onMagChange(idMag);
					}
					
					public void onNothingSelected(AdapterView<?> parent) {
					}
				};
				vMagList.setOnItemSelectedListener(magListener);
			}
		}
		else {
			magazynIsSet = true;
			
			CMagazyn cm = new CMagazyn();
			// A fixed warehouse also becomes the global current warehouse right away. Id -1 gets
			// the default name without a database read, and other ids are filled in by
			// DBObj.GetMagazyn.
			int idMag = curDok.getIdMag();
			cm.idMag = idMag;
			currentMagSelId = idMag;
			AlfaS.gi().uGlb.glb_curMagId = idMag;
			if (cm.idMag == -1) {
				cm.nazwa = "Magazyn Główny";
			}
			else {
				DBObj.GetMagazyn(cm);
			}

			magListAdapter.add(cm);
			
			vMagList.setEnabled(false);
		}
		
		vMagList.setAdapter(magListAdapter);
		
	} // onCreate()

    protected void onMagChange(int id) {
    	currentMagSelId = id;
	}
    
    @Override
    public void onTabNext(View v) {
    	
		if (!magazynIsSet) {
			curDok.setIdMag(currentMagSelId, true);
			AlfaS.uGlb.glb_curMagId = currentMagSelId;
		}
		
		// With this setting on, background computing for the client starts before the base class
		// moves to the next tab.
		if (AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.GAZETKA_GRUPY_KLI) == 1) {
			DBObj.StartAsyncComputing(100, curKlient);
		}
		
		super.onTabNext(v);

	} // onTabNext()

}

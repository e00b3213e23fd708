/*
 * Edits the payment form and the due date of the parent tab's document. The due date comes either
 * from a date dialog or from a preset chosen in a spinner, and the form comes from a three-entry
 * spinner. Both are held in curTerPlat and curFormaPlat rather than written to the document
 * straight away. Moving to the next or previous tab runs SprawdzUstawienia, which checks these
 * values against the creation date, stores them and blocks the move if a check fails.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.Date;

public class AlfaSActDokNag2 extends AlfaSActTab {
	
	Spinner vFormaPlatn;
	ArrayAdapter<String> formaPlatnAdapter;
	AdapterView.OnItemSelectedListener formaPlatnListener;
	char curFormaPlat;
	
	EditText et_TerminPlat;
	ImageButton b_TerPlat;
	View.OnClickListener dpdOnClick;
	
	Spinner vTerminPlatSlo;
	ArrayAdapter<String> terminPlatSloAdapter;
	AdapterView.OnItemSelectedListener terminPlatSloListener;
	
	/**
	 * Working copy of the due date, shared by the date dialog, the preset spinner and
	 * SprawdzUstawienia.
	 */
	Date curTerPlat;
	
	AS_DokHandl curDok;
    CKlient curKlient;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dok_nag2);
		super.onCreate(savedInstanceState);
		
		AlfaSActDok parent = (AlfaSActDok) masterTab;
        curDok = parent.curDok;
        curKlient = parent.curKlient;
		
        // Cloned so that picking dates changes only this copy and not the document's own Date
        // until SprawdzUstawienia stores it.
        curTerPlat = (Date) curDok.terminPlatnosci.clone();
        et_TerminPlat = (EditText) findViewById(R.id.et_termin_plat);
        et_TerminPlat.setText(Util.ShortDateFormat(curTerPlat));
        et_TerminPlat.setInputType(InputType.TYPE_NULL);
       
        b_TerPlat = (ImageButton) findViewById(R.id.ib_termin_plat);
        dpdOnClick = new View.OnClickListener() {
        
			public void onClick(View v) {
        		Date _d = null;
        		
        		// Sets the fields that dpdUpdateDate reads after the DATE_DIALOG_ID dialog closes.
        		if (v.equals(b_TerPlat)){
        			dpdView = et_TerminPlat;
        			_d = curTerPlat;
        		}
        		// The chosen date is split into year, month and day so the dialog opens on it.
        		intObj Y = new intObj(), M = new intObj(), D = new intObj();
        		Util.Date2YMD(_d, Y, M, D);
        		dpdDay = D.get();
        		dpdMonth = M.get();
        		dpdYear = Y.get();
        		
        		showDialog(DATE_DIALOG_ID);
        	}
        };
        b_TerPlat.setOnClickListener(dpdOnClick);
        
        vTerminPlatSlo = (Spinner) findViewById(R.id.sp_termin_platn_slo);
        terminPlatSloAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        terminPlatSloAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Util_Dok.setTerminPlatSloAdapterValues(terminPlatSloAdapter);
        vTerminPlatSlo.setAdapter(terminPlatSloAdapter);
        // Entry 0 is the neutral one: the listener ignores it, and dpdUpdateDate returns to it
        // after a manual pick.
        vTerminPlatSlo.setSelection(0);
        terminPlatSloListener = new AdapterView.OnItemSelectedListener() {
        
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        		// A preset replaces both the working date and the shown text; selecting entry 0
        		// leaves the current date as it is.
        		if (position > 0) {
        			curTerPlat = Util_Dok.getSelectedTerminPlat(position);
        			et_TerminPlat.setText(Util.ShortDateFormat(curTerPlat));
        		}
        	}
        	
        	public void onNothingSelected(AdapterView<?> parent) {
        	}
        };
        vTerminPlatSlo.setOnItemSelectedListener(terminPlatSloListener);
		
        curFormaPlat = curDok.formaPlatnosci;
        vFormaPlatn = (Spinner) findViewById(R.id.sp_forma_platnosci);
        formaPlatnAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        formaPlatnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The order p, g, t must match the position mapping in the listener below: 0 gives 'p', 1
        // gives 'g' and 2 gives 't'.
        formaPlatnAdapter.add(Util_Dok.formaPlat2Label('p'));
		formaPlatnAdapter.add(Util_Dok.formaPlat2Label('g'));
		formaPlatnAdapter.add(Util_Dok.formaPlat2Label('t'));
		vFormaPlatn.setAdapter(formaPlatnAdapter);
		// The document's current form is looked up by its label, so the spinner opens on it.
		int sel = formaPlatnAdapter.getPosition(Util_Dok.formaPlat2Label(curFormaPlat));
		vFormaPlatn.setSelection(sel);
		formaPlatnListener = new AdapterView.OnItemSelectedListener() {
		
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch(position) {
					case 1:
						curFormaPlat = 'g';
						break;
					case 2:
						curFormaPlat = 't';
						break;
					// Any position other than 1 or 2 falls back to 'p'.
					default:
						curFormaPlat = 'p';
						break;
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		vFormaPlatn.setOnItemSelectedListener(formaPlatnListener);
        
	} // onCreate
	
	@Override
	protected void dpdUpdateDate() {
		Date d = Util.YMD2Date(dpdYear, dpdMonth, dpdDay);
		
		if (dpdView.equals(et_TerminPlat)){
			curTerPlat = d;
			et_TerminPlat.setText(Util.ShortDateFormat(d));
		}
		// Resetting the preset spinner to entry 0 keeps it from showing a preset that no longer
		// matches a date picked by hand.
		vTerminPlatSlo.setSelection(0);
	}
		
	/**
	 * Checks the payment settings and saves them to the document. The time is dropped from the
	 * creation date and, for 't', from the due date, so the checks compare whole days. For
	 * example, 10:30 on a day becomes midnight of that day. The payment form is saved even when a
	 * check fails. With 'g' the due date becomes the creation date.
	 */
	protected boolean SprawdzUstawienia() {
		intObj y = new intObj();
		intObj m = new intObj();
		intObj d = new intObj();
		Util.Date2YMD(curDok.dataPowstania, y, m, d);
		Date dataPow = Util.YMD2Date(y.get(), m.get(), d.get());
		curDok.formaPlatnosci = curFormaPlat;
		// With 'g' the due date refers to the same Date object as the creation date, and
		// curTerPlat is not checked at all.
		if (curFormaPlat == 'g') {
			curDok.terminPlatnosci = curDok.dataPowstania;
		}
		if (curFormaPlat == 't') {
			Util.Date2YMD(curTerPlat, y, m, d);
			// The due date must fall on a strictly later whole day: with a creation date on the
			// 10th, a due date on the 10th fails and one on the 11th passes.
			if (Util.YMD2Date(y.get(), m.get(), d.get()).compareTo(dataPow) <= 0) {
				new AlfaSMessageBox(this, null, "Informacja", "Dla płatności 'termin' prosimy podawać datę 'w przód'!", AlfaSMessageBox.dlgTypeOk, 0);
				return false;
			}
			curDok.terminPlatnosci = curTerPlat;
		}
		if (curFormaPlat == 'p') {
			// Here curTerPlat is compared as it is against midnight of the creation day, so any
			// date on the creation day itself passes and only earlier days fail.
			if (curTerPlat.compareTo(dataPow) < 0) {
				new AlfaSMessageBox(this, null, "Informacja", "Dla płatności 'przelew' prosimy podawać datę 'nie przeszłą'!", AlfaSMessageBox.dlgTypeOk, 0);
				return false;
			}
			curDok.terminPlatnosci = curTerPlat;
		}
		return true;
	}
	
	@Override
	public void onTabNext(View v) {
		// A failed check shows its message and keeps the user on this tab.
		if (SprawdzUstawienia()) {
			super.onTabNext(v);
		}
	}
	
	@Override
	public void onTabPrev(View v) {
		// Going back is checked and saved the same way as going forward.
		if (SprawdzUstawienia()) {
			super.onTabPrev(v);
		}
	}
	
}

/*
 * Final tab of the document, showing net and gross totals computed from the database, the notes,
 * and a read-only area with a logistics summary and text lines from projects. OK saves the notes
 * and finishes through the base class, while cancel asks for confirmation first. In either case an
 * empty document only shows a message, whose handler rolls the document back and closes the tab.
 * Going back also saves the notes.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class AlfaSActDokStp extends AlfaSActTab {
	public static final int dlgOkId = 0;
	public static final int dlgCancelId = 0;
	
	EditText ed_netto;
	EditText ed_brutto;
	EditText ed_uwagi;
	EditText ed_uwagiZwrotne;
	
	AS_DokHandl curDok;

	/**
	 * After the empty-document message, rolls back the document and calls the base onTabOK
	 * directly, which skips this class's own empty check, then clears the field.
	 */
	Handler okHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				if (msg.what == dlgOkId) {
					((AlfaSActDok) masterTab).curDok.AS_Dok_Rollback();
					AlfaSActDokStp.super.onTabOK(null);
					okHandler = null;
				}
			}
		}
	};
	
	/**
	 * On a message whose what is 1, rolls back the document, closes through the base onTabCancel
	 * and then clears the field.
	 */
	Handler cancelHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				if (msg.what == 1) {
					((AlfaSActDok) masterTab).curDok.AS_Dok_Rollback();
					AlfaSActDokStp.super.onTabCancel(null);
					cancelHandler = null; 
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.dok_stp);
		
		super.onCreate(savedInstanceState);
		
		AlfaSActDok parent = (AlfaSActDok) masterTab;
		curDok = parent.curDok;

		doubleObj netto = new doubleObj(0.0), brutto = new doubleObj(0.0);
		// Totals are computed from the database by document id; only the gross value is stored
		// back in the document.
		Util_Dok.DokWartosc( curDok.getIdDok() , netto, brutto);
		curDok.wartosc_brutto = brutto.get();

		ed_netto = (EditText) findViewById(R.id.dok_stp_netto);
		ed_netto.setText(Util.FormatKwota(netto.get()));
		ed_netto.setInputType(InputType.TYPE_NULL);
		ed_netto.setEnabled(false);
		ed_netto.setFocusable(false);
		ed_brutto = (EditText) findViewById(R.id.dok_stp_brutto);
		ed_brutto.setText(Util.FormatKwota(brutto.get()));
		ed_brutto.setInputType(InputType.TYPE_NULL);
		ed_brutto.setEnabled(false);
		ed_brutto.setFocusable(false);
		
		ed_uwagi = (EditText) findViewById(R.id.dok_stp_uwagi);
		ed_uwagi.setText(curDok.getUwagi());
		
		// Unless this preference equals 1, the notes field gets TYPE_NULL and no keyboard opens on
		// it.
		boolean on_for_seven = (Util.getPrefsInt("InneUstawienia.seven","0") == 1);

		if (!on_for_seven)
			ed_uwagi.setInputType(InputType.TYPE_NULL);
		
		if (curDok.typ.compareTo("ZW") == 0) {
			int config = AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.USE_FAX4_AS_ZW_ONLY);
		}
		
		
		ed_uwagiZwrotne = (EditText) findViewById(R.id.dok_stp_uwagi_zwrotne);
		// The view may be absent from the layout; without it the logistics summary is skipped and
		// the project loop below ends at once.
		if (ed_uwagiZwrotne != null) {
			if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.SHOW_JEDNOSTKI_LOGISTYCZNE) == 1) {
				doubleObj sumWaga = new doubleObj();
				intObj sumJM1 = new intObj(), sumJM2 = new intObj(), sumJM3 = new intObj();
				// The weight and the three unit counts come back through the holder objects; for
				// example, counts 4, 1 and 0 end the text with "JM1: 4; JM2: 1; JM3: 0".
				DBObj.GetZamLogisticData(curDok.idDok, sumWaga, sumJM1, sumJM2, sumJM3);
				String summary = "Waga: "+ Util.FormatIlosc(sumWaga.get()) + "; JM1: " + Integer.toString(sumJM1.get()) + "; JM2: "
						 + Integer.toString(sumJM2.get()) + "; JM3: " + Integer.toString(sumJM3.get());
				ed_uwagiZwrotne.setText(summary);
			}
		}
		
		int nk_no = 0;
		for (;;) {	
			// Each pass asks for the next project entry of type 100, starting from nk_no; the loop
			// ends when none is left.
			AS_Proj curProj = AS_Proj.getNextASProjOfTyp(AlfaS.aspList, 100, nk_no);
			if (curProj == null || ed_uwagiZwrotne == null)
				break;
			// The document id is set in this static field before getString runs, and each
			// project's text is appended on a new line.
			AS_Proj._set_IdDok = curDok.idDok;
			
			String s = ed_uwagiZwrotne.getText().toString();
			s += ("\n" + curProj.getString());
			ed_uwagiZwrotne.setText(s);
			
			// The next search starts after this entry's place in the list, not after a count of
			// the entries found.
			nk_no = AlfaS.aspList.indexOf(curProj) + 1;
		}
		
		if (curDok.getState() == AS_DokState.AS_DOK_CLOSED) {
			ed_uwagi.setEnabled(false);
			ed_uwagi.setFocusable(false);
		}
		
		// When an existing document is being edited, the cancel button is hidden.
		if (((AlfaSActDok) masterTab).isEdited) {
			Button cancelBut = (Button) findViewById(R.id.cancel_button);
			cancelBut.setVisibility(View.INVISIBLE);
		}
		
	} // onCreate()
	
	/**
	 * Returns true for the notes field alone.
	 */
	@Override
    public boolean ASKlawKeyViewIsRegistered(View v) {
    	if (v == ed_uwagi) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }
	
	@Override
	public void onTabOK(View v) {
		
		// With no positions only the message is shown, and its handler does the rollback and the
		// closing.
		if( ((AlfaSActDok) masterTab).curDok.GetLPoz() == 0) {
			new AlfaSMessageBox(this, okHandler, "Informacja", "Pusty dokument!", AlfaSMessageBox.dlgTypeOk, dlgOkId);
		}
		else {
			((AlfaSActDok) masterTab).curDok.setUwagi(ed_uwagi.getText().toString());
			super.onTabOK(v);
		}
	}
	
	
	@Override
	public void onTabCancel(View v) {
		
		int lPoz = ((AlfaSActDok) masterTab).curDok.GetLPoz();
		
		if (lPoz == 0) {
			new AlfaSMessageBox(this, okHandler, "Informacja", "Pusty dokument!", AlfaSMessageBox.dlgTypeOk, dlgOkId);
		}
		else {
			// For example, 3 positions give "KASUJESZ dokument z 3 pozycjami!! Jesteś pewien?",
			// and the answer goes to cancelHandler.
			String question = "KASUJESZ dokument z " + Integer.toString(lPoz) + " pozycjami!" + "!" + " Jesteś pewien?";
			new AlfaSMessageBox(this, cancelHandler, "Ostrzeżenie", question, AlfaSMessageBox.dlgTypeYesNo, dlgCancelId);
		}
	}
	
	/**
	 * The notes are saved into the document before the base class moves back.
	 */
	@Override
	public void onTabPrev(View v) {
		((AlfaSActDok) masterTab).curDok.setUwagi(ed_uwagi.getText().toString());
		super.onTabPrev(v);
	}
	
}

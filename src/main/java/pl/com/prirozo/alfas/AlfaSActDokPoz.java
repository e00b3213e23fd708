/*
 * Lists the positions of the parent tab's document in a table with a summary row, and offers
 * adding, editing and deleting them. Add and edit open separate activities, handing them the
 * document or the position through static fields, and the list is rebuilt whenever such an
 * activity returns. Deletion asks for confirmation first; the dialog's handler then removes the
 * remembered position and refreshes the list. A closed document has all three buttons disabled.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

public class AlfaSActDokPoz extends AlfaSActTab {
	public static final int dlgDelId = 1;
	
	Button addBut;
	Button modBut;
	Button delBut;
	
	AS_DokHandl curDok;
	AlfaSVTL tl;
	TableLayout.LayoutParams tllp;
	/**
	 * Position number saved by onDelPoz and read by delHandler once the user confirms; it is -1
	 * until a deletion is requested.
	 */
	int selectedPozToDel = -1;
	
	Handler delHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				// Acts only on the confirmation dialog's id: it clears the table selection,
				// removes the remembered position and rebuilds the table.
				if (msg.what == dlgDelId) {
					((AlfaSVTLDokPoz) tl).unSelect();
					curDok.AS_DokPozHandl_Del(selectedPozToDel);
					refreshPozList();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.dok_poz);
		
		super.onCreate(savedInstanceState);
		
		AlfaSActDok parent = (AlfaSActDok) masterTab;
		curDok = parent.curDok;
		
		tl = (AlfaSVTL) findViewById(R.id.as_report);
		tllp = new TableLayout.LayoutParams();

		addBut = (Button) findViewById(R.id.add_poz_button);
		modBut = (Button) findViewById(R.id.mod_poz_button);
		delBut = (Button) findViewById(R.id.del_poz_button);

		if (curDok.getState() == AS_DokState.AS_DOK_CLOSED) {
			addBut.setEnabled(false);
			addBut.setFocusable(false);
			modBut.setEnabled(false);
			modBut.setFocusable(false);
			delBut.setEnabled(false);
			delBut.setFocusable(false);
		}
		
		refreshPozList();
	}

	public void onAddPoz(View v) {
		// The target activity reads the document from this static field, so the field must be set
		// before the activity opens.
		AlfaSActPozTow._set_curDok = curDok;
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozTow.class, 0);
	}
	
	@Override
	protected void onListDoubleClickBody() {
		onModPoz(null);
	}
	
	public void onModPoz(View v) {
    	// An id of -1 means no row is selected.
    	if (tl.getCurId0() == -1) {
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw pozycję!", AlfaSMessageBox.dlgTypeOk, 0);
		}
    	else {
    		// The selected position is loaded by its id, and its product is read into the global
    		// current product. The price screen then opens in edit mode with the row number and
    		// the position.
    		AS_DokPozHandl poz = new AS_DokPozHandl(  ((AlfaSActDok) masterTab).curDok, tl.getCurId0() );
			AlfaS.uGlb.glb_curTow.id = poz.idTow;
			DBObj.GetTowar(AlfaS.gi().uGlb.glb_curTow);
			
			AlfaSActPozCen._set_curPozIdx = tl.curNrPoz;
			AlfaSActPozCen._set_curPoz = poz;
			AlfaSActPozCen._set_AlfaSActPozCenMode = AlfaSActPozCen.AlfaSActPozCenMode_MOD; // 1 - edycja
			AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCen.class, 0);
      }
	}

	public void onDelPoz(View v) { 
		if (tl.getCurId0() == -1) {
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw pozycję, którą chcesz usunąć!", AlfaSMessageBox.dlgTypeOk, 0);
		}
		else {
			AS_DokPozHandl poz = new AS_DokPozHandl(  ((AlfaSActDok) masterTab).curDok, tl.getCurId0() );
			AlfaS.uGlb.glb_curTow.id = poz.idTow;
			DBObj.GetTowar(AlfaS.gi().uGlb.glb_curTow);
			
			String question = "KASUJESZ pozycję " + AlfaS.uGlb.glb_curTow.nazwa + "!" + "!" + " Jesteś pewien?";
			
			// Only the row number is kept for later; the dialog answers through delHandler with
			// dlgDelId.
			selectedPozToDel = tl.curNrPoz;
			
			AlfaSMessageBox dlg = new AlfaSMessageBox(this, delHandler, "Ostrzeżenie", question, AlfaSMessageBox.dlgTypeOKCancel, dlgDelId);	
			
		}
	} // onDelPoz
	
	/**
	 * The list is rebuilt for any request or result code, including a cancelled child activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refreshPozList();
	}
	
	/**
	 * Rebuilds the table from scratch: one row per position from 0 to lPoz - 1, then a summary row
	 * with the position count and the net and gross totals from getPodsumowanie.
	 */
	protected void refreshPozList() {
		tl.removeAllViews();
		
		for (int i = 0; i < curDok.lPoz; i++) {
			AS_DokPozHandl poz = curDok.lDokPoz.get(i);
			((AlfaSVTLDokPoz) tl).addItemToList( i, poz );
		}
		
		// suma
		doubleObj netto = new doubleObj(), brutto = new doubleObj();
		curDok. getPodsumowanie(netto, brutto);
		((AlfaSVTLDokPoz) tl).addWierszPodsumowanie(curDok.GetLPoz(), netto.get(), brutto.get());

		// In debug mode the in-memory list is compared with the database, and any reported
		// mismatch is shown in a message.
		if (AlfaS.gi().uGlb.glb_debug_mode == 1) {
			intObj idBadPoz = new intObj(), idTowInList = new intObj(), idTowInDB = new intObj();
			stringObj mess = new stringObj();
			int err = curDok.DokCheckPozListWithDB(idBadPoz, idTowInList, idTowInDB, mess);
			if (err > 0) {
				new AlfaSMessageBox(this, null, "Uwaga", mess.get() , AlfaSMessageBox.dlgTypeOk, 0);
			}
		}

    
	} // refreshPozList()

}

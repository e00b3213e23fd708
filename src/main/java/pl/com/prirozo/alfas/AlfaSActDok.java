/*
 * Hosts the tabbed document editor. Read_set_values reads the static _set_ inputs and then either
 * creates and saves a new document for a client or loads an existing one, and builds the tab list.
 * For a new document, 'Y' flags in the client's fax string choose a blocking mode. Before the
 * first tab opens, StartActCurTab then refuses, asks for a ZW justification or warns. The message
 * box answer reaches blokadaHandler and the justification screen answer reaches onActivityResult;
 * each either rolls back and finishes or opens the tab.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class AlfaSActDok extends AlfaSActTabM {

	public static final int BLOKADA_NO_BLOKADA = 0;
	public static final int BLOKADA_KP_ONLY = 1;
	public static final int BLOKADA_ZW_ONLY = 2;
	public static final int BLOKADA_WARNING_PRZETERM = 3;
	
	/**
	 * Request code for the justification screen started in StartActCurTab.
	 */
	static final int getZwBlokadaUnlock = 1;
	/**
	 * Passed as the dialog id of the overdue-payment warning box.
	 */
	static final int warningPrzeterm = 2;
	
	public AS_DokHandl curDok;
	public boolean isEdited=false;
	public CKlient curKlient;
	public AS_Cen curCen;
	protected String typDok;
	private int blokada = BLOKADA_NO_BLOKADA;
	
	int GetBlokada() {
		return blokada;
	}
	
	/**
	 * Inputs read by Read_set_values; they must be set before the screen starts, and _set_curDokId
	 * of -1 asks for a new document.
	 */
	public static int _set_curDokId;
	public static String _set_typDok;
	public static int _set_curKlientId;
	
	@Override
	public void Read_set_values() {
		curKlient = new CKlient();
		typDok = _set_typDok;
		
		
		if (_set_curDokId == -1)
		{
			isEdited=false;
			curKlient.id = _set_curKlientId;
			// A nonzero error closes the screen, and StartActCurTab then returns at once because
			// isFinishing is true.
			int err = DBObj.GetKlient(curKlient);
			if (err != 0) {
				finish();
				return;
			}
			// Fax character 0 set to 'Y' blocks all but KP unless config FAX_AS_STATUS_EKSTRA is
			// 7; the return skips document creation and tab building, so curDok stays null.
			if (blokada == BLOKADA_NO_BLOKADA)
				if (curKlient.fax.length() >= 1)
					if (!"KP".equals(_set_typDok))
						if (curKlient.fax.charAt(0) == 'Y')
							if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.FAX_AS_STATUS_EKSTRA) != 7)
							{
								blokada = BLOKADA_KP_ONLY;    					
								return;
							}
				// A separate statement from the chain above: fax character 3 set to 'Y' forces
				// type ZW for document kind 0; the KP tests compare _set_typDok, not this changed
				// typDok.
				if ((blokada == BLOKADA_NO_BLOKADA) && (Util_Dok.RodzajDok(typDok) == 0)
						    			&& ( curKlient.fax.length() >= 4 ) )
				if (curKlient.fax.charAt(3) == 'Y') {
					blokada = BLOKADA_ZW_ONLY;    					
					typDok = "ZW";
				}
				
			// Fax character 1 set to 'Y' only leads to a yes/no warning and is ignored for KP.
			if ((blokada == BLOKADA_NO_BLOKADA) && ( curKlient.fax.length() >= 2 ))
	    		if (!"KP".equals(_set_typDok))
	    			if (curKlient.fax.charAt(1) == 'Y')
	    				blokada = BLOKADA_WARNING_PRZETERM;
			
			// The new document is saved right after the client is set, which is why every refusal
			// path calls AS_Dok_Rollback.
			curDok = new AS_DokHandl(typDok);
			curDok.setKlient(_set_curKlientId, true, true);
			curDok.AS_Dok_Save();
		}
		else
		{
			isEdited=true;
			// Edit existing dok
			curDok = new AS_DokHandl(_set_curDokId);
			curKlient.id = curDok.idKli;
			int err = DBObj.GetKlient(curKlient);
			if (err != 0) {
				finish();
				return;
			}
		}
		AlfaS.gi().uGlb.glb_curCen=AlfaS.gi().uGlb.glb_mainCen;
		
		boolean warPlatOn = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.WAR_PLATNOSCI_TAB_ON) == 1;
		boolean kursyOn   = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(9) == 1;
		boolean gratOn    = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.HIDE_GRATISY) == 0;		
		
		// Header, positions and Stp tabs are always present. With all three options on there are 6
		// tabs in the order Nag, Nag2, Poz, Grat, Kursy, Stp, and tabIdx below follows that order.
		alfaSTabItemNum = 3;
		if (warPlatOn) alfaSTabItemNum++;
		if (kursyOn) alfaSTabItemNum++;
		if (gratOn) alfaSTabItemNum++;

		alfaSTab = new alfaSTabTab[alfaSTabItemNum];
		alfaSTabCurItem = 0;
		
		int tabIdx = 0;
		alfaSTabTab tabNag = new alfaSTabTab();
		tabNag.obj = AlfaSActDokNag.class;
		alfaSTab[tabIdx] = tabNag;
		
		if (warPlatOn) {
			tabIdx++;
			alfaSTabTab tabNag2 = new alfaSTabTab();
			tabNag2.obj = AlfaSActDokNag2.class;
			alfaSTab[tabIdx] = tabNag2;			
		}
		
		tabIdx++;
		alfaSTabTab tabPoz = new alfaSTabTab();
		tabPoz.obj = AlfaSActDokPoz.class;
		alfaSTab[tabIdx] = tabPoz;
		
		if (gratOn) {
			tabIdx++;
			alfaSTabTab tabGrat = new alfaSTabTab();
			tabGrat.obj = AlfaSActDokGrat.class;
			alfaSTab[tabIdx] = tabGrat;			
		}
		
		if (kursyOn) {
			tabIdx++;
			alfaSTabTab tabKursy = new alfaSTabTab();
			tabKursy.obj = AlfaSActDokKursy.class;
			alfaSTab[tabIdx] = tabKursy;			
		}
		
		tabIdx++;
		alfaSTabTab tabStp = new alfaSTabTab();
		tabStp.obj = AlfaSActDokStp.class;
		alfaSTab[tabIdx] = tabStp;
		
	}
	
	/**
	 * Block dialogs appear only while this is true, that is, before the first tab has opened.
	 */
	protected boolean firstRunOfTab = true;
	private AlfaSActDok thisAct;
	Handler blokadaHandler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
	         // Only what == 3 continues; any other message, or none, rolls back and closes.
	         if (msg == null || msg.what != 3)
	         {
	        	// callback from message box: rejected
					if (curDok != null) curDok.AS_Dok_Rollback();
					finish();
	         } else {
	        	 //continue
	        	 startSuperActCurTab();
	         }
	      };						  
	};
	
	/**
	 * Calls the base method directly so the blocking switch is not run again after the user has
	 * agreed.
	 */
	public void startSuperActCurTab() {
		super.StartActCurTab();
	}
	
	@Override
	public void StartActCurTab() {
		// A screen closed in Read_set_values has no tabs to open.
		if (isFinishing()) return;
		// The ZW and warning cases fall through to the default once firstRunOfTab is false, so
		// later tab switches open normally; KP_ONLY shows its box on every call.
		switch (blokada) {
		case BLOKADA_KP_ONLY:	// Blokuj
			new AlfaSMessageBox(this, blokadaHandler, "Informacja", "Przykro nam, ale ten klient jest oznaczony jako klient dla którego zabroniono wystawiania wszelkich dokumentów opróćz KP.", AlfaSMessageBox.dlgTypeOk, 0);	    			
			break;
		case BLOKADA_ZW_ONLY:
			if (firstRunOfTab)
			{
				thisAct = this;
    			AlfaSActUtilGetString._setOpis = "Przykro nam, ale ten klient przekroczył termin na płatność 60 dni od wystawienia faktury. Można wystawić tylko dokument ZW (zamówienie warunkowe).\nProsimy uzasadnić wystawienie ZW (zostanie umieszczone jako uwagi do dokumentu, jeśli masz jeszcze inne uwagi - dopisz tutaj.";
	    			AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActUtilGetString.class, getZwBlokadaUnlock);
	    			break;
			}
		case BLOKADA_WARNING_PRZETERM:
			if (firstRunOfTab)
			{
				thisAct = this;
    			new AlfaSMessageBox(this, blokadaHandler, "Ostrzeżenie", "Uwaga ten klient jest oznaczony jako zalegający z płatnościami!! Wystawić zamówienie?", AlfaSMessageBox.dlgTypeYesNo, warningPrzeterm);	    			
	    		break;
			}
		case BLOKADA_NO_BLOKADA:
		default:
			super.StartActCurTab();
		}
		if (firstRunOfTab) 
			firstRunOfTab = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
		// Request code 0 with result 1 saves the document.
		case 0:
			if (resultCode == 1) {
				// Save application state in database
				curDok.AS_Dok_Save();
			}
			break;
		case getZwBlokadaUnlock: 
			// RESULT_OK from the justification screen rolls back and closes; any other result
			// stores the typed text plus the version name as the document remarks and opens the
			// tab.
			if (resultCode == RESULT_OK)
			{
				curDok.AS_Dok_Rollback();
				finish();
			} else {
				// Save ZW unlock in uwagi
				curDok.setUwagi(AlfaSActUtilGetString.getStringResult() + " [" + getResources().getString(R.string.ver_name) + " ]");
				startSuperActCurTab();
			}
			break;
		default:
			break;
		}
		// Always passed on to the base class after local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Main client-list screen: it sets up the header buttons over the list inherited from AlfaSActL,
 * shows the about screen on a fresh start, and launches every other screen. Each launch passes its
 * input through static _set_ fields on the target class, set before the open call, and for-result
 * launches are tagged with one of the call* request codes. onActivityResult dispatches on that
 * code and the returned result code, often opening a follow-up screen, so chooser screens chain
 * into the real actions. The selected list row, vList.curId0, with -1 meaning no client is
 * selected, is the client used by every client-specific action.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class AlfaSActLKli extends AlfaSActL {
	/**
	 * Header buttons; _onCreateCommon resets each to full opacity on white, then setLupkaImg and
	 * setMenuAn10 adjust the search and menu buttons.
	 */
	ImageButton ibDok;
	ImageButton ibDokList;
	ImageButton ibKlient;
	ImageButton ibLupka;
	ImageButton ibMenuAn10;
	
    /**
     * Setup shared by fresh and restored starts. The layout is set before super.onCreate, so the
     * base class runs against the inflated views.
     */
    protected void _onCreateCommon( Bundle savedInstanceState )
    {
	    setContentView(R.layout.lista_klient);   
	    super.onCreate(savedInstanceState);

	    ibDok = (ImageButton) findViewById(R.id.lkli_head_new_dok);
	    ibDokList = (ImageButton) findViewById(R.id.lkli_head_dok_list);
	    ibKlient = (ImageButton) findViewById(R.id.lkli_head_klient);
	    ibLupka = (ImageButton) findViewById(R.id.lkli_head_szukaj);
	    ibMenuAn10 = (ImageButton) findViewById(R.id.lkli_head_menu);

	    ibDok.setAlpha( 255 );
	    ibDokList.setAlpha( 255 );
	    ibKlient.setAlpha( 255 );
	    ibLupka.setAlpha( 255 );
	    ibMenuAn10.setAlpha( 255 );
	    
	    // Full opacity on white is also the state setLupkaImg restores when no client filter is
	    // set.
	    ibDok.setBackgroundColor( Color.WHITE );
	    ibDokList.setBackgroundColor( Color.WHITE );
	    ibKlient.setBackgroundColor( Color.WHITE );
	    ibLupka.setBackgroundColor( Color.WHITE );
	    ibMenuAn10.setBackgroundColor( Color.WHITE );

		// Stores the device API level; setMenuAn10 below reads it, so this call must come first.
		AlfaS.uGlb.setAndroidAPInr(); // przy okazji
		 
	    setMenuAn10();
	    setLupkaImg();

	    // Guarded because vList can be null at this point; when present, the client rows are
	    // loaded now.
	    if( vList != null ){
			vList.refreshDBList();
	    }
    }

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		// A null bundle means a fresh start rather than a recreation, and only then are the screen
		// metrics read and the about screen shown.
		if( savedInstanceState == null ){
			AlfaS.util.uScr.ReadDisplayMetrics(this);
			AlfaS.util.uScr.setScreenPrefs(this);
		    
			_onCreateCommon( savedInstanceState );

			// StartProc true opens the about screen in startup mode; its result returns under
			// callAbout, and -99 closes this screen as well. The return skips the restored-state
			// branch.
			AlfaSActAbout._set_StartProc = true;
			AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActAbout.class, callAbout);
			return;
		}else{
		    _onCreateCommon( savedInstanceState );
	    }
	}
					
    /**
     * Back does nothing. This screen closes only through the close menu item, the MenuAn10 close
     * choice or a -99 result from the about screen.
     */
    @Override
    public void onBackPressed() {
    }
	
	/**
	 * Shows whether a client filter is active: alpha 224, a red background and the 'on' icon when
	 * DBObj.klientFiltrIsSet is set, otherwise the white full-opacity defaults. It runs again
	 * whenever the list is refreshed in onActivityResult.
	 */
	protected void setLupkaImg(){
		if( DBObj.klientFiltrIsSet ){
			ibLupka.setAlpha(224);
            ibLupka.setBackgroundColor(Color.RED);
			ibLupka.setImageResource( R.drawable.lupkaon40x40 );
    		}else{
    			ibLupka.setAlpha(255);
                ibLupka.setBackgroundColor(Color.WHITE);
    			ibLupka.setImageResource( R.drawable.lupkaoff40x40 );
        }
	}
		
	/**
	 * Hides the header menu button below API 29. It never sets the button visible, so on newer
	 * devices the layout decides its visibility.
	 */
	protected void setMenuAn10(){
		if( AlfaS.uGlb.getAndroidAPINr() < 29 ){
			ibMenuAn10.setVisibility( View.GONE );
		}
	}
	
	/**
	 * Double-clicking a client row starts a new document for it, like the new-document action.
	 */
	@Override
	protected void onListDoubleClickBody() {
		onNewDokument( null );
	}

	/**
	 * Request codes for the for-result launches. onActivityResult matches each one exactly, so
	 * every value must stay distinct.
	 */
	final private static int callSzukaj = 0;
    final private static int callSynch = 10;
    final private static int callSynchMM = 20;
    final private static int callChDocActionType = 30;
    final private static int callChooseTypDok = 40;
    final private static int callNewDok = 50;
    final private static int callAbout = 60;
    final private static int callUpgrade = 70;
    final private static int callChooseUstawienia = 80;
    final private static int callChooseUstawieniaInterfejsu = 90;
    final private static int callWizyta = 100;
    final private static int callChooseAdmin = 110;
    final private static int callChooseApgrejd = 120;
    final private static int callListaDok = 130;
    final private static int callListaDokKli = 140;
    final private static int callMenuAn10 = 150;
    
    /**
     * Needs a selected client. When config PMT is 1, the document goes through the visit screen
     * instead of the type chooser; both routes end in AlfaSActDok, via callWizyta or
     * callChooseTypDok.
     */
    public void onNewDokument(View v)
    {
	    if( vList.curId0 != -1 ){
			if( AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.PMT) == 1 ){
				onNewWizyta( null );
			}else{	    
				AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgTypDok.class, callChooseTypDok);
			}
		}else{
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw klienta!", AlfaSMessageBox.dlgTypeOk, 0 );
		}
	}

    /**
     * The client id reaches the visit screen through AlfaSActWizyta._set_idKli. A visit result of
     * 10 to 12 then picks the document type in onActivityResult.
     */
    public void onNewWizyta(View v)
    {
	    if( vList.curId0 != -1 ){
		    AlfaSActWizyta._set_idKli = vList.curId0;
    		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActWizyta.class, callWizyta );
    	}else{
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw klienta!", AlfaSMessageBox.dlgTypeOk, 0 );
    	}
    }
    
	/**
	 * Unlike the other client actions, this skips the selection check and passes curId0 even when
	 * it is -1. Only the per-client choices handled under callChDocActionType use that id.
	 */
	public void onDokuments(View v)
    {
	    AlfaSActChoiceImgLKliDocsAction._set_idKli = vList.curId0;
	    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgLKliDocsAction.class, callChDocActionType );
	}
	
    /**
     * Opens the client card without a result, so nothing is refreshed on return.
     */
    public void onKlientPodg(View v)
    {
    	if( vList.curId0 != -1 ){
			AlfaSActKli._set_curKlientId = vList.curId0;
			AlfaS.gi().openAlfaSActStd(this, AlfaSActKli.class);
		}else{
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw klienta!", AlfaSMessageBox.dlgTypeOk, 0 );
		}
    }

    public void onSzukaj(View v)
    {
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActSzukaj.class, callSzukaj );
    }
    
    public void onMenuAn10(View v)
    {
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActMenuAn10.class, callMenuAn10);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alfas_menu, menu);
		return true;
	}

	/**
	 * Every branch falls through to return true, unmatched ids included, so the superclass never
	 * sees a menu selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemNo = item.getItemId();
		switch( itemNo ){
			case R.id.menu_alfas_szukaj:
				onSzukaj(null);
				break;
			case R.id.menu_alfas_dokumenty:
			    onDokuments(null);
				break;
			case R.id.menu_alfas_synchro:
			    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActSynch.class, callSynch);
				break;
			case R.id.menu_alfas_synchro_mm:
				AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActSynchMM.class, callSynchMM);
			    break;
			case R.id.menu_alfas_apgrejd:
				AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgApgrejd.class, callChooseApgrejd );
				break;
			case R.id.menu_alfas_zamknij:
			    finish();
				break;
			case R.id.menu_alfas_magazyn:
				AlfaS.gi().openAlfaSActStd(this, AlfaSActLMagazyn.class);
				break;
			case R.id.menu_alfas_trasa:    
				AlfaS.gi().openAlfaSActStd(this, AlfaSActLTrasa.class );
				break;    
			case R.id.menu_alfas_dostawy:
				AlfaS.gi().openAlfaSActStd(this, AlfaSActLKursyRap.class);
				break;
			case R.id.menu_alfas_raporty:
				AlfaS.gi().openAlfaSActStd(this, AlfaSActLSprzedazRap.class);
				break;    
			case R.id.menu_alfas_ustawienia:
				AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgUstawienia.class, callChooseUstawienia );
			    break;
			case R.id.menu_alfas_inne_admin:
			    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgAdmin.class, callChooseAdmin );
				break;
			// StartProc false opens the about screen as plain information. It is not a for-result
			// launch, so the -99 close path cannot fire from here.
			case R.id.menu_alfas_o_programie:
				AlfaSActAbout._set_StartProc = false;
				AlfaS.gi().openAlfaSActStd(this, AlfaSActAbout.class);
				break;
			case R.id.menu_alfas_test:
				AlfaS.gi().openAlfaSActStd(this, AlfaSActTest.class);
				break;
			}
		return true;
	}
	
	/**
	 * The first test catches the returns that may change the rows or the filter: search or sync
	 * reporting 1, and any return from a new document whatever its result code. Those refresh the
	 * search icon and the list; every other return goes to the switch.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		if( ( ( requestCode == callSzukaj ) && ( resultCode == 1 ) ) ||
			( ( requestCode == callSynch ) && ( resultCode == 1 ) ) ||
			( requestCode == callNewDok ) ){
			setLupkaImg();
			vList.refreshDBList();
		}else{
			switch( requestCode ){
				case callAbout:	
					if( resultCode == -99 ){
						finish();
					}
					break;
				// The result is the chosen index: 0 gives ZA, 1 ZF, 2 ZP, 3 ZW, and any other
				// value XX. For example, 2 opens AlfaSActDok for the selected client with type ZP
				// and curDokId -1.
				case callChooseTypDok:
					{
						String _typDok;

						switch( resultCode ){
							case 0:
								_typDok = "ZA";
								break;
							case 1:
								_typDok = "ZF";
								break;
							case 2:
								_typDok = "ZP";
								break;
							case 3:
								_typDok = "ZW";
								break;
							default:
								_typDok = "XX";
								break;
						}
						// Tested after the mapping, so only a negative code skips the document; a
						// code of 4 or more still opens one typed XX.
						if( resultCode >= 0 ){
							AlfaSActDok._set_curKlientId = vList.curId0;
							AlfaSActDok._set_curDokId = -1;
							AlfaSActDok._set_typDok = _typDok;
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActDok.class, callNewDok );
						}
					}
					break;
				// Repeats the options-menu branches one for one, except search and documents. This
				// way the header menu button, shown only from API 29, reaches the same screens.
				case callMenuAn10:
					switch( resultCode ){
						case AlfaSActMenuAn10.MenuAn10emulSynchro:
						    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActSynch.class, callSynch);
							break;
						case AlfaSActMenuAn10.MenuAn10emulSynchroMM:
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActSynchMM.class, callSynchMM);
						    break;
						case AlfaSActMenuAn10.MenuAn10emulUpgrade:
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgApgrejd.class, callChooseApgrejd );
							break;
						case AlfaSActMenuAn10.MenuAn10emulClose:
						    finish();
							break;
						case AlfaSActMenuAn10.MenuAn10emulMagazyn:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLMagazyn.class);
							break;
						case AlfaSActMenuAn10.MenuAn10emulTrasa:    
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLTrasa.class );
							break;    
						case AlfaSActMenuAn10.MenuAn10emulDostawy:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLKursyRap.class);
							break;
						case AlfaSActMenuAn10.MenuAn10emulRaporty:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLSprzedazRap.class);
							break;    
						case AlfaSActMenuAn10.MenuAn10emulUstawienia:
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgUstawienia.class, callChooseUstawienia );
						    break;
						case AlfaSActMenuAn10.MenuAn10emulAdmin:
						    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgAdmin.class, callChooseAdmin );
							break;
						case AlfaSActMenuAn10.MenuAn10emulOProgramie:
							AlfaSActAbout._set_StartProc = false;
							AlfaS.gi().openAlfaSActStd(this, AlfaSActAbout.class);
							break;
						case AlfaSActMenuAn10.MenuAn10emulTest:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActTest.class);
							break;
					}
					break;
					
				case callUpgrade:
					break;
				// Picks the simple or the HTML upgrade screen; other codes do nothing.
				case callChooseApgrejd:    
					switch( resultCode ){
						case AlfaSActChoiceImgApgrejd.ApgrejdProsty:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActUpgrade.class);
						    break;
						case AlfaSActChoiceImgApgrejd.ApgrejdHtml:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActUpgradeHtml.class );
							break;
					}
					break;
				// The settings chooser returns an index from 0 to 6. Choice 2 leads to a further
				// interface chooser, the others open a settings screen directly, and unknown codes
				// are ignored.
				case callChooseUstawienia:
					switch( resultCode ){
						case 0:
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefsAlfasIni.class);
						    break;
						case 1:
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefsDodatki.class);
							break;
						case 2:
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgUstawieniaInterf.class, callChooseUstawieniaInterfejsu );
						    break;
						case 3:
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefsMM.class);
							break;
						case 4:
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefsNumeracja.class);
							break;
						case 5:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActASProj.class);
							break;
						case 6:
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefsInne.class);
							break;
					}
					break;
				// The interface choices differ only in the XML resource written to
				// AlfaSPrefs._set_resId before the same AlfaSPrefs screen is opened.
				case callChooseUstawieniaInterfejsu:
					switch( resultCode ){
						case AlfaSActChoiceImgUstawieniaInterf.AlfaSActChoiceImgUstawieniaInterf_LTow:
							AlfaSPrefs._set_resId = R.xml.prefs_interf_ltow;
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefs.class);
							break;
						case AlfaSActChoiceImgUstawieniaInterf.AlfaSActChoiceImgUstawieniaInterf_LPozDok:
							AlfaSPrefs._set_resId = R.xml.prefs_interf_lpoz;
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefs.class);
							break;
						case AlfaSActChoiceImgUstawieniaInterf.AlfaSActChoiceImgUstawieniaInterf_Klaw:
							AlfaSPrefs._set_resId = R.xml.prefs_interf_klaw;
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefs.class);
							break;
						case AlfaSActChoiceImgUstawieniaInterf.AlfaSActChoiceImgUstawieniaInterf_Pozos:
							AlfaSPrefs._set_resId = R.xml.prefs_interf_inne;
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefs.class);
							break;
						case AlfaSActChoiceImgUstawieniaInterf.AlfaSActChoiceImgUstawieniaInterf_LKat:
							AlfaSPrefs._set_resId = R.xml.prefs_interf_lkat;
							AlfaS.gi().openAlfaSActStd(this, AlfaSPrefs.class);
							break;
					}
					break;
				// Visit results 10, 11 and 12 map to ZA, ZP and ZW. The range check means the XX
				// default is never passed on; for example, 11 opens a new ZP document for the
				// selected client.
				case callWizyta:
					{
						String _typDokZWizyty;
						switch( resultCode ){
							case 10:
								_typDokZWizyty = "ZA";
								break;
							case 11:
								_typDokZWizyty = "ZP";
								break;
							case 12:
								_typDokZWizyty = "ZW";
								break;
							default:
								_typDokZWizyty = "XX";
						}
						if( ( resultCode >= 10 ) && ( resultCode <= 12 ) ){
							AlfaSActDok._set_curKlientId = vList.curId0;
							AlfaSActDok._set_curDokId = -1;
							AlfaSActDok._set_typDok = _typDokZWizyty;
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActDok.class, callNewDok );
						}
					}
					break;

				case callChooseAdmin:
					switch(resultCode){
						case AlfaSActChoiceImgAdmin.AdminKasowanieBazy:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActAdminDelDB.class);
							break;
						case AlfaSActChoiceImgAdmin.AdminCzyszczenieMM:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActAdminCleanMMDir.class);
							break;
						case AlfaSActChoiceImgAdmin.AdminDBCopy2Serwis:
							AlfaS.gi().openAlfaSActStd(this, AlfaSActAdminCopyDB2Serwis.class);
							break;
					}
					break;
					
				// Both document lists return 1 to ask for refresh(); any other code leaves the
				// screen unchanged.
				case callListaDok:	
				case callListaDokKli:	
					switch( resultCode ){
						case 1:
							refresh();
							break;
					}
					break;
					
				// The all-client lists set _set_idKli to -1, and the per-client lists set it to
				// curId0. In each case the value goes to the list activity and its DB list class
				// together.
				case callChDocActionType:
					switch( resultCode ){
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceNowyDok:
							onNewDokument( null );
							break;
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceListaDok:
							AlfaSDBListXDLDok._set_idKli = -1;
							AlfaSActLXDLDok._set_idKli = -1;
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActLXDLDok.class, callListaDok);
							break;
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceListaPlat:
							AlfaSDBListXDLPlatn._set_idKli = -1;
							AlfaSActLXDLPlatn._set_idKli = -1;
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLXDLPlatn.class);
							break;
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceNowaWizyta:
							onNewWizyta( null );
							break;
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceListaDokKli:
							AlfaSDBListXDLDok._set_idKli = AlfaSActLXDLDok._set_idKli = vList.curId0;
							AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActLXDLDok.class, callListaDokKli);
							break;
						case AlfaSActChoiceImgLKliDocsAction.ASChoiceListaPlatKli:
							AlfaSDBListXDLPlatn._set_idKli = AlfaSActLXDLPlatn._set_idKli = vList.curId0;
							AlfaS.gi().openAlfaSActStd(this, AlfaSActLXDLPlatn.class);
							break;
					}
					break;

				// Any MM sync return, and any sync return other than 1, ends here without a
				// refresh.
				case callSynch:
				case callSynchMM:
			    	break;
			}
		}
	}
}

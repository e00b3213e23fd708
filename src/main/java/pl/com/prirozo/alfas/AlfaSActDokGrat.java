/*
 * Gifts and promotions tab of the document editor; it shares curDok with the master AlfaSActDok.
 * The upper list shows every promotion with its status for the current document. The lower list
 * shows document positions whose gratis field is above zero. onWydaj sends type 'j' promotions to
 * a price change and other promotions to adding a gift position. onWydaj and onCofnij redraw both
 * lists, because a promotion's status depends on the positions.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

public class AlfaSActDokGrat extends AlfaSActTab {

	AlfaSVTL wydGratList;
	AlfaSVTL gratList;
	AS_DokHandl curDok;
	TableLayout.LayoutParams tableLayoutParams;
	Button wydajBut;	
	Button opisBut;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dok_grat);
		super.onCreate(savedInstanceState);
		
        // masterTab must be the AlfaSActDok; the document object is the same instance the other
        // tabs edit.
        curDok = ((AlfaSActDok)masterTab).curDok;        
        gratList = (AlfaSVTL)findViewById(R.id.vtl_promo);        
        wydGratList = (AlfaSVTL)findViewById(R.id.vtl_promo_wydane);        
        
        recalculateGratisyPromo();
        recalculateGratisyGrat();
	}
	
	protected void recalculateGratisyPromo() {
		
		CPromocja cp = new CPromocja();
		gratList.removeAllViews();		
		
		//Refresh promo
		int err = DBObj.OpenLPromo(0);
		// CloseLPromo runs only when the cursor opened; on failure a toast shows the error code
		// and the list stays empty.
		if (err == 0) {
			err = DBObj.GetNextLPromo(cp);
			while (err == 0)
			{
				doubleObj lackVal = new doubleObj();
				stringObj mess = new stringObj();

				// Loads the full promotion for the id the cursor returned before its status is
				// checked.
				DBObj.GetPromo(cp);
				// Status values handled below: 0 means conditions not met and 2 means the gift is
				// already given.
				int status = curDok.promo.checkPromoOK(cp, lackVal, mess);
				
			    ((AlfaSVTLPromo)gratList).addItemToList(cp.id, cp.id, cp.nazwa, cp.nazwaTow, cp.ile, status);
			    
			    err = DBObj.GetNextLPromo(cp);
			}    		
			DBObj.CloseLPromo(cp);			
		} else {
    		String s="Błąd otwarcia listy promocji " + Integer.toString(err);
    		Util.displayToast(s);
		}
		
	}
	
	void recalculateGratisyGrat() {
		AS_DokPozHandl cpoz;
		CTowar ctow = new CTowar();
		
		wydGratList.removeAllViews();
		// List ids are indexes into lDokPoz, not database ids, so onCofnij can pass the selected
		// id straight to AS_DokPozHandl_Del.
		for (int ind = 0; ind < curDok.lDokPoz.size(); ind++) {
			cpoz = curDok.lDokPoz.get(ind);
			if (cpoz.gratis > 0) {
				ctow.id = cpoz.idTow;
				DBObj.GetTowar(ctow);
				((AlfaSVTLPromo)wydGratList).addItemToList(ind, ind, cpoz.nazwaTow, "", cpoz.ilosc, 2);
			}
		}
	}
	
	public void onWydaj_zwykly(View v, CPromocja cpro) {
		CPozycja cpoz = new CPozycja();
		CTowar ctow = new CTowar();
		doubleObj lackVal = new doubleObj();
		stringObj mess = new stringObj();

		// For 0, if GRATISY_CHECK_WARUNEK is 0 the case falls through to default and the gift is
		// given anyway; 2 refuses; any other value gives the gift.
		int promoOK = curDok.promo.checkPromoOK(cpro, lackVal, mess);
		switch (promoOK) {
		case 0:
			if (AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.GRATISY_CHECK_WARUNEK) != 0) {
				new AlfaSMessageBox(this, null, "Informacja", "Warunki wydania gratisu nie są spełnione!", AlfaSMessageBox.dlgTypeOk, 0);	    			
				break;
			}    			
		default:
			ctow.id = cpro.idGratisu;
			int err = DBObj.GetTowar(ctow);		     			
			if (err != 0) {
				new AlfaSMessageBox(this, null, "Błąd", "Błąd przy wyszukiwaniu gratisu w bazie towarów!", AlfaSMessageBox.dlgTypeOk, 0);	    			
			} else {
				cpoz.idDokumentu 		= curDok.idDok;
				cpoz.id					= 0;
				cpoz.idTowaru			= cpro.idGratisu;
				cpoz.stawkaVAT  		= ctow.stawkaVAT;
				cpoz.ilosc 				= cpro.ile;
				cpoz.ilosc2 			= 0;
				cpoz.cena				= 0.01;
				cpoz.status				= 0;
				cpoz.typUpustu			= 0;
				cpoz.upust				= 0;
				cpoz.upustKwotowy		= 0;
				cpoz.wartosc			= 0.01;        			
				cpoz.gratis = cpro.id;
				
				// Adds the position linked to the promotion id, then sets the quantity from the
				// promotion, the price and original price to 0.01, the discount to zero and the
				// VAT rate from the product, and writes it back with AS_DokPozHandl_Mod.
				int idxPoz = curDok.AS_DokPozHandl_Add(cpoz.idTowaru, ctow.nazwa, cpro.id);
				AS_DokPozHandl dp = curDok.lDokPoz.get(idxPoz);
				dp.setIlosc(cpro.ile);
				dp.setCenaOrig(0.01, true);
				dp.setCena(0.01);
				dp.setUpustOrig(0.0, true);
				dp.setUpust(0.0);
				dp.setStawkaVAT(ctow.stawkaVAT);
				dp.setGratis(cpoz.gratis);
				curDok.AS_DokPozHandl_Mod(idxPoz, dp);
				recalculateGratisyGrat();
				recalculateGratisyPromo();
			}    			
			break;
		case 2:
			new AlfaSMessageBox(this, null, "Informacja", "Gratis jest już wydany!", AlfaSMessageBox.dlgTypeOk, 0);	    						
			break;
		}
	}
	
	public void onWydaj_cena_prog(View v, CPromocja cpro) {
    		doubleObj lackVal = new doubleObj();
    		stringObj mess = new stringObj();
    		
    		// Same case pattern as onWydaj_zwykly, but the check and the action change prices of
    		// existing positions instead of adding one.
    		int promoOK = curDok.promo.checkJareksPromoOK(cpro, lackVal, mess);
    		
    		switch (promoOK) {
    		case 0:
    			if (AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.GRATISY_CHECK_WARUNEK) != 0) {
            		new AlfaSMessageBox(this, null, "Informacja", "Warunki dla Promocji nie są spełnione!", AlfaSMessageBox.dlgTypeOk, 0);	    			
        			break;
        		}    			
    			
    		default:
    			curDok.promo.PozmieniajCenyPromocjaJareks(cpro);
	        		break;
	        		
    		case 2:
    			new AlfaSMessageBox(this, null, "Informacja", "Cena jest już ustawiona na promocyjną!", AlfaSMessageBox.dlgTypeOk, 0);	    						
    			break;
			}
	}
	
	public void onWydaj(View v) {
		CPromocja cpro = new CPromocja();
		int idProm = gratList.curId0;
		
		// The promotion list's curId0 is a promotion id; a value of zero or less means nothing is
		// selected and nothing happens.
		if (idProm > 0) 
		{
			cpro.id = idProm;
    		int err = DBObj.GetPromo(cpro);
    		if (err != 0) {
    			new AlfaSMessageBox(this, null, "Błąd", "Błąd przy wyszukiwaniu promocji!!??!", AlfaSMessageBox.dlgTypeOk, 0);	    			
    		} else {
    			switch (cpro.typSztWar) {
    			case 'j':
    				onWydaj_cena_prog(v, cpro);
    				break;
    			default:
    				onWydaj_zwykly(v, cpro);
    				break;
    			}
    		}
		}		
	}
	
	public void onCofnij(View v) {
		int ind = wydGratList.curId0;
					
		// A negative index means no gift row is selected. After a delete the later indexes shift,
		// so both lists are rebuilt.
		if (ind < 0) {
			new AlfaSMessageBox(this, null, "Informacja", "Zaznacz gratis, którego wydanie chcesz cofnąć.", AlfaSMessageBox.dlgTypeOk, 0);	    			
		} else {
			curDok.AS_DokPozHandl_Del(ind);
			recalculateGratisyGrat();
			recalculateGratisyPromo();
		}
	}
	
	public void onInfo(View v) {
		stringObj mess = new stringObj();
		CPromocja cpro = new CPromocja();
		int idProm = gratList.curId0;
		
		if (idProm > 0) 
		{
			cpro.id = idProm;
    		int err = DBObj.GetPromo(cpro);
    		if (err != 0) {
    			new AlfaSMessageBox(this, null, "Błąd", "Błąd przy wyszukiwaniu promocji!!??!", AlfaSMessageBox.dlgTypeOk, 0);	    			
    		} else {
    			// Builds the full promotion description into mess and shows it.
    			curDok.promo.GetPromoFullOpis(cpro, mess);
    			new AlfaSMessageBox(this, null, "Informacja", mess.get(), AlfaSMessageBox.dlgTypeOk, 0);	    			
    		}
		}		
	}
}

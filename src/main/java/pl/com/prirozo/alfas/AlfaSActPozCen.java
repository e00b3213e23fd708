/*
 * An Android screen for editing one document line's quantity, net price and discount, with the
 * line, its index and the add/modify mode passed in through static fields before launch. Losing
 * focus on a field validates its text, writes the value to curPoz and calls refresh, which derives
 * price from discount or the reverse and recomputes net and gross values. Wizard buttons open
 * helper activities, and their results come back through onActivityResult, where they are replayed
 * as a simulated focus loss. OK commits any pending edit, checks the minimum-price rule and stores
 * the line in its document. Cancel in add mode deletes the line.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Comparator;
import java.util.TreeSet;

public class AlfaSActPozCen extends AlfaSAct {
	/**
	 * Inputs read once at the start of onCreate, so they must be set before the activity is
	 * opened.
	 */
	public static int _set_curPozIdx;
	public static AS_DokPozHandl _set_curPoz;
	public static int _set_AlfaSActPozCenMode = 0;
	protected int AlfaSActPozCenMode;
	/**
	 * In MOD mode the left OK and cancel buttons are hidden; in ADD mode cancelling removes the
	 * line from the document (see anulPoz).
	 */
	public static final int AlfaSActPozCenMode_ADD = 0; /* poz add */
	public static final int AlfaSActPozCenMode_MOD = 1; /* poz mod */

	AlfaSVEditText asvIlosc;
	AlfaSVEditText asvCena;
	AlfaSVEditText asvUpust;

	/**
	 * Config value: 0 hides all four price buttons, 1 hides only button D, and other values show
	 * all four.
	 */
	int useCenaABC;
	int useGazetka;
	/**
	 * Filled in onCreate only when the promotional-leaflet feature is on and the product has
	 * status bit 0x40; it appears in the price label only above 0.01.
	 */
	double cenaZGazetki = 0;
	
	EditText vWartNetto;
	EditText vWartBrutto;

	TextView vNazwa;
	TextView vIloscT;
	TextView vUpustT;
	TextView vCenaT;
	
	private double ilosc;
	private double upust;
	private double cena;
	/**
	 * List price from curPoz.cena_netto_orig, used as the base for every discount calculation;
	 * zero means values are computed straight from cena.
	 */
	private double cena_orig;
	private double wartNetto;
	private double wartBrutto;

	AS_DokPozHandl curPoz;
	int curPozIdx;
	double cenaZakupu;
	/**
	 * These three limits are set by ComputeMaxUpust and passed to the margin wizard.
	 */
	double max_upust;
	double max_narzut;
	double min_marza;

	/**
	 * Config mode from 0 to 4 selecting the minimum-price rule, as listed in
	 * SprawdzMoznaPonizejCenyZakupu.
	 */
	int RedBelowZakup;
	private String curvIloscText;

	ImageButton uwBut;
	ImageButton wIloscBut;
	ImageButton wUpustBut;
	ImageButton wCenaBut;
	ImageButton gazetkaBut;
	ImageButton promocjaBut;

	Button cenaABut;
	Button cenaBBut;
	Button cenaCBut;
	Button cenaDBut;
	
	CTowar ct;
	CKlient ck;
	
	int allowCenaChange; /* czy wolno zmiana upust/cena */
	/**
	 * Stays false until onCreate has filled the fields, and is cleared while a focus handler
	 * rewrites fields, so focus-loss events raised meanwhile return early.
	 */
	boolean enableTextWatchers = false;

	/**
	 * Request codes that onActivityResult uses to tell the helper activities apart.
	 */
	protected static final int histSprzOpenReq = 1;
	protected static final int upMarOpenReq = 2;
	protected static final int iloscJednMiarOpenReq = 3;
	protected static final int uwagiOpenReq = 4;
	
	/**
	 * Dialog id passed to the promotion question box.
	 */
	protected static final int dlgPromoId = 100;
	
    // --------------------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState) {
    	int answ;
    	
    	// The static inputs are copied into instance fields so that later changes to the statics
    	// do not affect this screen.
    	curPozIdx = _set_curPozIdx;
    	curPoz = _set_curPoz;
    	AlfaSActPozCenMode = _set_AlfaSActPozCenMode;

    	setContentView(R.layout.poz_cen);
    	super.onCreate(savedInstanceState);
    	if (AlfaSActPozCenMode == AlfaSActPozCenMode_MOD) {
    		Button bl = (Button)findViewById(R.id.ok_left_button);
    		Button bc = (Button)findViewById(R.id.cancel_left_button);
    		bl.setVisibility(View.INVISIBLE);
    		bc.setVisibility(View.INVISIBLE);
    	}

    	ct = AlfaS.gi().uGlb.glb_curTow;
    	
        /* nazwa */
        vNazwa = (TextView)findViewById(R.id.pozCenNazwaTow);
        String s = curPoz.getNazwaTow(curPoz.gratis);
        vNazwa.setText(s);

        /* ilosc */
        asvIlosc = (AlfaSVEditText)findViewById(R.id.pozCenIlosc);
        // ilosc and curvIloscText are set in the same expression that fills the field, so the
        // field and the cached quantity start out equal.
        asvIlosc.setText(curvIloscText = Util.FormatIlosc(ilosc = curPoz.ilosc));
        asvIlosc.setOnFocusChangeListener(
        		new View.OnFocusChangeListener(){
        			public void onFocusChange(View arg0, boolean arg1) {
        				OnChangeFocusIlosc(arg0, arg1);
        			}
        		}
        );
        
        vIloscT = (TextView)findViewById(R.id.pozCenNaMagazynie);
        setvIloscT();
        
        /* cena */
        asvCena = (AlfaSVEditText)findViewById(R.id.pozCenCena);
        asvCena.setText(Util.FormatKwota(cena = curPoz.cena_netto_dok));
        asvCena.setOnFocusChangeListener(
        		new View.OnFocusChangeListener(){
        			public void onFocusChange(View arg0, boolean arg1) {
        				OnChangeFocusCena(arg0, arg1);
        			}
        		}
        );
        
        /* procUpust */
        asvUpust = (AlfaSVEditText)findViewById(R.id.pozCenUpust);
        asvUpust.setText(Util.FormatKwota(upust = curPoz.upust_dok));
        asvUpust.setOnFocusChangeListener(
        		new View.OnFocusChangeListener(){
        			public void onFocusChange(View arg0, boolean arg1) {
        				OnChangeFocusUpust(arg0, arg1);
        			}
        		}
        ); 
        vUpustT = (TextView)findViewById(R.id.pozCenUpustOrig);
        // The original discount is shown rounded in parentheses next to the editable one.
        s = "(" + Double.toString(Util.RoundKwota(curPoz.upust_orig)) + ")";
        vUpustT.setText(s);
        
        
        /* wartNetto */
        vWartNetto = (EditText)findViewById(R.id.poz_wart_netto);
        /* wartBrutto */
        vWartBrutto = (EditText)findViewById(R.id.poz_wart_brutto);
        
        /* lokalne rzeczy */
        useCenaABC = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.USE_CENA_ABC);
        RedBelowZakup = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.RED_PONIZEJ_CENY_ZAKUPU);
        useGazetka = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.USE_GAZETKA);
        allowCenaChange = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.ALLOW_UPUST_CHANGE);
        // Must come after RedBelowZakup is read, because modes 3 and 4 change the discount cap.
        ComputeMaxUpust();
        
        /* przyciski cen etc. */
        cenaABut = (Button)findViewById(R.id.cena_a_button);
        cenaBBut = (Button)findViewById(R.id.cena_b_button);
        cenaCBut = (Button)findViewById(R.id.cena_c_button);
        cenaDBut = (Button)findViewById(R.id.cena_d_button);
        if (useCenaABC == 0) {
        	cenaABut.setVisibility(View.GONE);
        	cenaBBut.setVisibility(View.GONE);
        	cenaCBut.setVisibility(View.GONE);
        	cenaDBut.setVisibility(View.GONE);
        }
        if (useCenaABC == 1) {
        	cenaDBut.setVisibility(View.GONE);
        }
        gazetkaBut = (ImageButton)findViewById(R.id.gazetka_button);
        promocjaBut = (ImageButton)findViewById(R.id.promocja_button);
        // The leaflet button stays visible only when the feature is on, the product has status bit
        // 0x40, and the lookup returns 0 with a nonzero price. ck is loaded only on this path, and
        // onGazetka reuses it.
        if(useGazetka == 1) {
        	/* cena z gazetki */
        	if ((ct.status & 0x40) == 0) {
        		gazetkaBut.setVisibility(View.GONE);
        	}
        	else {
        		doubleObj d = new doubleObj();
        		
        		ck = new CKlient(); ck.id = curPoz.myDok.idKli;
        		DBObj.GetKlient(ck);
        		answ = DBObj.GetElseCenaGazetka(ck, ct, d);
        		if (answ != 0 || d.get() == 0.) {
        			gazetkaBut.setVisibility(View.GONE);
        		}
        		cenaZGazetki = d.get();
        	}
        	/* promocja */
        	if ((ct.status & 0x80) == 0) {
        		promocjaBut.setVisibility(View.GONE);
        	}
        }
        else {
        	gazetkaBut.setVisibility(View.GONE);
        	promocjaBut.setVisibility(View.GONE);
        }
        
        
        /* cena orig */
        vCenaT = (TextView)findViewById(R.id.pozCenCenaOrig);
        String cenaTxt = "";
        String zakTxt = "";
        String gazTxt = "";
        // Screens of type ScrXLarge get full label prefixes; all others get one-letter ones.
        switch(AlfaS.util.uScr.GetScrType()) {
        case ScrXLarge:
            cenaTxt = "cennik:";
            zakTxt = "zak:";
            gazTxt = "gaz:";
            break;
        default:
            cenaTxt = "c:";
            zakTxt = "z:";
            gazTxt = "g:";
            break;
        }
        s = "(" + cenaTxt + Double.toString(Util.RoundKwota(cena_orig = curPoz.cena_netto_orig)) + ")";

        cenaZakupu = ct.GetTowCenaZakupu();
        int scz;
        scz = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.SHOW_CENA_ZAKUPU);
        // Config values 1 to 3 add the purchase price to the label; 0 and 4 leave it out.
        if (scz >= 1 && scz <= 3) {
        	s = s + " [" + zakTxt + Util.FormatKwota(Util.RoundKwota(cenaZakupu)) + "]";
        }
        if (cenaZGazetki > 0.01) {
        	s = s + " [" + gazTxt + Util.FormatKwota(Util.RoundKwota(cenaZGazetki)) + "]";
        }
        vCenaT.setText(s);
        
        /* uwagi */
        uwBut = (ImageButton)findViewById(R.id.poz_uwagi);
        setUwagiIcon();

        /* ewent ze visibility, disable */
        wIloscBut = (ImageButton)findViewById(R.id.wizard_ilosc);
        wUpustBut = (ImageButton)findViewById(R.id.wizard_upust);
        wCenaBut = (ImageButton)findViewById(R.id.wizard_cena);

        // When price changes are not allowed, the price and discount fields, the price buttons and
        // both wizards are locked, and only the quantity stays editable.
        if (allowCenaChange == 0) {
        	asvUpust.setEnabled(false);
        	asvCena.setEnabled(false);
            if (cenaABut != null) cenaABut.setEnabled(false);
            if (cenaBBut != null) cenaBBut.setEnabled(false);
            if (cenaCBut != null) cenaCBut.setEnabled(false);
            if (cenaDBut != null) cenaDBut.setEnabled(false);
            if (gazetkaBut != null) gazetkaBut.setEnabled(false);
            wUpustBut.setEnabled(false);
            wCenaBut.setEnabled(false);
        }
        // SHOW_CENA_ZAKUPU 0 disables both the discount and price wizards; 4 disables only the
        // discount wizard and hides the original-discount label.
        switch(AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.SHOW_CENA_ZAKUPU)) {
        case 0:
        	wUpustBut.setEnabled(false);
        	wCenaBut.setEnabled(false);
        	break;
        case 4:
        	wUpustBut.setEnabled(false);
        	vUpustT.setVisibility(View.GONE);
        	break;
        default:
        	break;
        }
        // 'x' is neither 'c' nor 'u', so only the net and gross values are computed and the price
        // and discount fields keep their loaded text.
        refresh('x');
        enableTextWatchers = true;
                
        asvIlosc.selectAll();
        asvIlosc.requestFocus();
        
        
    	// In debug mode the document's line list is checked against the database, and a warning is
    	// shown when the check returns a positive result.
    	if (AlfaS.gi().uGlb.glb_debug_mode == 1) {
    		intObj idBadPoz = new intObj();
    		intObj idTowInList = new intObj();
    		intObj idTowInDB = new intObj();
    		stringObj mess = new stringObj();
    		AS_DokHandl curDok = (AS_DokHandl)curPoz.myDok;
    		
    		answ = curDok.DokCheckPozListWithDB(idBadPoz, idTowInList, idTowInDB, mess);
    		
    		if(answ > 0) {
    			new AlfaSMessageBox(AlfaSActPozCen.this,
    					null,
    					"Uwaga",
    					mess.get(),
    					AlfaSMessageBox.dlgTypeOk, 0);
    		}
    	}
	}

	/* ========================================================================= */
	protected void ComputeMaxUpust() {
		// Starts from the product's own maximum discount with no minimum margin. In modes 3 and 4
		// a positive product upust lifts the discount cap to 99.9999 and becomes the minimum
		// margin as a fraction; for example, 15 gives min_marza 0.15.
		max_upust = AlfaS.gi().uGlb.glb_curTow.maksUpust;
		min_marza = 0.0;
		max_narzut = 99.9999;
		
		if((RedBelowZakup == 3) || (RedBelowZakup == 4)) {
			CTowar ct; ct = AlfaS.gi().uGlb.glb_curTow;
			if(ct.upust > 0.0) { /* not checking validity */
				max_upust = 99.9999;
				min_marza = ct.upust/100.0;
			}
		}
	}
	
	// --------------------------------------------------------------------------------
    protected void setvIloscT() {
    	// Shows stock less this line's quantity; for example, 50 in stock and 12 on the line gives
    	// "[stan:38.0]".
    	String s =
    	"[stan:" + Double.toString(ct.naMagazynie - curPoz.ilosc) + "]";
    	
    	vIloscT.setText(s);
	}

	// --------------------------------------------------------------------------------
    public boolean iloscHasFocus = false;
	public String chgIloscPrzed;
    /**
     * On gaining focus the current text is saved as the fallback. On losing focus, commas are
     * turned into dots before validation. Invalid input restores the fallback text. Valid input
     * updates curPoz, the stock label and the values.
     */
    private void OnChangeFocusIlosc(View v, boolean hasFocus) {
		EditText et;
		doubleObj d = new doubleObj();
		
		et = (EditText)v;
		iloscHasFocus = hasFocus;
		if(hasFocus) {
			chgIloscPrzed = et.getEditableText().toString();
		}
		else {
			if(!enableTextWatchers)
				return;
			enableTextWatchers = false;
			
			if(!Util.ValidIlosc(et.getEditableText().toString().replace(',', '.'), d)) {
				et.getEditableText().clear();
				et.getEditableText().append(chgIloscPrzed);
			}
			else {
				curPoz.setIlosc(ilosc = d.get());
				setvIloscT();
				refresh('i');
			}
			
			enableTextWatchers = true;
		}
	}

	// --------------------------------------------------------------------------------
    public String chgCenaPrzed;
    public boolean cenaHasFocus = false;
    /**
     * On losing focus the typed price is checked against the discount cap through its implied
     * discount. For example, a list price of 10 and a typed price of 7 give 30%; if max_upust is
     * 20, the price is recomputed by computeCU from the list price and the cap.
     */
    private void OnChangeFocusCena(View v, boolean hasFocus) {
		EditText et;
		double d;
		doubleObj dObj;
		dObj = new doubleObj();
		
		et = (EditText)v;
		cenaHasFocus = hasFocus;
		if(hasFocus) {
			chgCenaPrzed = et.getEditableText().toString();
		}
		else {
			if(!enableTextWatchers) return;
			enableTextWatchers = false;
			
			try {
				if(!Util_Dok.validDouble(et.getEditableText().toString(), dObj)) {
					throw new AlfaSException("Błędnie wpisana cena?");
				}
				
				/* check actualy upust
				 * redukcja cen powoduje w praktyce takie cuda ze cena_orig nie jest bazowa */
				if(cena_orig == 0.0) d = 0.0;
				else d = (100. - dObj.get()/cena_orig*100.);

				if(d > max_upust) {
					/* upust was reduced! */

					d = Util_Dok.computeCU('c', cena_orig, 0.0, max_upust);
					dObj.set(d);

	                // Set before the box opens so that onOK defers saving until maxUpustHandler
	                // runs.
	                maxUpustMBOpen = true;
	                new AlfaSMessageBox(AlfaSActPozCen.this,
	                		maxUpustHandler,
	                		"Informacja",
	                		"Przekroczono upust maksymalny! Cena została skorygowana do dozwolonej.",
	                		AlfaSMessageBox.dlgTypeOk, 0);
					asvCena.setText(Util.FormatKwota(dObj.get()));
				}

				// Any failure above skips this and lands in the catch, which restores the fallback
				// text and shows the error.
				curPoz.setCena(cena = dObj.get());
				refresh('c');
			}
			catch (AlfaSException e) {
				et.getEditableText().clear();
				et.getEditableText().append(chgCenaPrzed);
				Util.displayToast(e.sBlad);
			}
			
			enableTextWatchers = true;
		}
	}
    
    // --------------------------------------------------------------------------------
    boolean maxUpustMBOpen = false;
    boolean closingWindow = false;
    /**
     * Receives the close message of the max-discount box. If OK was pressed while the box was
     * open, it now finishes the save that onOK deferred.
     */
    Handler maxUpustHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (closingWindow) {
    			onOKDokoncz();
    		}
    		maxUpustMBOpen = false;
    	}
    };
    public boolean upustHasFocus = false;

    /**
     * Mirrors the price handler. An invalid number restores the fallback text, and a discount
     * above the cap is clamped to it (for example, 25 with a cap of 20 becomes 20) and the user is
     * told. enableTextWatchers is restored on both paths.
     */
    private void OnChangeFocusUpust(View v, boolean hasFocus) {
		EditText et;
		doubleObj dObj = new doubleObj();
		
		et = (EditText)v;
		upustHasFocus = hasFocus;
		if(hasFocus) {
			chgUpustPrzed = et.getEditableText().toString();
		}
		else {
			if(!enableTextWatchers) return;
			enableTextWatchers = false;
			
			if(!Util_Dok.validDouble(et.getEditableText().toString(), dObj)) {
				et.getEditableText().clear();
				et.getEditableText().append(chgUpustPrzed);
				enableTextWatchers = true;
			}
			else {
				if(dObj.get() > max_upust) {
					dObj.set(max_upust);
	                maxUpustMBOpen = true;
	                new AlfaSMessageBox(this,
	                		maxUpustHandler,
	                		"Informacja",
	                		"Przekroczono upust maksymalny! Skorygowana do dozwolonego.",
	                		AlfaSMessageBox.dlgTypeOk, 0);
					asvUpust.setText(Util.FormatKwota(dObj.get()));
				}
				
				curPoz.setUpust(upust = dObj.get());
				
				refresh('u');
				enableTextWatchers = true;
			}
		}
	}
    public String chgUpustPrzed;

    // --------------------------------------------------------------------------------
    private void refresh(char whatChanged) {
    	/* cena zmieniona; ilosc zmieniona; stawkavat */
    	if(whatChanged == 'c') {
    		/* wylicz cene i upust */
    		double d;
    		if(cena_orig != 0.0) {
    			// For example, a list price of 10 and a price of 8.5 give a raw discount of 15,
    			// which RoundUpust may then adjust; if it fails the discount becomes 0.
    			d = 100. - cena/cena_orig*100.;
    		}
    		else {
    			/* original price should be non zero ::: TBD ! */
    			d = 0.0;
    		}
    		try {
    			upust = Util_Dok.RoundUpust(cena_orig, d, cena);
    		} catch (AlfaSException e) {
    			Util.displayToast(e.sBlad);
    			upust = 0.0;
    		}
    		// The discount is written to curPoz directly here, not through setUpust.
    		asvUpust.setText(Util.FormatKwota(curPoz.upust_dok = upust));
    	}
    	if(whatChanged == 'u') {
    		/* wylicz cene */
    		double d;
    		d = cena_orig;
    		if(d == 0.0) d = cena; /* set original price according to recent price */
    		// For example, a base of 10 with a 15% discount gives 8.5. When the list price is
    		// zero, the current price serves as the base.
    		cena = Util.RoundKwota((100 - upust)/100. * d);
    		curPoz.setCena(cena);
    		asvCena.setText(Util.FormatKwota(cena));
    	}
    	try {	
    		if(cena_orig == 0.0) {
    			/* firmy z cenami startujacymi od 0 */
	    		wartNetto = Util_Dok.PozWartoscNetto(cena, 0., 0.,
	    				curPoz.stawkaVAT,
	    				ilosc, "**");
	    		wartBrutto = Util_Dok.PozWartosc(cena, 0., 0.,
	    				curPoz.stawkaVAT, 
	    				ilosc, "**");
    		}
    		else {
	    		// With a nonzero list price the values come from the list price and discount, not
	    		// from the rounded cena. On failure a toast is shown and the previous values stay
	    		// displayed.
	    		wartNetto = Util_Dok.PozWartoscNetto(cena_orig, upust, 0.,
	    				curPoz.stawkaVAT,
	    				ilosc, "**");
	    		wartBrutto = Util_Dok.PozWartosc(cena_orig, upust, 0.,
	    				curPoz.stawkaVAT, 
	    				ilosc, "**");
    		}
    	} catch (AlfaSException e) {
    		Util.displayToast(e.sBlad);
    	}
    	
    	vWartNetto.setText(Util.FormatKwota(wartNetto));
    	vWartBrutto.setText(Util.FormatKwota(wartBrutto));
	}
    
    // --------------------------------------------------------------------------------

	@Override
    public boolean ASKlawKeyViewIsRegistered(View v) {
		// Only the three numeric fields are handled by the base class's keyboard handling.
		return (v == asvIlosc) || (v == asvCena) || (v == asvUpust);
	}

	// --------------------------------------------------------------------------------
	public void onWizIlosc(View v) {
		// Commits any half-typed edit first, so the helper receives the current quantity and
		// price.
		FocusedUpustCenaFinish();

		AlfaSActPozCenIloscJedMiar._set_Ilosc = ilosc;
		AlfaSActPozCenIloscJedMiar._set_CenaAkt = cena;
		
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCenIloscJedMiar.class, iloscJednMiarOpenReq);
	}
	
	public void onWizCena(View v) {
		FocusedUpustCenaFinish();

		AlfaSActPozCenHistSprz._set_idKli = ((AS_DokHandl)curPoz.myDok).idKli;
		AlfaSActPozCenHistSprz._set_idTow = AlfaS.gi().uGlb.glb_curTow.id;
		AlfaSActPozCenHistSprz._set_idCurDok = ((AS_DokHandl)curPoz.myDok).idDok;
		
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCenHistSprz.class, histSprzOpenReq);
	}

	public void onWizUpust(View v) {
		FocusedUpustCenaFinish();
		
		// The helper gets every limit it needs to compute a discount within the same rules as this
		// screen.
		AlfaSActPozCenUpMar._set_max_upust = max_upust;
		AlfaSActPozCenUpMar._set_max_narzut = max_narzut;
		AlfaSActPozCenUpMar._set_min_marza = min_marza;
		AlfaSActPozCenUpMar._set_RedBelowZakup = RedBelowZakup;
		AlfaSActPozCenUpMar._set_cenaZakupu = cenaZakupu;
		AlfaSActPozCenUpMar._set_cenaZCennika = cena_orig;
		AlfaSActPozCenUpMar._set_curUpust = upust;
		
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCenUpMar.class, upMarOpenReq);
	}
	
	protected void setUwagiIcon() {
		if(curPoz.uwagi.trim().length() == 0) {
			uwBut.setImageResource(R.drawable.poz_uwagi_puste);
		}
		else {
			uwBut.setImageResource(R.drawable.poz_uwagi_niepuste);
		}
	}
	
	public void onPozUwagi(View v) {
		String s = curPoz.getPozUwagi();
		if (s == null) s ="";
		
		AlfaSActPozCenUwagi._set_PozUwagi = s;
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCenUwagi.class, uwagiOpenReq);
	}

	/**
	 * Keeps the current text as the fallback, shows the new price, then runs the focus-loss
	 * handler so the discount cap and refresh apply exactly as for typed input.
	 */
	public void onCenaX(double cenaNowa) {
		chgCenaPrzed = asvCena.getEditableText().toString();
		asvCena.setText(Util.FormatKwota(cena = cenaNowa));
		OnChangeFocusCena(asvCena, false); /* simulate lost focus */
	}
	
	public void onGazetka(View v) {
		doubleObj cg = new doubleObj();
		int answ;
		// The loop body runs once. The leaflet price is applied only when the lookup returns 0.
		for(;;) {
			answ = DBObj.GetElseCenaGazetka(ck, ct, cg);
			if (answ == 0) {
				onCenaX(cg.get());
				break;
			}
			break;
		}
	}
	
	/**
	 * Buttons A to D each apply the matching price from the global current product.
	 */
	public void onCenaA(View v) {
		CTowar ct;
		ct = AlfaS.gi().uGlb.glb_curTow;
		onCenaX(ct.cenaA);
	}

	public void onCenaB(View v) {
		CTowar ct;
		ct = AlfaS.gi().uGlb.glb_curTow;
		onCenaX(ct.cenaB);
	}

	public void onCenaC(View v) {
		CTowar ct;
		ct = AlfaS.gi().uGlb.glb_curTow;
		onCenaX(ct.cenaC);
	}

	public void onCenaD(View v) {
		CTowar ct;
		ct = AlfaS.gi().uGlb.glb_curTow;
		onCenaX(ct.cenaD);
	}

	private TreeSet<CPromocja> procPromoCpList = null;
	private CPromocja procPromoCurCp = null;
	private int procPromoCzyKryteriumSpelnione = -1;
	private double procPromoLackVal = 0.;
	
	public void onPromocja(View v) {
		// The comparator orders promotions by ascending promotional price, so proposals start from
		// the cheapest.
		procPromoCpList = new TreeSet<CPromocja>(new PromoPriceComp());

		DBObj.dbBuildJareksPromoListForTowar(ct.id, procPromoCpList);
		
		switch (procPromoCpList.size()) {
		case 0:
			/* should never occur */
			new AlfaSMessageBox(this,
					null,
					"Informacja",
					"Niezrozumiała sytuacja - towar jest oznaczony jako promocyjny, ale nie odnaleziono żadnej takiej promocji??!",
					AlfaSMessageBox.dlgTypeOk, 0);
			break;
		default:
			ProcPromoProponujPromocje();
			break;
		}
	}

	/**
	 * Applies the promotional price. If the quantity criterion is not yet met (code 0), the
	 * quantity is raised by the missing amount (for example, 6 plus 4 gives 10) and committed
	 * through the focus handler.
	 */
	private void ProcPromoUstawPromocje() {
		onCenaX(procPromoCurCp.cenaPromo);
		/* condition not fulfilled as yet? setIlosc */
		if(procPromoCzyKryteriumSpelnione == 0) {
			chgIloscPrzed = asvIlosc.getEditableText().toString();
			asvIlosc.setText(Util.FormatIlosc(ilosc += procPromoLackVal));
			OnChangeFocusIlosc(asvIlosc, false); /* simulate lost focus */
		}
	}

	/**
	 * Message code 101 applies the current proposal and 102 moves on to the next one.
	 */
	Handler promoHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg != null) {

				if(msg.what == 101)
					ProcPromoUstawPromocje();
				if(msg.what == 102)
					ProcPromoProponujPromocje();

				if(msg.what == dlgPromoId) {
				}
			}
		}
	};
	
	/**
	 * Takes and removes the cheapest remaining promotion, so each is offered at most once. The
	 * check returns 0 when more quantity is needed, 1 when the criteria are met and 2 when the
	 * promotion should be skipped. A promotion whose price is not below the current price is
	 * skipped. Recursion ends when the set is empty, because each call removes one entry.
	 */
	void ProcPromoProponujPromocje() {
		String msg = "";
	    AS_DokHandl_Promo cdp;
		
	    if(procPromoCpList.size() == 0) return;
	    procPromoCurCp = procPromoCpList.first();
	    procPromoCpList.remove(procPromoCurCp);

	    // --------------------------------------------------------------------------------
		/* in:cp, curPoz -> out:stringMsg */
	    cdp = new AS_DokHandl_Promo((AS_DokHandl)curPoz.myDok);
	    stringObj message = new stringObj();
	    doubleObj lackVal = new doubleObj();

	    procPromoCzyKryteriumSpelnione = cdp.checkJareksPromoOK(procPromoCurCp, lackVal, message);
	    procPromoLackVal = lackVal.get();
	    
	    if(cena <= procPromoCurCp.cenaPromo) {
	    	ProcPromoProponujPromocje(); /* pobierz nastepna */
	    }
	    else {
	    	/* let's create some string mesg here */

	        switch(procPromoCzyKryteriumSpelnione) {
	        case 0:
	            msg = "Promocja " + procPromoCurCp.nazwa + ";\n" +
	            	  "Trzeba zamówić jeszcze " + Util.FormatIlosc(lackVal.get()) + " sztuk\n uzyska się cenę " +
	            	  Util.FormatKwota(procPromoCurCp.cenaPromo) + "\n\n" +
	            	  "Ustawić?";

	            break;
	        case 1:
	        	msg = "Promocja " + procPromoCurCp.nazwa + ";\n" + "Kryteria spełnione, ustawić?";
	            break;
	        case 2:
	        	/* proponuj nastepna */
	        	ProcPromoProponujPromocje();
	        	return;
	        }
	        
	    	new AlfaSMessageBox(this,
					promoHandler,
					"Użyć Promocji?",
					msg,
					AlfaSMessageBox.dlgTypeYesNoCancel, dlgPromoId);
	    }
	}
	
	// --------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each helper result with code 1 saves the fallback text, writes the returned value and
		// replays focus loss, so validation, the discount cap and refresh run as for typed input.
		if(requestCode == histSprzOpenReq && resultCode == 1) {
			/* przejmij nowe request data */
			chgCenaPrzed = asvCena.getEditableText().toString();
			asvCena.setText(Util.FormatKwota(cena = AlfaSActPozCenHistSprz._get_CenaPoUstaw));

			OnChangeFocusCena(asvCena,false); /* simulate OnChangeFocus event */
		}
		else if(requestCode == upMarOpenReq && resultCode == 1){
			chgUpustPrzed = asvUpust.getEditableText().toString();
			asvUpust.setText(Util.FormatKwota(upust = AlfaSActPozCenUpMar._get_UpustPoUpMar));

			OnChangeFocusUpust(asvUpust,false); /* simulate OnChangeFocus event */
		}
		else if(requestCode == iloscJednMiarOpenReq && resultCode == 1){
			chgIloscPrzed = asvIlosc.getEditableText().toString();
			asvIlosc.setText(Util.FormatIlosc(ilosc = AlfaSActPozCenIloscJedMiar._get_Ilosc));

			OnChangeFocusIlosc(asvIlosc,false); /* simulate OnChangeFocus event */
		}
		else if(requestCode == uwagiOpenReq && resultCode == 1) {
			String s = AlfaSActPozCenUwagi._get_PozUwagi;
			AS_DokHandl curDok;
			
			// Notes are stored in the document at curPozIdx first, then on the line, and the icon
			// is updated to match.
			curDok = (AS_DokHandl)curPoz.myDok;
			
			curDok.AS_DokPozHandl_ModUwagi(curPozIdx, s);
			curPoz.setPozUwagi(s);
			setUwagiIcon();
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	// --------------------------------------------------------------------------------
	class PromoPriceComp implements Comparator<CPromocja> {
		@Override
		public int compare(CPromocja cp1, CPromocja cp2) {
			// signum keeps small differences from truncating to zero, e.g. a difference of 0.3 ->
			// 1. Equal prices are ordered by promotion id, then threshold, so the TreeSet keeps each.
			int c = (int)Math.signum(cp1.cenaPromo - cp2.cenaPromo);
			if (c == 0) c = (cp1.id != cp2.id) ? (cp1.id < cp2.id ? -1 : 1) : cp1.progSzt - cp2.progSzt;
			return c;
		}
	}

	// --------------------------------------------------------------------------------
	private boolean SprawdzMoznaPonizejCenyZakupu() {
		CRep cr;
		double cena_min;
		boolean mozna;
		int typ;
		CTowar ct;
		
		// Modes 0 and 1 always allow the price. Otherwise the rule applies only when the rep's
		// status is 1 or the mode is 4. For example, a purchase price of 10 with min_marza 0.15
		// gives a minimum of 11.5, and a price of 11 is then blocked.
		cr = new CRep();
		ct = AlfaS.gi().uGlb.glb_curTow;
		
		cena_min = 0.;
		
		for(;;) {
			if (RedBelowZakup < 2) {
				mozna = true;
				break;
			}
			
			/* na potrzeby oglebionych analiz:
			 * 0 - zawsze mozna
			 * 1 - jest uprawnienie do PON
			 * 2 - niemozliwa sprzedaz ponizej
			 * 3 - niemozliwa sprzedaz powyzej narzutu
			 * 4 - niemozliwa sprzedaz ponizej marzy
			 */
			cr.id = DBObj.idRep; DBObj.GetRep(cr);
			
			/* 0 - zawsze mozna | 1 - jest uprawnienie do PON */
			
			if((cr.status == 1) || (RedBelowZakup == 4)) {
				/* 0 - zawsze mozna 2 - niemozliwa sprzedaz ponizej */
				if(RedBelowZakup == 2) {
					cena_min = cenaZakupu;
				}
				
				/* 3 - niemozliwa sprzedaz powyzej narzutu */
				if(RedBelowZakup == 3 || RedBelowZakup == 4) {
					cena_min = cenaZakupu * (1. + min_marza);
				}
				
				/* rzeczy ktore nie musza sie przejmowac cenami */
				AS_DokHandl curDok = (AS_DokHandl)curPoz.myDok;
				
				typ = Util_Dok.RodzajDok(curDok.typ);
			
				mozna = true;
				if(cena_min > cena){
					// Only document kinds 1 and 2, or kind 0 in mode 4, are blocked. Products with
					// status bit 2 may still pass when PROMO_ALLOW_UNDERZAK is 1.
					if((typ == 1) ||
					   (typ == 2) ||
					   ((typ == 0) && (RedBelowZakup == 4))
					){
						mozna = false;
						if((ct.status & 2) > 0) {
							mozna = (1 == AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.PROMO_ALLOW_UNDERZAK));
						}
					}
				}
				break;
			}
			mozna = true;
			break;
		}
		
		return mozna;
	}

	// --------------------------------------------------------------------------------
	boolean SprawdzPakowanie() {
		CTowar tow;
		String opakowanie;
		boolean mozna;
		
		tow = AlfaS.gi().uGlb.glb_curTow;
		
		opakowanie = tow.opakowanie;
		mozna = true;
		if(AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.CHECK_OPAKOWANIE) == 0) {
			return mozna;
		}
		return mozna;
	}
	
	// --------------------------------------------------------------------------------
	/* event's finishers */
	private void FocusedUpustCenaFinish() {
		// Running loss then gain commits the typed value and then records it as the new fallback,
		// while the field keeps focus.
		if(cenaHasFocus) {
			OnChangeFocusCena(asvCena, false);
			OnChangeFocusCena(asvCena, true);
		}
		if(upustHasFocus) {
			OnChangeFocusUpust(asvUpust, false);
			OnChangeFocusUpust(asvUpust, true);
		}
		if(iloscHasFocus) {
			OnChangeFocusIlosc(asvIlosc, false);
			OnChangeFocusIlosc(asvIlosc, true);
		}
	}
	
	/**
	 * The minimum-price check runs before anything is written. lastUpust on the document changes
	 * only after the line is stored without error.
	 */
	private boolean savePoz() {
		AS_DokHandl curDok;
		boolean mozna;
		int err;
		
		curDok = (AS_DokHandl)curPoz.myDok;
		mozna = false;
		
		for(;;) {
			/* sprzedaz ponizej zakupu */
			if (!SprawdzMoznaPonizejCenyZakupu()) {
				new AlfaSMessageBox(this, null, "Informacja", "Próba sprzedaży poniżej ceny minimalnej!", AlfaSMessageBox.dlgTypeOk, 0);
				break;
			}
			
			/* save pos afer change */
			err = curDok.AS_DokPozHandl_Mod(curPozIdx, curPoz);
			if (err != 0) {
				break;
			}
			curDok.lastUpust = upust;
			mozna = true;
			break;
		}
		
		return mozna;
	}
	
	/**
	 * In ADD mode the line at curPozIdx is deleted from the document; in MOD mode the line is left
	 * as last stored.
	 */
	private void anulPoz() {
		switch (AlfaSActPozCenMode) {
		case AlfaSActPozCenMode_MOD:
			break;
		case AlfaSActPozCenMode_ADD:
			AS_DokHandl curDok;
			curDok = (AS_DokHandl)curPoz.myDok;
			curDok.AS_DokPozHandl_Del(curPozIdx);
			break;
		}
	}
	
	/* -------------------------------------------------------------------------- */
	private void commonFinish() {
		// The keyboard is hidden before finishing.
		Util.HideKlaw(this);
		finish();
	}
	public void onOKDokoncz() {
		if (savePoz()) {
			commonFinish();
		}
		else closingWindow = false;
	}
	/**
	 * Result 11 marks "OK and next" for the caller, while onOK returns 1. Committing pending edits
	 * may open the max-discount box, in which case maxUpustHandler completes the save.
	 */
	public void onOKNext(View view) {
		setResult(11);
		closingWindow = true;
		FocusedUpustCenaFinish();
		
		if (!maxUpustMBOpen) {
			onOKDokoncz();
		}
	}
	public void onOK(View view) {
		setResult(1);
		closingWindow = true;
		FocusedUpustCenaFinish();
		
		if (!maxUpustMBOpen) {
			onOKDokoncz();
		}
	}
	/**
	 * The cancel paths return 10 for "next" and 0 for plain cancel, after removing an added line.
	 */
	public void onCancelNext(View view) {
		anulPoz();
		setResult(10);
		commonFinish();
	}
	@Override
	public void onCancel(View view) {
		anulPoz();
		setResult(0);
		commonFinish();
	}
	/* -------------------------------------------------------------------------- */
}

/*
 * Lets the user set a position's discount (upust) or margin (marza) and keeps the other one and
 * the resulting price in step. Callers fill the static _set_ fields before opening, and onCreate
 * copies them, derives the current price and margin, and shows all the values. Leaving the margin
 * or discount field checks its text and calls refresh, which recomputes the dependent values and
 * fields. onUstaw copies the final discount and margin into the static _get_ fields and closes
 * with result 1, while onAnuluj closes with result 0 and leaves them untouched.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AlfaSActPozCenUpMar extends AlfaSAct 
{
	protected double cenaZak;
	protected double cena;
	protected double cenaAkt;
	protected double upust;
	protected double marza;
	
	/** Right after open.
	 */
	public static double _set_setPermanent;
	
	/** Right before close. 
	 */
	public static double _get_UpustPoUpMar,
						 _get_MarzaPoUpMar;
	
	/** Right after open.
	 */
	public static double _set_cenaZakupu,
						 _set_cenaZCennika,
						 _set_curUpust;
	
	/** Right after open.
	 */
	public static double _set_max_narzut,
						 _set_max_upust,
						 _set_min_marza;
	
	public static int _set_RedBelowZakup;

	AlfaSVEditText vCenaZak;
	AlfaSVEditText vCenaCennik;
	AlfaSVEditText vMarza;
	AlfaSVEditText vUpust;
	AlfaSVEditText vCena;
	TextView vNazwa;

	/**
	 * While false, the focus handlers skip their work; each handler clears it around its own
	 * rewrite of field text and sets it back on every path.
	 */
	private boolean enableTextWatchers = true;
	/**
	 * Tracks whether the margin field is focused, so that onUstaw can still apply a value the user
	 * typed but never left.
	 */
	public  boolean marzaHasFocus      = false; 
	public  boolean upustHasFocus      = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		CTowar ct = AlfaS.uGlb.glb_curTow;
		
		cenaZak = _set_cenaZakupu;
		cena    = _set_cenaZCennika;
		upust   = _set_curUpust;
		
		// The price comes from the list price and the discount, then the margin from the purchase
		// price and that price. In each call the letter chooses the result, and that result's slot
		// is passed as 0. On failure a toast shows the error, and cenaAkt and marza keep their
		// earlier values (0 on a first start).
		try                              // default from dok
		{ 
			  cenaAkt = Util_Dok.computeCU('c', cena, 0,        upust); 
			  marza   = Util_Dok.computeCM('m', cenaZak, cenaAkt, 0);   
		}
		catch(AlfaSException e) { Util.displayToast(e.sBlad); } 
		
		setContentView(R.layout.poz_cen_upmar);
		
		super.onCreate(savedInstanceState);

		vNazwa = (TextView) findViewById(R.id.upmar_nazwa_tow);
		if (vNazwa != null)
			vNazwa.setText(ct.nazwa);
		
		vCenaZak = (AlfaSVEditText) findViewById(R.id.upmar_cena_zak);
		if (vCenaZak != null)
			vCenaZak.setText(Util.FormatKwota(cenaZak));
		
		vCenaCennik = (AlfaSVEditText) findViewById(R.id.upmar_cena_sprz);
		if (vCenaCennik != null)
			vCenaCennik.setText(Util.FormatKwota(cena));
		
		vMarza = (AlfaSVEditText) findViewById(R.id.upmar_marza);
		if (vMarza != null)
			vMarza.setText(Util.FormatKwota(marza));
		vMarza.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{ OnChangeFocusMarza(v, hasFocus); }
		});
		
		vUpust = (AlfaSVEditText) findViewById(R.id.upmar_upust);
		if (vUpust != null)
			vUpust.setText(Util.FormatKwota(upust));
		vUpust.setOnFocusChangeListener(new View.OnFocusChangeListener()
	    {
		     public void onFocusChange(View v, boolean hasFocus) 
		     { OnChangeFocusUpust(v, hasFocus); }
	    });
		
		vCena = (AlfaSVEditText) findViewById(R.id.upmar_cena);
		if (vCena != null)
			vCena.setText(Util.FormatKwota(cenaAkt));
	}
	
	/**
	 * Text of the margin and discount fields, taken when each gains focus; an invalid entry is
	 * replaced by this text when the field loses focus.
	 */
	public String  chgMarzaPrzed, chgUpustPrzed;
	
	/**
	 * On focus gain it stores the field's text. On loss it parses the text with
	 * Util_Dok.validDouble: invalid text is put back to the stored text, and a valid value becomes
	 * marza, after which refresh('m') recomputes the price and the discount.
	 */
	protected void OnChangeFocusMarza(View v, boolean hasFocus) 
    {
    	EditText et = (EditText) v;
    	marzaHasFocus = hasFocus;
    	
    	if (hasFocus)
    	{
    		chgMarzaPrzed = et.getEditableText().toString();
    	}
    	else
    	{
      	  doubleObj dObj = new doubleObj();	
		  if (enableTextWatchers)
		  {
	      enableTextWatchers = false;	
   		  if (!Util_Dok.validDouble(et.getEditableText().toString(), dObj)) 
   		  { 
			  et.getEditableText().clear();
  			  et.getEditableText().append(chgMarzaPrzed);
	          enableTextWatchers = true;
   		  }
   		  else
   		  {  	  		      			       
	         marza = dObj.get();
		     refresh('m'); // dla zaleznych pol by wyliczyly
  	         enableTextWatchers = true;
		  }
		  }
    	}  	
    }
    
    /**
     * Same flow as OnChangeFocusMarza, for the discount field, ending with refresh('u').
     */
    private void OnChangeFocusUpust(View v, boolean hasFocus) 
    {
    	EditText et = (EditText) v;
    	upustHasFocus = hasFocus;

    	if (hasFocus)
    	{
    		chgUpustPrzed = et.getEditableText().toString();
    	}
    	else
    	{
      	  doubleObj dObj = new doubleObj();	
		  if (enableTextWatchers)
		  {
	      enableTextWatchers = false;	
   		  if (!Util_Dok.validDouble(et.getEditableText().toString(), dObj)) 
   		  { 
			  et.getEditableText().clear();
  			  et.getEditableText().append(chgUpustPrzed);
	          enableTextWatchers = true;
   		  }
   		  else
   		  {  	  		      			       
	         upust = dObj.get();
		     refresh('u'); // dla zaleznych pol by wyliczyly
  	         enableTextWatchers = true;
		  }
		  }
    	}  	
    }
    
    /**
     * For 'm', the current price follows from the purchase price and the margin, then the discount
     * from the list price and that price. For 'u', the price follows from the list price and the
     * discount, then the margin. Only the two derived fields are rewritten, so the field just
     * edited keeps its text. Any other letter changes nothing.
     */
    private void refresh(char changed)
    {
     
	 try
	 {	  
		    if (changed == 'm')
		    {	    
			  cenaAkt = Util_Dok.computeCM('c', cenaZak, 0,     marza);
			  upust   = Util_Dok.computeCU('u', cena,    cenaAkt, 0); 
						
		      vCena.setText(Util.FormatKwota(cenaAkt));
		      vUpust.setText(Util.FormatKwota(upust));
		    } 
		         	
			if (changed == 'u') 
			{			
			  cenaAkt = Util_Dok.computeCU('c', cena,    0,    upust); 		
			  marza   = Util_Dok.computeCM('m', cenaZak, cenaAkt, 0);
				  
		      vCena.setText(Util.FormatKwota(cenaAkt));
		      vMarza.setText(Util.FormatKwota(marza));				
			}	    
	 }
	 catch(AlfaSException e) { Util.displayToast(e.sBlad); }

    }	

    public void onUstaw(View v) 
    { 
  	  // A field still being edited has not lost focus yet, so its text is taken here.
  	  if (marzaHasFocus) OnChangeFocusMarza(vMarza, false);
  	  if (upustHasFocus) OnChangeFocusUpust(vUpust, false);
  	  // The static _get_ fields carry the result out of this screen; they are written only here,
  	  // after any pending field edit has been applied above.
  	  _get_UpustPoUpMar = upust;
  	  _get_MarzaPoUpMar = marza;
  	  
      setResult(1);
      finish();
    }
    
    public void onAnuluj(View v) 
    { 
      setResult(0); 
      finish();   
    } 
}

/*
 * Builds rows in the AlfaSVTL table, one per CJednMiary, showing its nazwa, its mnoznik, an
 * editable quantity and that quantity multiplied by mnoznik. The constructor reads text sizes and
 * an optional fixed row height from the default shared preferences, all given in millimetres. Each
 * quantity field sends its focus changes to OnChangeFocusIloscJM. On entry the handler clears the
 * field for new input. On exit it either restores the old text, or stores the new quantity on the
 * CJednMiary tag, updates the converted column and calls JMListChanged on the owning activity.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AlfaSVTLJedMiar extends AlfaSVTL {
	int height = 62;
	boolean setHeight = false ;
	int wysNazwaMM = 3, wysIloscCenaMM = 6 ;
	float wysNazwaPX = Util_Scr.mm2px( wysNazwaMM ), wysIloscCenaPX = Util_Scr.mm2px( wysIloscCenaMM ) ;

	public AlfaSVTLJedMiar( Context context, AttributeSet attrs)
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		// Any exception while reading or parsing the height preference leaves height at 62 and
		// setHeight false, so rows keep the height from their layout.
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this.myAct );
			String heightS = prefs.getString( "LPozycji.Lista.WysokoscMM", "10" );
			// setHeight becomes true only when the parse succeeds, and the parsed value has
			// already replaced height by then.
			height = (int)Util_Scr.mm2px( Integer.parseInt( heightS ) ) ;		// konwersja MM(ustawienie) -> px
			setHeight = true ;
		} catch( Exception e ) { /* NOP */ }

		// A non-integer font size keeps the default of its field.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this.myAct );
		String wysS = prefs.getString( "LPozycji.Lista.WielkoscCzcionkiNazwaMM", "3" );
		try { wysNazwaMM = Integer.parseInt( wysS ) ; } catch( NumberFormatException e ) { /* NOP */ }
		wysNazwaPX = Util_Scr.mm2px( wysNazwaMM );

		try { wysIloscCenaMM = Integer.parseInt( prefs.getString( "LPozycji.Lista.WielkoscCzcionkiIloscCenaMM", "6" ) ); } catch( NumberFormatException e ) { /* NOP */ }
		wysIloscCenaPX = Util_Scr.mm2px( wysIloscCenaMM );
	}

	@Override
	protected String myPrefName()
	{
		return "LJedMiar.Lista" ;
	}

	/**
	 * The quantity field now being edited; it is set when the field gains focus and cleared only
	 * after a valid value is committed, so an invalid entry leaves it set.
	 */
	View editedJM = null ;

	/**
	 * The field's text at the moment it gained focus; it is put back when the new entry fails
	 * validation.
	 */
	String chgIloscJMPrzed ;

	public void addItemToList( int poz,  CJednMiary jm )
	{
		// The CJednMiary tag must hold a Double with the current quantity; for example, quantity 2
		// with mnoznik 12 shows 24 in the converted column.
		double ile = (Double)jm.getTag(), mnoznik = jm.mnoznik ;
		View row = LayoutInflater.from( myAct ).inflate( R.layout.poz_cen_jed_miar_line, this, false );

		TextView vNazwaJM = (TextView)row.findViewById( R.id.nazwa_jm ) ;
		TextView vMnoznikJM = (TextView)row.findViewById( R.id.mnoznik_jm ) ;
		AlfaSVEditText vIloscJM = (AlfaSVEditText)row.findViewById( R.id.ilosc_jm ) ;
		TextView vPoPrzeliczeniu = (TextView)row.findViewById( R.id.sztuk_w_przeliczeniu ) ;

		// Each view takes its size in millimetres from the preference fields, so the rows follow
		// the constructor's settings.
		vNazwaJM.setTextSize( TypedValue.COMPLEX_UNIT_MM, wysNazwaMM ) ;
		vNazwaJM.setText( jm.nazwa );

		vMnoznikJM.setTextSize( TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM ) ;
		vMnoznikJM.setText( Util.FormatIlosc( jm.mnoznik ) );
		vIloscJM.setTextSize( TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM ) ;
		vIloscJM.setText( Util.FormatIlosc( ile ) );

		vIloscJM.setSelectAllOnFocus( true ) ;
		vIloscJM.setOnFocusChangeListener( new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange( View v, boolean hasFocus ) { OnChangeFocusIloscJM( v, hasFocus ) ; }
		} ) ;

		vPoPrzeliczeniu.setTextSize( TypedValue.COMPLEX_UNIT_MM, wysIloscCenaMM ) ;
		vPoPrzeliczeniu.setText( Util.FormatIlosc( ile * mnoznik ) );

		// Layout params are present here because the row was inflated against this parent without
		// being attached.
		if ( setHeight ) {
			ViewGroup.LayoutParams lp = row.getLayoutParams();
			lp.height = height ;
			row.setLayoutParams( lp );
		}
		
		// The row is added to the table before its tag and touch listener are set; the listener is
		// the base class's onTouchWrp.
		addView( row );
		AlfaSVTagTLJedMiar vTag ;
		vTag = new AlfaSVTagTLJedMiar( poz, jm.nazwa, '?', jm.mnoznik, ile, jm ) ;
		row.setTag( vTag );
		row.setOnTouchListener( onTouchWrp );
	}

	public void OnChangeFocusIloscJM( View v, boolean hasFocus ) {
		doubleObj d = new doubleObj() ;
		AlfaSVEditText et = (AlfaSVEditText)v ;
		// The field's direct parent must be the row whose tag addItemToList set, or the cast and
		// getJM fail.
		View row = (View)v.getParent() ;
		AlfaSVTagTLJedMiar tag = (AlfaSVTagTLJedMiar)row.getTag() ;
		CJednMiary jmTag = tag.getJM() ;

		if ( hasFocus ) {
			editedJM = v ; // zapamiętanie edytowanego pola
			// The old text becomes the hint, so it stays visible while the emptied field waits for
			// input.
			chgIloscJMPrzed = et.getEditableText().toString() ;
			et.getEditableText().clear() ;
			et.setHint( chgIloscJMPrzed ) ;
		} else	{
			// A comma is mapped to a dot before validation; for example, "1,5" with mnoznik 10
			// gives 15 in the converted column.
			String s = et.getEditableText().toString().replace( ',', '.' ) ;
			if ( ! Util.ValidIlosc( s, d ) ) {	// nie numeryczna lub ujemna ilość
				et.getEditableText().clear() ;
				// An empty entry also fails here and gets the previous text back.
				et.getEditableText().append( chgIloscJMPrzed ) ;
			} else {
				double poPrzel = d.get() * jmTag.mnoznik ;
				TextView vPoPrzeliczeniu = (TextView)row.findViewById( R.id.sztuk_w_przeliczeniu ) ;
				vPoPrzeliczeniu.setText( Util.FormatIlosc( poPrzel )) ;
				// The new quantity goes onto the CJednMiary tag, which is where addItemToList
				// reads it; the field keeps the text exactly as the user typed it.
				jmTag.setTag( new Double( d.get() ) ) ;
				editedJM = null;
				 ( (AlfaSActPozCenIloscJedMiar)myAct ).JMListChanged() ;
			}
		}
	}
}

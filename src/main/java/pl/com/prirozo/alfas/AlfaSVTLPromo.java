/*
 * Adds rows to the AlfaSVTL table, one per call: an icon chosen by status, nazwaPromo with an
 * optional nazwaTow, and a quantity. The two shorter overloads fill in defaults and pass to the
 * six-argument version. That version builds the row, tags it with an AlfaSVTagLPromo holding
 * idPromo and attaches the base class's touch listener. The row height comes from a millimetre
 * preference read once in the constructor.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AlfaSVTLPromo extends AlfaSVTL {

	protected Bitmap mIcon, mWydany, mOK ;
	int height = 62;
	boolean setHeight = false ;

	public AlfaSVTLPromo( Context context, AttributeSet attrs)
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this.myAct );
			String heightS = prefs.getString( "LPromocji.Lista.WysokoscMM", "10" );
			// Millimetres are scaled at 160 units per 25.4 mm. The default "10" gives 10 * 160 /
			// 25.4 = 62.99, truncated to 62. Any failure leaves setHeight false.
			height = (int)((Integer.parseInt( heightS ) * 160. / 25.4)) ;		// konwersja MM(ustawienie) -> DPI
			setHeight = true ;
		} catch( Exception e ) { /* NOP */ }
		// All three bitmaps are decoded once and shared by every row.
		mIcon = BitmapFactory.decodeResource( context.getResources(), R.drawable.gratis ) ;
		mWydany = BitmapFactory.decodeResource( context.getResources(), R.drawable.green_present2 ) ;
		mOK = BitmapFactory.decodeResource( context.getResources(), R.drawable.strzalki_ok_small ) ;
	}

	@Override
	protected String myPrefName()
	{
		return "Promo.Lista" ;
	}

	void addItemToList( int nrPoz, int idPromo, String nazwaPromo ) 
	{
		// Passes an empty nazwaTow, quantity 0 and status 0, so the row shows the gratis drawable.
		addItemToList( nrPoz, idPromo, nazwaPromo, "", 0, 0 );
	}

	void addItemToList( int nrPoz, int idPromo, String nazwaPromo, String nazwaTow, double ile )
	{
		// Status 0 selects the default icon.
		addItemToList( nrPoz, idPromo, nazwaPromo, nazwaTow, ile, 0 );
	}

	void addItemToList( int nrPoz, int idPromo, String nazwaPromo, String nazwaTow, double ile, int status )
	{
		View row = LayoutInflater.from( myAct ).inflate( R.layout.poz_tow_line, this, false );
			
		ImageView vIcon = (ImageView)row.findViewById( R.id.item_icon ) ;

		TextView vNazwa = (TextView)row.findViewById( R.id.item_nazwa );
		TextView vIlosc = (TextView)row.findViewById( R.id.item_vg_ilosc );
		TextView vCena  = (TextView)row.findViewById( R.id.item_vg_cena );

		// Status 1 shows strzalki_ok_small, status 2 shows green_present2, and any other value
		// shows gratis.
		switch ( status )
		{
			case 1 : vIcon.setImageBitmap( mOK ) ; break ;
			case 2 : vIcon.setImageBitmap( mWydany ) ; break ;
			default : vIcon.setImageBitmap( mIcon ) ; break ;
		}
		String s ;
		s = nazwaPromo.toString() ;
		// nazwaTow must not be null; a non-empty value is added in brackets, so "A" and "B" give
		// "A[B]".
		if ( nazwaTow.compareTo( "" ) != 0 )
			s = s + "[" + nazwaTow + "]" ;
		vNazwa.setText( s ) ;
		vIlosc.setText( "" ) ;
		// The quantity is written into the price view, and the quantity view is left empty.
		s = Util.FormatIlosc( ile ) ;
		vCena.setText( s ) ;

		if ( setHeight ) {
			ViewGroup.LayoutParams lp = row.getLayoutParams() ; 
			lp.height = height ;
			row.setLayoutParams( lp );
		}
		addView( row );

		if ( setHeight ) {	// TODO: !!! ustawianie wysokości
			ViewGroup.LayoutParams lp ;
			lp = row.getLayoutParams();
			lp.height = height ;
			row.setLayoutParams( lp );
		}
		AlfaSVTagLPromo vTag = new AlfaSVTagLPromo( idPromo ) ;
		row.setTag( vTag ) ;
		row.setOnTouchListener( onTouchWrp ) ;
	}
}

/*
 * Adds one row per CKurs to the AlfaSVTL table using the poz_tow_line layout. Each row shows the
 * truck drawable, the kodKursu, and empty quantity and price fields. Each row carries an
 * AlfaSVTagLKurs holding idKursu and the base class's touch listener, so the touch handling can
 * tell which row was touched.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AlfaSVTLKursy extends AlfaSVTL {

	protected Bitmap mLorry ;
	int height = 62;
	boolean setHeight = false ;

	public AlfaSVTLKursy(Context context, AttributeSet attrs) 
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		// Decoded once here, and the same bitmap is shared by every row's icon.
		mLorry = BitmapFactory.decodeResource(context.getResources(), R.drawable.truck);
		if ( setHeight ) { // TODO: !!! ustawianie wysokości
		}
	}

	@Override
	protected String myPrefName()
	{
		return "Kursy.Lista" ;
	}

	void addItemToList( int nrPoz, CKurs ck ) 
	{		
		View row = LayoutInflater.from(myAct).inflate( R.layout.poz_tow_line, this, false);
		
		ImageView vIcon = (ImageView) row.findViewById( R.id.item_icon );
		vIcon.setImageBitmap( mLorry );
		
		TextView vNazwa = (TextView) row.findViewById( R.id.item_nazwa );
		TextView vIlosc = (TextView) row.findViewById( R.id.item_vg_ilosc );
		TextView vCena = (TextView) row.findViewById( R.id.item_vg_cena );
		vNazwa.setText( ck.kodKursu ) ;				// kod kursu
		vIlosc.setText( "" ) ;							// ilosc
		vCena.setText( "" ) ;							// cena
		addView( row );

		// setHeight starts false and the constructor leaves it that way, so rows keep their layout
		// height.
		if ( setHeight ) {	// TODO: !!! ustawianie wysokości
			ViewGroup.LayoutParams lp = row.getLayoutParams();
			lp.height = height ;
			row.setLayoutParams( lp );
		}
		// getId0 on this tag returns idKursu, which is how a touched row is mapped back to its
		// CKurs.
		AlfaSVTagLKurs vTag = new AlfaSVTagLKurs( ck.idKursu ) ;
		row.setTag( vTag );
		row.setOnTouchListener( onTouchWrp );
	}
}

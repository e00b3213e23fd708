/*
 * Builds the same kind of CKurs rows as AlfaSVTLKursy: truck drawable, kodKursu, and blank
 * quantity and price. Each row is tagged with an AlfaSVTagLKursRap holding idKursu and gets the
 * base touch listener. Unlike that class, this one gives every row a fixed height of 94 pixels,
 * with no preference and no setHeight check.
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

public class AlfaSVTLKursyRap extends AlfaSVTL {

	protected Bitmap mLorry ;
	/**
	 * Row height in pixels, applied to every row; setHeight is declared but this class never reads
	 * it.
	 */
	int height = 94;
	boolean setHeight = false ;

	public AlfaSVTLKursyRap(Context context, AttributeSet attrs)
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		mLorry = BitmapFactory.decodeResource(context.getResources(), R.drawable.truck);
	}

	@Override
	protected String myPrefName()
	{
		return "KursyRap.Lista" ;
	}
// todo: dodać parametr z nagłówkiem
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

		ViewGroup.LayoutParams lp ;			// TODO: !!! ustawianie wysokości
		// Params are present because the row was inflated against this parent; setting them again
		// after addView applies the height.
		lp = row.getLayoutParams();
		lp.height = height ;
		row.setLayoutParams( lp );
		AlfaSVTagLKursRap vTag = new AlfaSVTagLKursRap( ck.idKursu ) ;
		row.setTag( vTag );
		row.setOnTouchListener( onTouchWrp );
	}
}

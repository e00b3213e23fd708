/*
 * Adds rows to the AlfaSVTL table from up to three strings each, using the poz_tow_line layout
 * with the koszyk4x3 drawable. The strings fill the name, quantity and price views in that order.
 * Rows get no tag and no touch listener.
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

public class AlfaSVTLSprzedazRap extends AlfaSVTL {

	protected Bitmap mIcon ;
	int height = 62;
	boolean setHeight = false ;

	public AlfaSVTLSprzedazRap(Context context, AttributeSet attrs)
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk4x3);
	}

	@Override
	protected String myPrefName()
	{
		return "SprzedazRap.Lista" ;
	}

	/**
	 * vals needs at least one element. A missing second or third value shows as empty, so ("A",
	 * "2") leaves the price view blank; extra values past the third are ignored.
	 */
	void addItemToList( int nrPoz, String... vals ) // var args parameters ...
	{
		View row = LayoutInflater.from(myAct).inflate( R.layout.poz_tow_line, this, false);

		ImageView vIcon = (ImageView) row.findViewById( R.id.item_icon );
		vIcon.setImageBitmap( mIcon );

		TextView vNazwa = (TextView) row.findViewById( R.id.item_nazwa );
		TextView vIlosc = (TextView) row.findViewById( R.id.item_vg_ilosc );
		TextView vCena = (TextView) row.findViewById( R.id.item_vg_cena );
		vNazwa.setText( vals[0] ) ;				// nazwa
		vIlosc.setText( vals.length >= 2 ? vals[1] : "" ) ;		// ilosc itd
		vCena.setText( vals.length >= 3 ? vals[2] : "" ) ;		// cena
		addView( row );

		// setHeight keeps its initial false, so rows keep their layout height.
		if ( setHeight ) {	// TODO: !!! ustawianie wysokości
			ViewGroup.LayoutParams lp = row.getLayoutParams();
			lp.height = height ;
			row.setLayoutParams( lp );
		}
	}
}

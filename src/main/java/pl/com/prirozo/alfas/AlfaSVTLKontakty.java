/*
 * Adds one row per COsobaKontaktowa to the AlfaSVTL table, always inflated from line_tv1. The line
 * format read in the constructor decides how much is filled in. Format 1 shows only imieNazwisko.
 * Any other value fills all six text views, from imieNazwisko through uwagi. Rows get no tag and
 * no touch listener here.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AlfaSVTLKontakty extends AlfaSVTL {
	int height = 62;
	boolean setHeight = false ;
	int lineFormat ;

	public AlfaSVTLKontakty( Context context, AttributeSet attrs )
	{
		super( context, attrs ) ;						// TODO: super - taki parametr (context ?)
		// The format is read once from the global configuration when the view is built, so this
		// instance does not see later changes.
		lineFormat = AlfaS.uGlb.uKonf.DBConfigRec[Util_Glb_Konf.KONTAKTY_LINE_FORMAT].intVal ;
		// setHeight starts false and nothing here sets it, so this block and the height step in
		// addItemToList do not run.
		if ( setHeight ) { // TODO: !!! ustawianie wysokości
		}
	}

	@Override
	protected String myPrefName()
	{
		return "Kontakty.Lista" ;
	}

	void addItemToList( int nrPoz, COsobaKontaktowa ok )
	{
		// The outer switch has only a default branch, so every format uses the same layout.
		switch ( lineFormat ) {
 		default:
			View row = LayoutInflater.from( myAct ).inflate( R.layout.line_tv1, this, false );
			TextView tv1= (TextView)row.findViewById( R.id.tv1 ),
					tv2    = (TextView)row.findViewById( R.id.tv2 ),
					tv3    = (TextView)row.findViewById( R.id.tv3 ),
					tv4    = (TextView)row.findViewById( R.id.tv4 ),
					tv5    = (TextView)row.findViewById( R.id.tv5 ),
					tv6    = (TextView)row.findViewById( R.id.tv6 );

			switch ( lineFormat)
			{
				case 1 :
					tv1.setText( ok.imieNazwisko );
					break ;
				default :
					tv1.setText( ok.imieNazwisko );
					tv2.setText( ok.funkcja );
					tv3.setText( ok.telefon );
					tv4.setText( ok.telefonKom );
					tv5.setText( ok.email );
					tv6.setText( ok.uwagi );
					break ;
			}
			addView( row );
			if ( setHeight ) {
				ViewGroup.LayoutParams lp = row.getLayoutParams();
				lp.height = height ;
				row.setLayoutParams( lp );
			}
		}
	}
}

/*
 * Row tag holding an id and references to a row's text and icon views, so they can be reached
 * through the tag; it has only plain accessors.
 */
package pl.com.prirozo.alfas;

import android.widget.ImageView;
import android.widget.TextView;

class AlfaSVTag { // dla Towary i Promocje
	protected int id0;
	protected TextView text ;
	protected ImageView icon ;
	public void setText( TextView _text ) { text = _text ; }
	public void setIcon( ImageView _icon ) { icon = _icon ; }
	public void setId0( int _id0 ) { id0 = _id0; }
	public TextView getText() { return text ; }
	public ImageView getIcon() { return icon ; }
	public int getId0() { return id0; }
}

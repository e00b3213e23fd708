/*
 * Extends the basic row tag with a status, a second text view, a checkbox and a checked flag. The
 * flag is stored separately from the checkbox, and setting one does not change the other.
 */
package pl.com.prirozo.alfas;

import android.widget.CheckBox;
import android.widget.TextView;

class AlfaSVTagLXDok extends AlfaSVTag { // dla pozycji list xdok
	protected int status ;
	protected TextView text1 ;
	protected CheckBox cb ;
	protected boolean isChecked ;
	public void setText1( TextView _text1 ) { text1 = _text1 ; }
	public TextView getText1() { return text1 ; }
	public void setCB( CheckBox _cb ) { cb = _cb ; }
	public CheckBox getCB() { return cb; }
	public void setStatus( int _status ) { status = _status ; }
	public int getStatus() { return status ; }
	public void setIsChecked( boolean _isChecked ) { isChecked = _isChecked ; }
	public boolean getIsChecked() { return isChecked ; }
}

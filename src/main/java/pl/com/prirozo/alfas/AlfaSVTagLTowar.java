/*
 * Extends the basic row tag with references to a row's quantity and price text views and its HasMM
 * image, so they can be updated through the tag.
 */
package pl.com.prirozo.alfas;

import android.widget.ImageView;
import android.widget.TextView;

class AlfaSVTagLTowar extends AlfaSVTag { // dla pozycji cennika
	ImageView ivHasMM ;
	TextView tvIlosc ;
	TextView tvCena ;

	public void setTextIlosc( TextView tv ) { tvIlosc = tv ; }
	public TextView getTextIlosc() { return tvIlosc ; }
	public void setTextCena( TextView tv ) { tvCena = tv ; }
	public TextView getTextCena() { return tvCena ; }
	public void setImageHasMM( ImageView iv ) { ivHasMM = iv ; }
	public ImageView getImageHasMM() { return ivHasMM; }
}

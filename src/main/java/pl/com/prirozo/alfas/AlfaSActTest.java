/*
 * Diagnostic screen with four text views: the screen size class with pixel width and height, the
 * density class with its density values, the SD card status for the picture directory, and two
 * dimension resources converted to pixels. Everything is computed once in onCreate; onOK only
 * closes the activity.
 */
package pl.com.prirozo.alfas;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AlfaSActTest extends AlfaSAct {

    Button okButton;
    TextView t0;
    TextView t1;
    TextView t2;
    TextView t3;
    EditText ed;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.test);

	t0 = (TextView) findViewById(R.id.t_test0);

	String o = "";
	// An unrecognised size class gives "???", but the pixel size is still appended, for example
	// "This is normal screen. ( 480 x 800 )".
	switch(AlfaS.gi().util.uScr.GetScrType() ){
	case ScrSmall:
	    o += "This is small screen.";
	    break;
	case ScrNormal:
	    o += "This is normal screen.";
	    break;
	case ScrLarge:
	    o += "This is large screen.";
	    break;
	case ScrXLarge:
	    o += "This is xLarge screen.";
	    break;
	default:
	    o += "???";
	    break;
	}

	o += " ( " + Integer.toString( AlfaS.gi().util.uScr.GetPxW() ) + 
		" x " +  Integer.toString( AlfaS.gi().util.uScr.GetPxH() ) + " )";

	t0.setText(o);

	t1 = (TextView) findViewById(R.id.t_test1);
	// Here o is reassigned rather than appended to, so the size text does not carry over into this
	// line.
	switch(AlfaS.gi().util.uScr.GetScrDens() ){
	case DensityLow:
	    o = "This is low density screen.";
	    break;
	case DensityMedium:
	    o = "This is medium density screen.";
	    break;
	case DensityHigh:
	    o = "This is high density screen.";
	    break;
	default:
	    o = "This is unknown density screen.";
	    break;
	}
	
	o += " ( " + Float.toString( AlfaS.gi().util.uScr.GetDensityW() ) + 
		" x " +  Float.toString( AlfaS.gi().util.uScr.GetDensityH() ) + " )";
	
	t1.setText(o);


	t2 = (TextView) findViewById(R.id.t_test2);
	String m = "";
	// The status is checked for the card root together with the alfaspic picture directory; any
	// unlisted status falls to the default text.
	switch(Util_SynchMM.CheckSDCardStatus( "/sdcard/", "/sdcard/alfaspic/")){
	case SDCardOK:
	    m +=  "Karta SD OK!";
	    break;
	case SDCardReadOnly:
	    m +=  "Karta SD tylko do odczytu!";
	    break;
	case SDCardOtherErr:
	    m +=  "Nieznany błąd kjarty SD!";
	    break;
	default:
	    m +=  "Status karty SD nieznany.";
	    break;
	} 	
	t2.setText(m);

	t3 = (TextView) findViewById(R.id.t_test3);

	m = "";

	Resources myRes = getResources();
       	// getDimensionPixelSize converts each dimension to whole pixels, so these numbers change
       	// with screen density.
       	m += "bsnp: " + Integer.toString( myRes.getDimensionPixelSize(R.dimen.scr_button_size_normal_panel) )  ;	

       	m += ", tsn: " + Integer.toString( myRes.getDimensionPixelSize(R.dimen.scr_text_size_normal) ) ;	
	t3.setText(m);
    }
	
	
    public void onOK(View view) {
	finish();
    }
}

/*
 * Shows one item's name with its code in brackets, plus its description and barcode, taken from
 * the record that AlfaSActPozX.onInfo stores in the static _set_ct before launching.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

public class AlfaSActPozXInfo extends AlfaSAct 
{
	
	TextView t_nazwaTow;
	EditText et_info;
	
	public static CTowar _set_ct;
	CTowar ct;
	

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // The static record is read before super.onCreate and must have been set by the caller;
        // missing fields print as "null" in the concatenated text.
        ct=_set_ct;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poz_tow_info);
        
        t_nazwaTow=(TextView) findViewById(R.id.t_nazwa);
        et_info=(EditText) findViewById(R.id.et_info);

        //nazwa towaru
        String s = ct.nazwa+" ["+ct.kod+" ]";
        t_nazwaTow.setText(s);

        //info towaru
        s = "opis: "+ct.opis+"\n";
        s += "ean: "+ct.kodKreskowy;
        et_info.setText(s);
       
    }
    
    
}

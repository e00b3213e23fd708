/*
 * Edits a position's remarks: the text in _set_PozUwagi is shown on open, onUstaw stores the
 * edited text in _get_PozUwagi and returns result 1, and onAnuluj returns 0 without writing it.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;

public class AlfaSActPozCenUwagi extends AlfaSAct 
{	
	protected String pozUwagi;
	
	/** Right after open.
	 */
	public static String _set_PozUwagi;

	/** Right before close. 
	 */
	public static String _get_PozUwagi;
	
	AlfaSVEditText asv_et_uwagi;
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.poz_cen_uwagi);
		
		super.onCreate(savedInstanceState);
		
		pozUwagi = _set_PozUwagi;
		
		asv_et_uwagi = (AlfaSVEditText)findViewById(R.id.poz_uwagi_uwagi);
		asv_et_uwagi.setText(pozUwagi);
	}
	
	 public void onUstaw(View v) 
	 {  
	  _get_PozUwagi = asv_et_uwagi.getText().toString();
	  
      setResult(1);
      finish();
     }
	
	public void onAnuluj(View v) 
	{ 
	  setResult(0); 
      finish();   
    } 
}

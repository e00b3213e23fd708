/*
 * Starts a database synchronization: onSynchro records which data sets to sync, picks local or
 * phone mode from the radio group and calls DBObj.SynchDB with this screen. CloseOK is the success
 * path, showing a toast, setting result 1 and closing the screen.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

public class AlfaSActSynch extends AlfaSAct {

	RadioGroup    vRg;
	ImageView     vImage;
	ProgressBar   vProgressBar;
        TextView      vSynchStateWys;
        TextView      vSynchStatePob;
        int           ml_only_uplaod=0;
        /**
         * Per-data-set switches passed to Store_Req_Synch; all start at 1 and nothing here changes
         * them, so every set is requested.
         */
        int           do_cenniki=1;
        int           do_klienci=1;
        int           do_towary=1;
        int           do_dokumenty=1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synchro);
        vRg           = (RadioGroup) findViewById(R.id.synch_typ);
        vImage        = (ImageView) findViewById(R.id.synch_view);
        vProgressBar  = (ProgressBar) findViewById(R.id.synch_progress);
        
        vSynchStateWys = (TextView) findViewById(R.id.t_synch_state_wys);
        vSynchStatePob = (TextView) findViewById(R.id.t_synch_state_pob);

    }
    
    public void onSynchro(View view) 
    {
       DBLib_Iface_Synch.TypSynch typ = DBLib_Iface_Synch.TypSynch.typSynchLocal ;
       
       int index = vRg.getCheckedRadioButtonId() ;  
       // Any other selection, including none checked (-1), keeps the local mode set above.
       if( index == R.id.telef ) 
    	   typ = DBLib_Iface_Synch.TypSynch.typSynchTelef ;
       
       // The data-set request is stored before SynchDB starts.
       DBObj.Store_Req_Synch(do_klienci,do_towary,do_dokumenty,do_cenniki);
       
       DBObj.SynchDB(0,"", typ, this) ; 

    }
    
    public void CloseOK()
    {
      Util.displayToast("Synchronizacja powiodła się!");
      setResult(1); 	        
	  finish();        	
    }

	
}

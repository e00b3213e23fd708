/*
 * Master of a tabbed sequence. The caller fills the static _set_ fields before launch, onCreate
 * copies them, and a Handler starts the page at alfaSTabCurItem shortly afterwards. A page that
 * finishes with 100 or -100 has already moved alfaSTabCurItem, so the master starts the new
 * current page. Any other code ends the master as well.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class AlfaSActTabM extends AlfaSAct {
    
    public static alfaSTabTab[]  _set_alfaSTab;
    public static int _set_alfaSTabItemNum;
    public static int _set_alfaSTabCurItem;

    protected alfaSTabTab[]  alfaSTab = _set_alfaSTab;

    public int alfaSTabItemNum = 0;
    public int alfaSTabCurItem = -1;

    protected Handler mHandler;
    protected Runnable mRunnable;

    public void Read_set_values() {
	
	alfaSTab = _set_alfaSTab;
	alfaSTabItemNum = _set_alfaSTabItemNum;
	alfaSTabCurItem = _set_alfaSTabCurItem;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.tab_m);
	
	// Only a fresh start reads the static values and launches a page. On recreation the table
	// comes back from uGlb.glb_curAlfaSTab, and both counters keep their field defaults.
	if( savedInstanceState == null ){
	    Read_set_values();

	    AlfaS.gi().uGlb.glb_curAlfaSTab = alfaSTab;

	    mHandler = new Handler();
	    mRunnable = new Runnable() {
		@Override
		public void run() {
		    StartActCurTab();
		    mHandler = null;
		}
	    };
	    // The first page is started 100 ms after creation, not directly inside onCreate.
	    mHandler.postDelayed(mRunnable, 100);
	}else{
	    alfaSTab = AlfaS.uGlb.glb_curAlfaSTab;
	}
    }
    

    public void StartActCurTab(){
	
	Intent i = new Intent(AlfaS.ctx, alfaSTab[alfaSTabCurItem].obj);
	// This is published before startActivityForResult so that the page's onCreate finds this
	// master.
	AlfaSActTab._set_MasterTab = this;
	
	try {
	    startActivityForResult(i, 0);
	} catch (RuntimeException e) {
	    Util.displayToast(e.getMessage());
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	if( requestCode ==  0 ) // AlfaSActTab
	    switch (resultCode) {

	    case 100: 

		StartActCurTab();
		break;

	    case -100: 

		StartActCurTab();
		break;

	    default:  
		finish();
	    }
	
    }

}

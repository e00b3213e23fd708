/*
 * Watches a text field and, while enabled, turns each edit into a list filter pattern. It can also
 * store the pattern in the global filter right away, then schedules a task 500 ms later that sets
 * the pattern on the list's data source and reloads the list.
 */
package pl.com.prirozo.alfas;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

class AlfaSTextWatcherDelayed implements TextWatcher {
	AlfaSAct   	  myAct;	
	AlfaSVLV 	  myList;
	
	boolean 	  enabled;
	private boolean 	  setGlbTowWzorzec;
	
	String wzorzec;
	private Handler myHandler;
    private Runnable myRunnable;
	
	AlfaSTextWatcherDelayed(AlfaSAct _myAct, AlfaSVLV _myList,boolean _enabled,boolean _setGlbTowWzorzec) {
		myAct  = _myAct;
		myList = _myList;
		enabled = _enabled;
		setGlbTowWzorzec=_setGlbTowWzorzec;
		// The Handler binds to the looper of the thread that builds this watcher, so the delayed
		// refresh runs on that thread.
		myHandler = new Handler();
	}
	
	public void ASTWEnable(boolean _enable) {
		enabled = _enable;
	}
	
	public void afterTextChanged(Editable editable) {
		// When disabled, edits are ignored entirely: neither the global filter nor the list
		// changes.
		if(enabled) {
			wzorzec = editable.toString();
			if(setGlbTowWzorzec) {
				AlfaS.uGlb.glbTowFiltrWzorzecSet(wzorzec.toString());
			}
			myRunnable = new Runnable() {
				@Override
				public void run() {					
					// Reads the wzorzec field when it runs, so it uses the latest text even if an
					// earlier edit queued it.
					myList.myAdapter.dbList.SetWzorzec(wzorzec,0);					
					myHandler.removeCallbacks(myRunnable);
					myList.refreshDBList(); 
				}
			};
			
			myHandler.removeCallbacks(myRunnable);
			// The reload happens 500 ms after the edit, not at once.
			myHandler.postDelayed(myRunnable,500);
			
			
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after ) {}
	public void onTextChanged(CharSequence s,int start,  int before, int count) { }
	

	
}

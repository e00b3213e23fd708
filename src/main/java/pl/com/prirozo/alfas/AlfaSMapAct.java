/*
 * Base map screen for the app. On create and on resume it stores the application context in
 * AlfaS.ctx; on create it also takes the shared DBObj and then calls onCreateSetCV, which
 * subclasses override to set their layout. The button handlers close the screen with
 * RESULT_CANCELED, and the service and toolbar callbacks do nothing by default.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;

import com.google.android.maps.MapActivity;

public abstract class AlfaSMapAct extends MapActivity {

    protected DBLib DBObj;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);

	        AlfaS.ctx = getApplicationContext();
	        DBObj = AlfaS.DBObj;  
	        // Runs after DBObj is set, so a subclass can use the database while building its
	        // views.
	        onCreateSetCV();
	}

	protected void onCreateSetCV() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume, so AlfaS.ctx holds this activity's application context when
		// the screen comes back.
		AlfaS.ctx = getApplicationContext();
	}
	



    // ************************************************************************* ACTIVITY - COMMON and/or MENUS


	public void onCancel(View view) {		
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onZamknij(View view) {		
		setResult(RESULT_CANCELED);
		finish();
	}	
	

	
	// ************************************************************************* SPECIAL OPERATIONS

	
	public int ASS_CALLBACK(int task,boolean ok,Object o) {
		// Default answer to the background service callback; subclasses that queue tasks override
		// it.
		return 0;
	}	
	
	
	// ************************************************************************* ToolBar Callbacks 	
	public void ToolbarItemOnClick(int tbNr,int tbItemNr) {		
	}
	
	

	
}

/*
 * Preference screen that loads its layout from the XML resource returned by getResourceId; the
 * base version returns the id copied from _set_resId when the screen is created, and subclasses
 * override it with a fixed resource.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AlfaSPrefs extends PreferenceActivity  {

	 protected static int       myResId;

	 /**
	  * Set this before starting the screen; it is read once in onCreate, and myResId is static, so
	  * all instances share it.
	  */
	 public static int _set_resId = 0;
 
	 @Override 
	    public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	   
	     myResId=_set_resId;
	     // Sets the shared context before inflating preferences, as the other screens do.
	     AlfaS.ctx = getApplicationContext();	     
	    	     
	     addPreferencesFromResource(getResourceId());
	    
	    }
	    

	 
	 protected int getResourceId() {
		 return myResId;
	 }
	 
}

/*
 * Base for one page of a tabbed sequence run by AlfaSActTabM. Each page takes its master from the
 * static _set_MasterTab, which is set just before launch. Prev and Next move the master's current
 * index, and every page finishes with a result code (-100, 100, 1 or 0) that tells the master
 * whether to open another page or close. Touches go to a gesture detector that claims every down
 * and fling.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class AlfaSActTab extends AlfaSAct {
    
    /**
     * This must be assigned before the page starts, because both the field initializer and
     * onCreate read it.
     */
    public static AlfaSActTabM _set_MasterTab;

    protected AlfaSActTabM masterTab = _set_MasterTab;
    /**
     * While this is true, Back is ignored entirely; otherwise Back acts like Cancel with result 0.
     */
    protected boolean backButOff = true;

    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener()
	{
	    @Override
	    public boolean onDown(MotionEvent e)
	    {
		return true;
	    }

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2,
		    float velX, float velY)
	    {
		return true;
	    }
	};

    GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);

    @Override
    public void onBackPressed() { // zatrzymaj guzik  BACK.
	if( backButOff )	return;
	onTabCancel(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

	// masterTab wskazuje na tab master zapisany w wartosci globalnej przy kazdym przejsciu
	masterTab = _set_MasterTab;
	
	super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

	return gestureDetector.onTouchEvent(event);
    }

    public void onTabPrev(View v) {

	// On the first page nothing happens and the activity stays open; otherwise -100 tells the
	// master to open the page at the lowered index.
	if( masterTab.alfaSTabCurItem > 0 ){
	    masterTab.alfaSTabCurItem--;
	    setResult(-100);
	    finish();
	}
    }

    public void onTabNext(View v) {

	// With 3 items, Next works only from index 0 or 1; result 100 makes the master open the raised
	// index.
	if( masterTab.alfaSTabCurItem < masterTab.alfaSTabItemNum-1 ){
	    masterTab.alfaSTabCurItem++;
	    setResult(100);
	    finish();
	}
    }
    
    public void onTabOK(View v) {

	setResult(1);
	finish();
    }

    public void onTabCancel(View v) {

	setResult(0);
	finish();
    }

}

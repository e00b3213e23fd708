/*
 * Shows a list of text rows, one per entry of itemTab, and returns the chosen entry's id as the
 * activity result. Subclasses set the layout and fill itemNum and itemTab, then call onCreate
 * here, which shows sMonit and inflates the rows. Each row carries its id as a tag and shares one
 * touch listener. That listener records the row in touchedView and feeds a gesture detector, whose
 * callbacks move the selection held in curItem and curVSelected. A double tap or long press on the
 * already selected row confirms through onOK, while onCancel returns -1.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImg extends AlfaSAct                        
{
// pola obiektu
protected int itemNum;
/**
 * Entries to show; itemNum of them must exist before onCreate runs here.
 */
protected choiceImgItemDef itemTab[];
protected String sMonit = " Wybierz ";
private TextView vMonit;
/**
 * Id (not position) of the selected entry, or -1 while nothing is selected; onOK returns it as is.
 */
protected int curItem = -1;
        View curVSelected = null;

//---------------------------------------------------------------------------
public class choiceImgItemDef
    {
    int id = -1;
    String s = "";
    /**
     * A false value makes the row invisible, so it still takes its slot in the layout.
     */
    boolean enabled = true;
    /**
     * Preselects the row when the rows are created.
     */
    boolean initChecked = false;
    }
//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the subclass has called setContentView, so the prompt view comes from its layout;
    // a layout without t_monit just shows no prompt.
    vMonit=(TextView)findViewById(R.id.t_monit);
    if (vMonit!=null) vMonit.setText(sMonit);
    // createItems reads itemTab, hence subclasses fill it before calling this method.
    createItems();
    }
//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
protected int getCurItem()
    {
    return curItem;
    }
//---------------------------------------------------------------------------
public void onOK(View view)     // event
    {
    setResult(getCurItem());
    finish();
    }
//---------------------------------------------------------------------------
@Override
public void onCancel(View view)
    {
    setResult(-1);      // retcode -1 = anuluj
    finish();
    }
//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
protected View touchedView = null;
int idTouchedView = -1;

protected final GestureDetector.SimpleOnGestureListener simpleOnGestWrpChgImg = new GestureDetector.SimpleOnGestureListener()
    {
    @Override
    public boolean onDown(MotionEvent e)
        {
        // touchedView was set by procRowTouchChgImg just before the event reached the detector, so
        // the tag read here is the id of the row being touched.
        idTouchedView = (Integer)touchedView.getTag();
        return true;
        }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
        {
        // Flings and scrolls are swallowed so they never reach the row.
        return true;
        }
    @Override
    public void onLongPress(MotionEvent e)
        {
        // Pressing the selected row again confirms the choice; a long press on another row only
        // selects it.
        if (curItem==idTouchedView)
            onOK(null);
        else    onSingleTapConfirmed(e);    // selekcja do widoku
        }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
        return true;
        }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
        {
        if (curItem!=idTouchedView)  // selekcja do widoku
            {
            // The old row is unselected only when one exists; with curItem at -1 there is nothing
            // to clear.
            if (curItem!=-1) Util.ViewOnTheListSelect(curVSelected,false);  // unselect
            curItem = idTouchedView; curVSelected = touchedView;
            Util.ViewOnTheListSelect(curVSelected,true);    // select
            }
        return true;
        }
    @Override
    public boolean onDoubleTap(MotionEvent e)
        {
        if (curItem==idTouchedView)
            onOK(null);
        else    onSingleTapConfirmed(e);    // selekcja do widoku
        return true;
        }
    };

/**
 * One detector serves all rows, so its callbacks rely on touchedView naming the current row.
 */
protected final GestureDetector onGestDetectorWrpChgImg = new GestureDetector(simpleOnGestWrpChgImg);

//---------------------------------------------------------------------------
protected final View.OnTouchListener onTouchWrpChgImg = new View.OnTouchListener()
	{
    @Override
    public boolean onTouch(View v, MotionEvent event)
		{
		// When the detector takes the event, a copy with ACTION_CANCEL goes to the row's own
		// onTouchEvent so the row's default touch handling ends.
		boolean evConsumed = procRowTouchChgImg(v,event);
		if (evConsumed)
			{
			// cancel event for subviews (listview items)
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			v.onTouchEvent(cancelEvent);
			return true;
			}
		else return false;
		}
	};
//---------------------------------------------------------------------------
protected synchronized boolean procRowTouchChgImg(View v, MotionEvent event)
    {
    touchedView = v;
    // The order matters: touchedView must be set before the detector dispatches onDown.
    return onGestDetectorWrpChgImg.onTouchEvent(event);
    }
//---------------------------------------------------------------------------
protected void onSelectItem(View v)
    {
    // Same selection logic as onSingleTapConfirmed, but for a given view; its tag holds the item
    // id set in createItems.
    Integer i = (Integer)v.getTag();
    if (i != curItem)
        {
        if (curItem!=-1) Util.ViewOnTheListSelect(curVSelected,false);   // unselect
        curItem = i; curVSelected = v;
        Util.ViewOnTheListSelect(curVSelected,true);    // select
        }
    }
//---------------------------------------------------------------------------
public void createItems() {
    // stworzenie hierarchii widoków dla każdej pozycji wyboru

    ViewGroup vg = (ViewGroup)findViewById(R.id.item_group);

    int i;
    for (i=0; i<itemNum; ++i) {
        // Rows are inflated with AlfaS.ctx and attached with their own layout params at index i,
        // so row order follows itemTab.
        View cv = LayoutInflater.from(AlfaS.ctx).inflate(R.layout.choice_image_item,vg,false);
        ViewGroup.LayoutParams lp = cv.getLayoutParams();
        TextView t = (TextView)cv.findViewById(R.id.choice_image_item_text);
        t.setText(itemTab[i].s);

        vg.addView(cv,i,lp);
        if (itemTab[i].enabled==false) cv.setVisibility(View.INVISIBLE);
        // The tag is the item's id, which the gesture callbacks compare with curItem.
        cv.setTag((Integer)itemTab[i].id);
        cv.setOnTouchListener(onTouchWrpChgImg);
        // A preselected row becomes the current choice, so OK without any touch returns its id.
        if (itemTab[i].initChecked) {
            curItem = itemTab[i].id;
            Util.ViewOnTheListSelect(cv,true);
            curVSelected = cv;
            }
        }
    }
//---------------------------------------------------------------------------
}

/*
 * Base for the selectable lists. Rows added by subclasses are tagged with an AlfaSVTagTL and given
 * onTouchWrp, which feeds every touch through one GestureDetector. onDown records which row was
 * touched, and a confirmed single tap moves the selection to that row and reports a click to the
 * activity. A double tap, long press or fling on the already selected row reports a double click,
 * and on any other row acts as a single tap. curId0, curNrPoz and vSel hold the selection and are
 * reset by unSelect and removeAllViews.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

/**********************************************************************************/
/*                               class AlfaSVTL                                      */
/**
 * Wrapper calosci tableLayout  z odpowiednio schowanymi zmiennymi (WV)
 */
/*****************************************************************************/
public class AlfaSVTL extends TableLayout {

  AlfaSAct myAct;
  //
  protected int height;
  protected boolean setHeight = false;

  /**
   * -1 means no row is selected; compared with the id0 of the touched row to decide whether a
   * gesture changes the selection.
   */
  protected int curId0 = -1;
  public int getCurId0(){    return curId0;  }
  protected int curNrPoz = -1;
  public int getCurNrPoz() { return curNrPoz; }
  protected View vSel = null;

  public AlfaSVTL(Context context, AttributeSet attrs) {
    super(context, attrs);
    myAct = (AlfaSAct) context;

    // ustalanie wysokosci na podstawie prefs
    try {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct);
      String hs = sp.getString( myPrefName() + ".WysokoscMM", "10");
      int h_mm = Integer.parseInt(hs);
      // Same conversion as the toolbar: 160 pixels per inch, so 10 mm gives 62.
      height = (int) (h_mm * 160.0 / 25.4);
      setHeight = true;
    } catch (Exception ignored) { } // Blad konwersji -> nic nie ustalaj
  }





  void addItemToList(Object c) {
  }

  //
  protected String myPrefName()
  {
    return "Lista";
  }

  // wiersz ostatnio dotkniety
  protected View touchedView = null;

  /**
   * Taken from touchedView's tag in onDown; a tag that is not an AlfaSVTagTL makes that cast
   * throw.
   */
  protected int curId0Touched = -1;
  protected int curNrPozTouched = -1;


  /**************************************************************/
  /*              onGestureDetector                             */
  /**************************************************************/
  protected final GestureDetector.SimpleOnGestureListener simpleOnGestWrp =
    new GestureDetector.SimpleOnGestureListener() {

      public boolean onDown(MotionEvent e) {
        curId0Touched =  ((AlfaSVTagTL) touchedView.getTag()).getId0();
        curNrPozTouched =  ((AlfaSVTagTL) touchedView.getTag()).getNrPoz();
        return true; // true - intercepted this event
      }

      @Override
      public void onLongPress(MotionEvent e) {
        if (curId0Touched == curId0) {
          myAct.onListDoubleClickBody();
        } else {
          onSingleTapConfirmed(e);
        }
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (curId0Touched == curId0) {
          myAct.onListDoubleClickBody();
        } else {
          onSingleTapConfirmed(e);
        }
        return true;  // true - intercepted this event
      }



      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         if (curId0Touched == curId0) {
           myAct.onListDoubleClickBody();
         } else {
           onSingleTapConfirmed(e2);
         }
        return true;
      }

      public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Consuming scrolls keeps the detector's result true, so the row gets a cancel and shows
        // no press while the finger moves.
        return true;
      }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    // Tapping the selected row again leaves the highlight as it is but still reports the click.
    if( curId0 != curId0Touched) {  // zmiana zaznaczenia
      curId0 = curId0Touched;
      curNrPoz = curNrPozTouched;
      if (vSel != null) Util.ViewOnTheListSelect(vSel, false);
      vSel = touchedView;
      Util.ViewOnTheListSelect(vSel, true);
      }
    myAct.onListClickBody();
    return true;

    }



  };

  protected final GestureDetector onGestDetectorWrp = new GestureDetector (simpleOnGestWrp);
  //


  protected synchronized boolean procRowTouch(View v, MotionEvent event) {
    // touchedView must be set before the detector runs, since onDown reads its tag; synchronized
    // keeps the two steps together.
    touchedView = v;
    return onGestDetectorWrp.onTouchEvent(event);
  }


  // gest rozpoznany -> wiersz dostaje ACTION_CANCEL
  protected final View.OnTouchListener  onTouchWrp = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

      if( procRowTouch(v, event)) {
        // When the detector consumed the event, the row receives an ACTION_CANCEL copy so it drops
        // its pressed state; the copy comes from obtain's pool and is recycled.
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction( MotionEvent.ACTION_CANCEL  );
        v.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
        return true;
        }
        return false;
      }
  };

  public void unSelect() {
    curId0 = -1;
    curNrPoz = -1;
    if (vSel != null) {
      Util.ViewOnTheListSelect(vSel, false );
      vSel = null; }
  }


  @Override
  public void  removeAllViews() {
    super.removeAllViews();
    // Selection is cleared along with the rows, so vSel never points at a removed row.
    curId0 = -1;
    curNrPoz = -1;
    vSel = null;
  }









} //end of class

package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Row touches go through a gesture detector. A single tap makes a row current and calls
 * onListClickBody. A double tap, long press or fling on the current row calls
 * onListDoubleClickBody.
 */
public class AlfaSVLV extends ListView {
	
	AlfaSDBListAdapterASVLV	myAdapter;
	
	protected int stdIconId = R.drawable.koszyk5x4;	 //Default icon

	
	protected int curId0;		// Currently selected id0 in SVLV. -1 = no id0 is selected
	protected int curId0Touched;// Id0 touched, but not set as current by single tap (user double tapped or longpressed) 
	protected View vSel;		// Currently selected row view -- if not null. Used to hilite the selected row.
	protected View touchedView; // View which is currently touched, yet not set as current 
								 
	
	AlfaSAct		myAct;
	
	public AlfaSVLV(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		curId0 = -1;			// No current id0
		curId0Touched = -1;
		vSel = null;
		touchedView = null;
		
		myAct = (AlfaSAct) context;
	}	
	
	protected final SimpleOnGestureListener simpleOnGestWrp = new SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// touchedView is set by procRowTouch before the detector runs. Every row's tag must be
			// an AlfaSVTag.
			curId0Touched = ((AlfaSVTag) touchedView.getTag()).getId0();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// A gesture on a row that is not yet current only selects it, so the double-click
			// action always needs a row that was selected first.
			if ( curId0Touched == curId0 ) {
				myAct.onListDoubleClickBody();
			} else {
				// Touched item is not the current one yet
				// --> Just call onsingletap
				onSingleTapConfirmed(e);
			}

		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if ( curId0Touched == curId0 ) {
				myAct.onListDoubleClickBody();
			} else {
				// Touched item is not the current one yet
				// --> Just call onsingletap
				onSingleTapConfirmed(e);
			}

			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if ( curId0Touched == curId0 ) {
				myAct.onListDoubleClickBody();
			} else {
				// Touched item is not the current one yet
				// --> Just call onsingletap
				onSingleTapConfirmed(e2);
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Returning true makes onTouchWrp treat the move as handled and cancel the row's own
			// touch handling.
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if ( curId0 != curId0Touched ) {
				curId0 = curId0Touched;
				
				if ( vSel != null ) {
					Util.ViewOnTheListSelect(vSel, false);
				}	
				vSel = touchedView;
				Util.ViewOnTheListSelect(vSel, true);
				
				
			}

			myAct.onListClickBody();	
			
			return true;
		}
		
		
	};	
	
	protected final GestureDetector onGestDetectorWrp = new GestureDetector(simpleOnGestWrp);	
	
	
	protected final OnTouchListener onTouchWrp = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if ( procRowTouch(v, event) ) {
				// When the gesture is consumed, the row gets a synthetic ACTION_CANCEL so that its
				// own pressed handling ends.
				MotionEvent cancelEvent = MotionEvent.obtain(event);
			    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			    v.onTouchEvent(cancelEvent);				
			    cancelEvent.recycle();
				return true;
			}
			
			return false;
		}

		
	};	
	
	public void setIconId(int iconId) {
		stdIconId = iconId;
		// myAdapter must already be set, otherwise this call throws.
		myAdapter.createIcon();
	}		
	
	public void setListAdapter(AlfaSDBListAdapterASVLV _mAdapter) {	
		myAdapter = _mAdapter;
        setAdapter(myAdapter);
	}
	
	public int getId0() {
		return curId0;
	}

	@Override
	public int getCount() {
		return myAdapter.getCount();
	}	
	
	/**
	 * Synchronized so that touchedView and the detector call stay paired for each event.
	 */
	protected synchronized boolean procRowTouch(View v, MotionEvent event) {
		touchedView = v;
		return onGestDetectorWrp.onTouchEvent(event);
	}

	protected void refreshDBList() {
		if ( myAdapter != null && myAdapter.dbList != null ) {
			// The selection is dropped because the reopened list may no longer hold the old rows.
			curId0 = -1;
			vSel = null;
			myAdapter.dbList.OpenList();
		}		
	}	
	
	private Thread	scrollAndSelectItemThread = null;
	private int scrollAndSelectItemId0 = -1;
	private volatile boolean stopFlag = false;
	
	/**
	 * 's' sets the flag and returns true, and 'g' returns it. Any other oper returns false.
	 * Not synchronized: scrollAndSelectItem holds the monitor while it waits for the worker to
	 * read the flag. The flag is volatile so the worker sees the request.
	 */
	public boolean	setOrGetStopFlag4scrollAndSelectItemThread(char oper, boolean val) {
		if ( oper == 's' ) {
			stopFlag = val;
			return true;
		} else if ( oper == 'g' ) {
			return stopFlag;
		}
		return false;
	}	

	public int	scrollAndSelectItem(int _id0) {
		return scrollAndSelectItem(_id0, true);
	}	
	
	/**
	 * Returns 0 once a search thread has been started, or -1 if none was created.
	 */
	public synchronized int	scrollAndSelectItem(int _id0, boolean repeatTryingUntilAvailable) {
		int result;
	
		scrollAndSelectItemId0 = _id0;
		
		createScrollAndSelectItemThread(_id0);
		
		if ( scrollAndSelectItemThread != null ) {
			scrollAndSelectItemThread.start();
			result = 0;
		} else {
			result = -1;
		}
		
		return result;
	}
	
	private int createScrollAndSelectItemThread(final int _id0) {
		// The previous search is asked to stop, with a wait of up to 10 x 100 ms. The reference is
		// dropped even if that thread is still running.
		if ( scrollAndSelectItemThread != null ) {
			requestCurrentScrollAndSelectItemThreadToStop();
			scrollAndSelectItemThread = null;
		}			
		// the new thread must not see the stop request meant for the previous one
		setOrGetStopFlag4scrollAndSelectItemThread('s', false);
		
		scrollAndSelectItemThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				int i;
				boolean itemFound = false;
				
				AlfaSDBList dblist = myAdapter.dbList;
				
				// While the list is still loading, the rows are rescanned every 100 ms. The loop
				// ends when the row is found, loading ends, the stop flag is set, or the thread is
				// interrupted.
				while (true) {
					
					for(i=0; !itemFound && (i<dblist.mListlen); i=i+1) {
						AlfaSDBListElem elem = dblist.getElem(i);
						if (elem.id0 == scrollAndSelectItemId0) {
							itemFound = true;
							
							// curId0 is written from the worker thread, but the scroll is posted
							// to the UI thread, which is where views must be changed.
							curId0 = scrollAndSelectItemId0;
							
							final int selTo = i;
							myAct.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									setSelectionFromTop(selTo, 0);
									
								}
							});
							
						}
					}
					
					if ( itemFound ) {
						break;
					} else if ( !myAdapter.dbList.listIsLoading() ) {
						break;
					} else if ( setOrGetStopFlag4scrollAndSelectItemThread('g', false) == true ) {
						break;
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
			}
		});	
		
		return 0;		
	}
	
	private boolean	requestCurrentScrollAndSelectItemThreadToStop() {
		//return false on error or when the thread did not stop in time
		
		int i;
		final int maxCountOfTries=10;
		boolean result = false;
		
		if ( scrollAndSelectItemThread == null ) {
			return true; 
		}		
		
		setOrGetStopFlag4scrollAndSelectItemThread('s', true);
		
		for(i=0; true; i=i+1) {

			if ( i >= maxCountOfTries ) {
				result = false;
				break;
			} else if ( !scrollAndSelectItemThread.isAlive() ) {
				result = true;
				scrollAndSelectItemThread = null;
				break;
			} else {
				try {
					Thread.sleep( 100 );
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		
		
		return result;
	}
	
	
	protected void dbListContentChanged() {
		// Does nothing until an adapter is set.
		if ( myAdapter != null ) myAdapter.getCursor().requery();
	}	
	
}

/*
 * Abstract base for the app's screens. onCreate refreshes the static context, copies the shared
 * database object, pushes the activity on AlfaS.stosA, calls the onCreateSetCV hook and registers
 * the crash reporter; onDestroy takes the activity off the stack again. It also injects keys from
 * an on-screen keyboard into the focused view and wires a date picker dialog to the dpd fields.
 * Subclasses override its no-op hooks and callbacks.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;

import com.nullwire.trace.ExceptionHandler;

public abstract class AlfaSAct extends Activity {
	private final String LOG_ACT_NAME = AlfaSAct.this.getClass().getSimpleName();
	
	/**
	 * Taken from AlfaS in onCreate, so it is null unless StartProc has already run, and it keeps
	 * that instance even if StartProc later replaces AlfaS.DBObj.
	 */
	protected DBLib DBObj;
	
    /**
     * Date shown and picked in the dialog; the month is 0-based as DatePickerDialog uses it, so
     * March is 2.
     */
    protected int dpdYear;
    protected int dpdMonth;
    protected int dpdDay;
    protected View dpdView = null;
    static final int DATE_DIALOG_ID = 1100;
    DatePickerDialog dpdDialog = null;
	
	protected void onCreateSetCV() {
		// Custom View w klasach dziedziczonych
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("AlfaS", LOG_ACT_NAME + ":onCreate");
		AlfaS.ctx = getApplicationContext();
		DBObj = AlfaS.gi().DBObj;
        AlfaS.stosA.push(this);
        onCreateSetCV();
        ExceptionHandler.register(this, "http://trace.example/AS70/trace/");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AlfaS.ctx = getApplicationContext();
        return;   
	}

	@Override
	protected void onDestroy() {
		Log.i("AlfaS", LOG_ACT_NAME + ":onDestroy");
		super.onDestroy();
		// Removes by the found index; an activity not on the stack (-1) leaves it unchanged.
		int i1 = AlfaS.stosA.indexOf(this);
		if (i1 != -1) {
			AlfaS.stosA.removeElementAt(i1);
		}
	}
	
	public void onCancel(View view) {
		// Result code 0 is the value of RESULT_CANCELED.
		setResult(0);
		finish();
	}

	public void onZamknij(View view) {
		setResult(0);
		finish();
	}
	
	public void onNoAction(View view) {
		return;
	}
	
	protected void onListClickBody() {
		return;
	}

	protected void onListDoubleClickBody() {
		return;
	}

	/**
	 * Hook: return false to drop injected keys for the focused view. Without a focused view the
	 * keys are dropped before this is asked.
	 */
	public boolean ASKlawKeyViewIsRegistered(View v) {
		// w klasach dziedziczonych zwraca np. czy widok ma przyjmowac klawisze
		return true;
	}
	
	/**
	 * keyCode 0 means a plain character, sent as a character KeyEvent built from textOfKey; any
	 * other code is sent as a key-down event. Nothing is sent without a focused view, when the
	 * hook rejects the view, or for Enter. The event reaches the focused view's handler as a
	 * DISPATCH_KEY_FROM_IME message.
	 */
	public final void ASKlawKey(int keyCode, char textOfKey) {
		KeyEvent keyEvent;
		
		View v = getCurrentFocus();
		if (v == null || ASKlawKeyViewIsRegistered(v) == false) {
			return;
		}

		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return; // Enter pomijany
		}
		
		if (keyCode == 0) {
			keyEvent = new KeyEvent(100, Character.toString(textOfKey), 0, 0);
		} else
			keyEvent = new KeyEvent(0, keyCode);
		Message msg = new Message();
		msg.what = AlfaS.util.uSys.DISPATCH_KEY_FROM_IME;
		msg.obj = keyEvent;
		if ((v instanceof AlfaSVEditText)) {
			// zaznaczony caly tekst - czyszczenie przed wstawieniem znaku
			AlfaSVEditText ee = (AlfaSVEditText) v;
			String tekst = ee.getText().toString();
			int selStart = ee.getSelectionStart();
			int selEnd = ee.getSelectionEnd();
			// When the whole text is selected, e.g. start 0 and end 3 for "abc", it is cleared so
			// the next character replaces it; empty text (0 and 0) also matches, which changes
			// nothing.
			if (selStart == 0 && selEnd == tekst.length()) {
				ee.setText("");
			}
		}
		v.getHandler().sendMessage(msg);
		return;
	}
	
    protected void dpdUpdateDate() {
    	// tu umieszczanie kodu, który ma zostać wywołany po zmianie wartości
    	// w datePicker
    	return;
    }

    protected DatePickerDialog.OnDateSetListener dpdListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    dpdYear = year;
                    dpdMonth = monthOfYear;
                    dpdDay = dayOfMonth;
                    dpdUpdateDate();
                }
            };
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dial1 = null;
        switch (id) {
        case DATE_DIALOG_ID:
        	if (dpdListener != null) {
	            dial1 = new DatePickerDialog(this,
	                        dpdListener,
	                        dpdYear, dpdMonth, dpdDay);
	            dpdDialog = (DatePickerDialog) dial1;
        	}
            break;
        default:
        	dial1 = super.onCreateDialog(id);
            break;
        }
        return dial1;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DATE_DIALOG_ID:
        	if (dpdDialog != null) {
	            dpdDialog.updateDate(dpdYear, dpdMonth, dpdDay);
        	}
            break;
        default:
        	super.onPrepareDialog(id, dialog);
            break;
        }
    }
	
	public int ASS_CALLBACK(int task, boolean success, Object po) {
		return 0;
	}
	
	public int GeneralCallback(int task, Object po) {
		return 0;
	}
	
	/**
	 * runOnUiThread runs the callback at once on the UI thread or posts it there from any other
	 * thread, so GeneralCallback may touch views.
	 */
	public void CallGeneralCallback(final int task, final callbackObj o) {
		// uruchamia GeneralCallback w kontekscie activity w watku UI
		final AlfaSAct thisAct = this;
		runOnUiThread(new Runnable() {
	    	public void run() {
	    		thisAct.GeneralCallback(task, o);
	    	}
		});
	}
	
	public void ToolbarItemOnClick(int tbNr, int tbItemNr) {
		return;
	}

}

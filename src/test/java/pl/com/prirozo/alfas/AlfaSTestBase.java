package pl.com.prirozo.alfas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welredex.ultralitejni12.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The app as StartProc leaves it (behind the start screen and its licence check), with helpers to
// put data in as a sync would and to drive the screens.
@RunWith(RobolectricTestRunner.class)
public abstract class AlfaSTestBase {
	AlfaS app;
	DBLib db;

	@Before
	public void startApp() {
		app = (AlfaS) RuntimeEnvironment.getApplication();
		AlfaS.AlfaSStarted = false;
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
	}

	@After
	public void stopApp() {
		AlfaS.DBObj.StopDB();
	}

	// Runs one statement as the sync's download would; text goes in as windows-1250 bytes.
	void put(String sql, Object... par) throws Exception {
		PreparedStatement ps = db._conn.prepareStatement(sql);
		for (int i = 0; i < par.length; i++) {
			if (par[i] instanceof Integer) ps.set(i + 1, (Integer) par[i]);
			else if (par[i] instanceof Double) ps.set(i + 1, (Double) par[i]);
			else if (par[i] instanceof java.util.Date) ps.set(i + 1, (java.util.Date) par[i]);
			else ps.set(i + 1, Util.S2b((String) par[i]));
		}
		ps.execute();
		ps.close();
		db._conn.commit();
	}

	int count(String sql) {
		intObj n = new intObj();
		db.SQLSimpleQueryIntExec(sql, n);
		return n.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T launch(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		idle();
		return a;
	}

	// Starts the activity that `from` asked for, checking its class, as Android would.
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(expected, i).setup().get();
		idle();
		return a;
	}

	// Hands the finished activity's result back to the one that started it.
	static void returnResult(Activity from, Activity finished) {
		Intent started = new Intent(from, finished.getClass());
		shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	// Lets the screens' delayed work run (lists load in chunks, the search waits for typing to stop).
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	// A finger's tap: the lists take their rows' clicks through touch listeners.
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	// Clicks the button with this text (many buttons of the layouts have no id).
	static void press(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		idle();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	static void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// The client chosen on the list gets a new order of the default type: its document screen.
	static AlfaSActDok newOrderFor(AlfaSActLKli lkli) {
		click(lkli, R.id.lkli_head_new_dok);
		AlfaSActChoiceImgTypDok typ = follow(lkli, AlfaSActChoiceImgTypDok.class);
		press(typ, "OK");
		returnResult(lkli, typ);
		AlfaSActDok dok = follow(lkli, AlfaSActDok.class);
		wait(200);
		return dok;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}
}

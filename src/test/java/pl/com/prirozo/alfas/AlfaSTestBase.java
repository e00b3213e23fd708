package pl.com.prirozo.alfas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welredex.ultralitejni12.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}
}

/*
 * Launcher screen that, on its first resume, waits one second, then runs AlfaS.StartProc and opens
 * the client list for a result. When that list returns, the app is ended. A copy that is not the
 * task root finishes itself, a resume after startup has completed ends the app, and back is
 * ignored.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.nullwire.trace.ExceptionHandler;

public class AlfaSAAAppStartAct extends Activity {
	private final String LOG_ACT_NAME = AlfaSAAAppStartAct.this.getClass().getSimpleName();
	Handler mHandler;
	Runnable mRunnable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// finish() only schedules the close, so the rest of onCreate still runs for such a copy.
		if (isTaskRoot() == false) {
			finish();
		}
		
		super.onCreate(savedInstanceState);
		Log.i("AlfaS", LOG_ACT_NAME + ":onCreate");
		setContentView(R.layout.app_start);

		Intent i = getIntent();
		AlfaS.nrInstancji = i.getIntExtra("instancja", 0);
        ExceptionHandler.register(this, "http://trace.example/AS70/trace/");
	}
	
	@Override
	public void onNewIntent(Intent i) {
		super.onNewIntent(i);
		Log.i("AlfaS", LOG_ACT_NAME + ":onNewIntent");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i("AlfaS", LOG_ACT_NAME + ":onStart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("AlfaS", LOG_ACT_NAME + ":onResume");
		if (AlfaS.AlfaSStarted == false) {
			AlfaS.stosA.push(this);
			mHandler = new Handler();
			// Captured because inside the Runnable this would be the Runnable itself.
			final AlfaSAAAppStartAct act = AlfaSAAAppStartAct.this; //zamiast this
			mRunnable = new Runnable() {
				public void run() {
					AlfaS.gi().StartProc(act);
					AlfaS.gi().StartActLKli(act); // act zamiast this
					return;
				} 
			};
			// Posted to a handler made on the main thread, so startup runs there 1000 ms after
			// this resume returns.
			mHandler.postDelayed(mRunnable, 1000);
		} else {
			Log.i("AlfaS", LOG_ACT_NAME + ":onResume - powt\u00f3rne wywo\u0142anie, wychodzimy...");
			Util_Sys.FinishApp();
			finish();
		}
		return;
	}

	@Override
	protected void onDestroy() {
		Log.i("AlfaS", LOG_ACT_NAME + ":onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
		Util_Sys.FinishApp();
	}
	
	@Override
	public void onBackPressed() {
		// celowo puste
		return;
	}	
}

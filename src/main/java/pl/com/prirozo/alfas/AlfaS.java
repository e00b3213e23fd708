/*
 * Keeps the app's shared state in static fields and runs its startup. onCreate stores the context,
 * the instance returned by gi(), the activity stack and the project vector. StartProc then builds
 * the utilities and globals, starts the database, picks the pricing object and starts the
 * background service if asked. It then loads saved search filters and globals, and sets
 * AlfaSStarted last. The other methods start activities from a given one and turn a
 * RuntimeException into a toast.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Stack;
import java.util.Vector;

public class AlfaS extends Application {
	private final String LOG_ACT_NAME = AlfaS.this.getClass().getSimpleName();
	
	public static Context ctx;
	public static Util util;
	public static Vector<AS_Proj> aspList;	// - wspolna tabela usług
	
	public static Util_Glb uGlb;
	public static Stack<Activity> stosA;
	public static DBLib DBObj;
	
	/**
	 * True only once StartProc has run through every step without an exception; the start activity
	 * ends the app when it is resumed with this set.
	 */
	public static boolean AlfaSStarted = false;
	public static int nrInstancji = 0;		// nr inst. przekazywany przez extra
											// parametr "instancja" w intencie
											// uruchamiajacym
	
	public static AlfaSService ASS_Task = null;
	
	/**
	 * Returns the instance stored in onCreate, so it is null until the Application has been
	 * created.
	 */
	public static AlfaS gi() {return _AlfaS; } 
	private static AlfaS _AlfaS;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("AlfaS", LOG_ACT_NAME + ":onCreate");
		AlfaS.ctx = getApplicationContext();
		AlfaS._AlfaS = this;
		AlfaS.stosA = new Stack<Activity>();
		AlfaS.aspList = new Vector<AS_Proj>();
	}
	
	/**
	 * Returns 0 on success and -1 when any step throws, after showing the exception message. A
	 * nonzero database start code is only shown as a toast, and startup continues. A null act
	 * skips the service start, as the database-copy screen does when restarting.
	 */
	public int StartProc(AlfaSAAAppStartAct act) {
		try {
			int err;
			AS_Cen glbCen;

			// Util (OOP)
			util = new Util();
			
			// Glb
			uGlb = new Util_Glb();
			uGlb.uKonf.ReadFileConfig();

			// Baza danych
			DBObj = new DBLib(AlfaS.this);
			err = DBObj.StartDB(); 
			if (err != 0) {
				Util.displayToast("B\u0142\u0105d inicjalizacji bazy danych!\n" + Integer.toString(err));
				// TODO: rzucenie wyjątku??
			}
			DBObj.StoreAppVersion(getResources().getString(R.string.ver_name));

			
			// Any value other than the two listed cases gets the SGT pricing object.
			switch (AS_Cen.AS_GetRodzajCennika()) {
			case AS_CEN_LAST_UPUST:
				glbCen = new AS_Cen_LastUpust(); 
				break;
			case AS_CEN_ELSE:
				glbCen = new AS_Cen_Else(); 
				break;
			default:
				// Default: SGT
				glbCen = new AS_Cen_SGT();
				break;
			}
			uGlb.glb_mainCen = glbCen;
			

			// uruchomienie serwisu, jesli jeszcze nie dziala
			if (act != null && AlfaSService.isAlfaSSRunning(act) == false) {
				Intent serwisIntent = new Intent(ctx, AlfaSService.class);
				startService(serwisIntent);
			}
			
			uGlb.LoadSzukajFromPrefs();
			DBObj.SetSzukajLKlientow(
					uGlb.glbSearchKodPatGet(),
					uGlb.glbSearchNazwaPatGet(),
					uGlb.glbSearchMiastoPatGet(),
					uGlb.glbSearchUlicaPatGet(),
					uGlb.glbSearchKodPocztPatGet(),
					uGlb.glbSearchNIPPatGet(),
					true
					);

			uGlb.LoadGlbVarFromPrefs();
			
			
			DBObj.BuildASProjList();
			
			AlfaSStarted = true;
			return 0;
		} catch (Exception e) {
			Util.displayToast(e.getMessage());
			return -1;
		}
	}
	
	/**
	 * Uses request code 0; the start activity ends the app in onActivityResult whatever comes
	 * back.
	 */
	public void StartActLKli(Activity startAct) {
		Intent startActLKli = new Intent(startAct.getApplicationContext(), AlfaSActLKli.class);
		try {
			startAct.startActivityForResult(startActLKli, 0);
		} catch (RuntimeException e) {
			Util.displayToast(e.getMessage());
		}
	}
	 
	public void openAlfaSActStd(Activity act, Class actCreate) {
		Intent intent = new Intent(ctx, actCreate);
		try {
			act.startActivity(intent);
		} catch (RuntimeException e) {
			Util.displayToast(e.getMessage());
		}
	}
	
	/**
	 * requestCode is passed on to startActivityForResult as it is.
	 */
	public void openAlfaSActForResultStd(Activity act, Class actCreate, int requestCode) {
		Intent intent = new Intent(ctx, actCreate);
		try {
			act.startActivityForResult(intent, requestCode);
		} catch (RuntimeException e) {
			Util.displayToast(e.getMessage());
		}
	}
	

}

/*
 * Reads the display metrics and caches the pixel size, screen size class and density class for the
 * getters, and derives default keyboard heights from the size class. ReadDisplayMetrics must run
 * before setScreenPrefs or the getters, since until then scrType and scrDensity are null and the
 * numbers are zero. mm2px is static and works from the resource display metrics without any
 * earlier call.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Util_Scr {
	public DisplayMetrics dispMetr;     
	private UtilScreenSize scrType;
	private UtilScreenDensity scrDensity;
	private int pxH;
	private int pxW;
	private float densH;
	private float densW;
	
	//
	Util_Scr(){
		this.dispMetr = new DisplayMetrics();
		}
	
	public void ReadDisplayMetrics(Activity ac){
		ac.getWindowManager().getDefaultDisplay().getMetrics(dispMetr); 		
		pxH = dispMetr.heightPixels;
		pxW = dispMetr.widthPixels; 
		// The size class comes from the configuration of AlfaS.ctx, not from ac. Any layout size
		// other than large, normal or small, including undefined, is treated as ScrXLarge.
		if ( (AlfaS.ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ){
			scrType = UtilScreenSize.ScrLarge;
		}
		else if( (AlfaS.ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL )
			scrType = UtilScreenSize.ScrNormal;
		else if( (AlfaS.ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL )
			scrType = UtilScreenSize.ScrSmall;
		else
			// pozostale => XLARGE
			scrType = UtilScreenSize.ScrXLarge;
		//
		 densW = dispMetr.xdpi;
		 densH = dispMetr.ydpi;
		 //
		 switch (dispMetr.densityDpi) {
		   //DENSITY_LOW "low" density (ldpi) screens (~120dpi).
		 case DisplayMetrics.DENSITY_LOW: scrDensity = UtilScreenDensity.DensityLow;
		   break;
		   //DENSITY_MEDIUM "medium" density (mdpi) screens (~160dpi).
		 case DisplayMetrics.DENSITY_MEDIUM: scrDensity = UtilScreenDensity.DensityMedium;
		   break;
		   //DENSITY_HIGH "high" density (hdpi) screens (~240dpi)
		 case DisplayMetrics.DENSITY_HIGH: scrDensity = UtilScreenDensity.DensityHigh;
		   break;
		 // Only the low, medium and high densities are mapped, and any other densityDpi value
		 // gives DensityUnknown.
		 default: scrDensity = UtilScreenDensity.DensityUnknown;
		   break;
		 }
		}
//screen.prefs
	public void setScreenPrefs(Activity ac){
	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
     	SharedPreferences.Editor spe = sp.edit();
     	String s;
     	// A switch on a null scrType throws NullPointerException. Large screens get "40", extra
     	// large "50", and normal or small "25", stored as the same string for both keyboard height
     	// keys.
     	switch (scrType){
     	case ScrLarge: 
 	 		s = "40";
     		break;
     	case ScrXLarge: 
 	 		s = "50";
     		break;
     	default: 
 	 		s = "25";
     		break;
     		}
     	spe.putString("KlawiaturaAlfaNumeryczna.WysokoscMM",s);
     	spe.putString("KlawiaturaNumeryczna.WysokoscMM",s);
     	spe.commit();
	}
//scale
	public static float mm2px(int mm){
		Resources r = AlfaS.ctx.getResources();
		// Millimetres are scaled by xdpi/25.4, so 25 mm at an xdpi of 160 gives about 157.5 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, r.getDisplayMetrics());
		return px;
	}
	
	UtilScreenSize GetScrType(){return scrType;}
	UtilScreenDensity GetScrDens(){return scrDensity;}
	
	int GetPxH(){ return pxH;}
	int GetPxW(){ return pxW;}
	float GetDensityH(){ return densH;}
	float GetDensityW(){ return densW;}
}

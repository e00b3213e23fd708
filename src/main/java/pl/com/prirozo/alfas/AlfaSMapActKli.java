/*
 * Shows a satellite map with zoom controls and a my-location overlay. Once the first position fix
 * arrives it zooms to level 15 and animates to that spot. Location tracking is turned off on pause
 * and back on on resume.
 */
package pl.com.prirozo.alfas;

import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

public class AlfaSMapActKli extends AlfaSMapAct {

	protected  MapView mapa;
	protected  MapController kontroler;
	protected  MyLocationOverlay powloka;

	

	@Override
	protected void onCreateSetCV() {
		setContentView(R.layout.map_kli);
		
		
		// Order matters: the overlay is built on mapa and moves kontroler, so the map view must be
		// looked up first.
		uruchomWidokMapy();
		runMojaLocation();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops position updates while the screen is hidden; onResume turns them back on.
		powloka.disableMyLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		powloka.enableMyLocation();
	}

	protected boolean isRouteDisplayed() {
		// Required by MapActivity; no route is drawn on this map.
		return false;
	}

	
	protected void uruchomWidokMapy(){
		mapa = (MapView) findViewById(R.id.map_kli);
		kontroler = mapa.getController();
		
		mapa.setSatellite(true);
		mapa.setBuiltInZoomControls(true);
	}
	
	protected void runMojaLocation() {
		powloka = new MyLocationOverlay(this, mapa);
		powloka.enableMyLocation();
		
		// Runs once, after the overlay gets its first position, so getMyLocation is not asked for
		// before a fix exists.
		powloka.runOnFirstFix(new Runnable() { 
			public void run() {
				kontroler.setZoom(15);				
				kontroler.animateTo(powloka.getMyLocation());
			}        
		});
		
	}
}

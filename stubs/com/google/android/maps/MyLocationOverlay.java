// Stand-in for the Google Maps add-on's MyLocationOverlay: takes the device's fix from Android's LocationManager.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay implements LocationListener {

	private final LocationManager locationManager;
	private final List<Runnable> firstFixRunnables = new ArrayList<Runnable>();
	private Location lastFix;

	/**
	 * The map view argument is ignored: the Maps add-on's overlay draws the device's position on
	 * that map, while this stub draws nothing and only records fixes.
	 */
	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		boolean enabled = false;
		for (String provider : locationManager.getAllProviders()) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider))
				continue;
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
			enabled = true;
		}
		return enabled;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public boolean runOnFirstFix(Runnable runnable) {
		if (lastFix != null) {
			runnable.run();
			return true;
		}
		firstFixRunnables.add(runnable);
		return false;
	}

	public GeoPoint getMyLocation() {
		if (lastFix == null)
			return null;
		return new GeoPoint((int) Math.round(lastFix.getLatitude() * 1E6), (int) Math.round(lastFix.getLongitude() * 1E6));
	}

	@Override
	public void onLocationChanged(Location location) {
		boolean first = lastFix == null;
		lastFix = location;
		if (first) {
			for (Runnable r : firstFixRunnables)
				r.run();
			firstFixRunnables.clear();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

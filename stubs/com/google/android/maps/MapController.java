// Stand-in for the Google Maps add-on's MapController: sets the zoom and centre kept on its MapView.
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = Math.max(1, Math.min(21, zoomLevel));
		return mapView.zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		if (point != null)
			mapView.mapCenter = point;
		mapView.invalidate();
	}
}

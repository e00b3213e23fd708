/*
 * Static checks of the active network from the system ConnectivityManager: connected at all, or
 * connected over Wi-Fi or mobile data; no active network counts as not connected.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util_Net {

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		// Only the active network's type is tested, so at most one of the two type checks is true.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnectedMobile(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}

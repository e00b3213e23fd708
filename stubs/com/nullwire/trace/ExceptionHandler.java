// Stand-in for the crash-report service's ExceptionHandler: no reports are sent; uncaught exceptions go on to the previous handler.
package com.nullwire.trace;

import android.content.Context;

public class ExceptionHandler {

	public static boolean register(Context context, String url) {
		return false;
	}
}

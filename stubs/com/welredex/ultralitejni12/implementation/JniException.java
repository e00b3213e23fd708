// Stands in for the native engine's error helper.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

final class JniException {
	static void throwException(int code) throws ULjException {
		throw new ULjException(getErrorMessage(code, null, null, null, code), code);
	}

	static String getErrorMessage(int code, String p1, String p2, String p3, int nativeCode) {
		// Only the code goes into the message; the other arguments are ignored.
		return "Error " + code;
	}
}

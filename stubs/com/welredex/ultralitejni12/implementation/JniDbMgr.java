// Stands in for the native engine's database manager; the native engine does not exist here.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ULjException;

final class JniDbMgr {
	static JniConnection connect(String connection_string) throws ULjException {
		throw new ULjException("The native database engine is not available here", -300);
	}
}

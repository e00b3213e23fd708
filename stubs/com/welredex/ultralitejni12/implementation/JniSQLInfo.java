// Stands in for the native engine's warning information.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SQLInfo;

class JniSQLInfo implements SQLInfo {
	JniSQLInfo(int sqlCode, int nativeCode, String message) {
	}
}

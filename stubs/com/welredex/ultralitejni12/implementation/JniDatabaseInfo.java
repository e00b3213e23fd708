// Stands in for the native engine's database information.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DatabaseInfo;

class JniDatabaseInfo implements DatabaseInfo {
	JniDatabaseInfo(JniConnection connection) {
	}
}

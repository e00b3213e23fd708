// Stands in for the native engine's base object: holds the native id.
package com.welredex.ultralitejni12.implementation;

abstract class JniBase {
	int _native_id;

	JniBase(int native_id) {
		_native_id = native_id;
	}

	void verifyObjectAlive() {
	}
}

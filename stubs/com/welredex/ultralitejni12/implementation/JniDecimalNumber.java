// Stands in for the native engine's decimal number.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.DecimalNumber;

class JniDecimalNumber implements DecimalNumber {
	private String _value = "";

	JniDecimalNumber(int precision, int scale) {
	}

	void set(String value) {
		_value = value;
	}

	public String getString() {
		return _value;
	}
}

// Stands in for the database API's error exception: a message and a (negative) error code.
package com.welredex.ultralitejni12;

public class ULjException extends Exception {
	private final int _code;

	public ULjException(String message, int code) {
		this(message, code, null);
	}

	public ULjException(String message, int code, Throwable cause) {
		super(message, cause);
		_code = code;
	}

	public int getErrorCode() {
		return _code;
	}
}

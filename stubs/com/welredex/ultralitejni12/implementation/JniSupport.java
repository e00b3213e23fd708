// Stands in for the native engine's argument checks.
package com.welredex.ultralitejni12.implementation;

final class JniSupport {
	static void validateIdentifier(int parm, String value) {
	}
}

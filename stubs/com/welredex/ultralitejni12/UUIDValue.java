// Stands in for the database API's UUID value.
package com.welredex.ultralitejni12;

public interface UUIDValue {
	String getString();
}

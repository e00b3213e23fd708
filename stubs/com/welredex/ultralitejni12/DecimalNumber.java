// Stands in for the database API's decimal number.
package com.welredex.ultralitejni12;

public interface DecimalNumber {
	String getString() throws ULjException;
}

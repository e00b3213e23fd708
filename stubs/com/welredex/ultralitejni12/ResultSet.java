// Stands in for the database API's result set (1-based columns).
package com.welredex.ultralitejni12;

import java.util.Date;

public interface ResultSet {
	boolean next() throws ULjException;
	void close() throws ULjException;
	int getInt(int index) throws ULjException;
	double getDouble(int index) throws ULjException;
	byte[] getBytes(int index) throws ULjException;
	Date getDate(int index) throws ULjException;
	UUIDValue getUUIDValue(int index) throws ULjException;
	DecimalNumber getDecimalNumber(int index) throws ULjException;
}

// Stands in for the database API's prepared statement (1-based parameters).
package com.welredex.ultralitejni12;

import java.util.Date;

public interface PreparedStatement {
	void set(int index, int value) throws ULjException;
	void set(int index, double value) throws ULjException;
	void set(int index, String value) throws ULjException;
	void set(int index, byte[] value) throws ULjException;
	void set(int index, Date value) throws ULjException;
	void set(int index, UUIDValue value) throws ULjException;
	boolean execute() throws ULjException;
	ResultSet executeQuery() throws ULjException;
	void close() throws ULjException;
}

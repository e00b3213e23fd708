// Stands in for the native prepared statement: 1-based parameters on an H2 statement (null = no-op statement).
package com.welredex.ultralitejni12;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

class H2PreparedStatement implements PreparedStatement {
	private final java.sql.PreparedStatement _ps;

	H2PreparedStatement(java.sql.PreparedStatement ps) {
		_ps = ps;
	}

	private void setObject(int index, Object value, int type) throws ULjException {
		try {
			if (value == null)
				_ps.setNull(index, type);
			else
				_ps.setObject(index, value, type);
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public void set(int index, int value) throws ULjException {
		setObject(index, value, Types.INTEGER);
	}

	public void set(int index, double value) throws ULjException {
		setObject(index, value, Types.DOUBLE);
	}

	public void set(int index, String value) throws ULjException {
		setObject(index, value, Types.VARCHAR);
	}

	/**
	 * Bytes are decoded as windows-1250 text and bound as VARCHAR.
	 */
	public void set(int index, byte[] value) throws ULjException {
		try {
			setObject(index, value == null ? null : new String(value, "windows-1250"), Types.VARCHAR);
		} catch (UnsupportedEncodingException e) {
			throw new ULjException(e.getMessage(), -300, e);
		}
	}

	public void set(int index, Date value) throws ULjException {
		setObject(index, value == null ? null : new Timestamp(value.getTime()), Types.TIMESTAMP);
	}

	public void set(int index, UUIDValue value) throws ULjException {
		setObject(index, value == null ? null : value.getString(), Types.VARCHAR);
	}

	public boolean execute() throws ULjException {
		try {
			// A null statement runs nothing and returns false.
			return _ps != null && _ps.execute();
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public ResultSet executeQuery() throws ULjException {
		try {
			return new H2ResultSet(_ps.executeQuery());
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public void close() throws ULjException {
		try {
			if (_ps != null)
				_ps.close();
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}
}

// Stands in for the native result set: 1-based columns of an H2 result, text as windows-1250 bytes.
package com.welredex.ultralitejni12;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

class H2ResultSet implements ResultSet {
	private final java.sql.ResultSet _rs;

	H2ResultSet(java.sql.ResultSet rs) {
		_rs = rs;
	}

	private Object get(int index) throws ULjException {
		try {
			return _rs.getObject(index);
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public boolean next() throws ULjException {
		try {
			return _rs.next();
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public void close() throws ULjException {
		try {
			_rs.close();
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public int getInt(int index) throws ULjException {
		try {
			return _rs.getInt(index);
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	public double getDouble(int index) throws ULjException {
		try {
			return _rs.getDouble(index);
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
	}

	/**
	 * Text is read as a string and re-encoded to windows-1250.
	 */
	public byte[] getBytes(int index) throws ULjException {
		try {
			String s = _rs.getString(index);
			return s == null ? null : s.getBytes("windows-1250");
		} catch (SQLException e) {
			throw H2Connection.error(e);
		} catch (UnsupportedEncodingException e) {
			throw new ULjException(e.getMessage(), -300, e);
		}
	}

	public Date getDate(int index) throws ULjException {
		Object o = get(index);
		try {
			if (o != null && !(o instanceof Date))
				o = _rs.getTimestamp(index);
		} catch (SQLException e) {
			throw H2Connection.error(e);
		}
		return o == null ? null : new Date(((Date) o).getTime());
	}

	public UUIDValue getUUIDValue(int index) throws ULjException {
		Object o = get(index);
		return o == null ? null : o::toString;
	}

	public DecimalNumber getDecimalNumber(int index) throws ULjException {
		Object o = get(index);
		String s = o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
		return () -> s;
	}
}

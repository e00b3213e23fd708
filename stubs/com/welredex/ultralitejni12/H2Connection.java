// Stands in for the native database connection: runs the app's SQL on an H2 connection.
package com.welredex.ultralitejni12;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

class H2Connection implements Connection {
	private final java.sql.Connection _jdbc;
	private final File _file;
	private SyncObserver _observer;
	private SyncResult _syncResult;

	H2Connection(java.sql.Connection jdbc, File file) {
		_jdbc = jdbc;
		_file = file;
	}

	static ULjException error(SQLException e) {
		String st = e.getSQLState() == null ? "" : e.getSQLState();
		int code = st.equals("42S02") ? -141 : st.equals("42S22") ? -143 : st.equals("23505") ? -193
				: st.equals("23502") ? -195 : st.startsWith("22") ? -157 : st.startsWith("42") ? -131 : -300;
		return new ULjException(e.getMessage(), code, e);
	}

	static ULjException unsupported(String what) {
		return new ULjException(what + " is not supported here", -300);
	}

	public PreparedStatement prepareStatement(String sql) throws ULjException {
		String h2 = SqlDialect.toH2(sql);
		try {
			return new H2PreparedStatement(h2 == null ? null : _jdbc.prepareStatement(h2));
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public void commit() throws ULjException {
		try {
			_jdbc.commit();
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public void rollback() throws ULjException {
		try {
			_jdbc.rollback();
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public void release() throws ULjException {
		try {
			if (!_jdbc.isClosed()) {
				_jdbc.rollback();
				_jdbc.close();
			}
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public void dropDatabase() throws ULjException {
		release();
		if (!_file.delete() && _file.exists())
			throw new ULjException("Cannot delete " + _file, -300);
	}

	public UUIDValue createUUIDValue() {
		String s = UUID.randomUUID().toString();
		return () -> s;
	}

	public SyncParms createSyncParms(int syncStream, String remoteId, String streamParms) {
		return new SyncParms(remoteId, streamParms);
	}

	public SyncParms createSyncParms(String remoteId, String streamParms) {
		return new SyncParms(remoteId, streamParms);
	}

	/**
	 * No server is contacted in this stub: it commits, sends the observer the fixed states 0, 4, 8
	 * and 13, and records an upload marked OK with zero byte counts.
	 */
	public void synchronize(SyncParms parms) throws ULjException {
		if (parms == null)
			throw new ULjException("Synchronization parameters are missing", -735);
		commit();
		SyncResult r = new SyncResult();
		r._uploadOK = true;
		SyncObserver o = parms._syncObserver != null ? parms._syncObserver : _observer;
		if (o != null)
			for (int state : new int[] { 0, 4, 8, 13 })
				o.syncProgress(state, r);
		parms._syncResult = _syncResult = r;
	}

	public SyncObserver getSyncObserver() {
		return _observer;
	}

	public void setSyncObserver(SyncObserver observer) {
		_observer = observer;
	}

	public SyncResult getSyncResult() {
		return _syncResult != null ? _syncResult : new SyncResult();
	}

	public void changeEncryptionKey(String key) throws ULjException {
		throw unsupported("changeEncryptionKey");
	}

	public void checkpoint() {
	}

	public DecimalNumber createDecimalNumber(int precision, int scale) {
		return () -> "";
	}

	public DecimalNumber createDecimalNumber(int precision, int scale, String value) {
		return () -> value;
	}

	public DatabaseInfo getDatabaseInfo() throws ULjException {
		throw unsupported("getDatabaseInfo");
	}

	public String getDatabaseProperty(String name) throws ULjException {
		throw unsupported("getDatabaseProperty");
	}

	/**
	 * Gives the epoch in this stub, whatever downloads have happened.
	 */
	public Date getLastDownloadTime(String publication) {
		return new Date(0);
	}

	/**
	 * Always 0 in this stub, whatever rows were inserted.
	 */
	public long getLastIdentity() {
		return 0;
	}

	public SQLInfo getLastWarning() {
		return null;
	}

	public String getOption(String name) throws ULjException {
		throw unsupported("getOption");
	}

	public void resetLastDownloadTime(String publication) {
	}

	public void rollbackPartialDownload() {
	}

	public void setDatabaseId(int id) {
	}

	public void setOption(String name, String value) {
	}

	public void validateDatabase(int flags, ValidateDatabaseProgressListener listener, String table) {
	}
}

// Stands in for the database API's synchronization parameters.
package com.welredex.ultralitejni12;

public class SyncParms {
	final String _userName, _password;
	final StreamHTTPParms _stream = new StreamHTTPParms();
	boolean _ackDownload;
	SyncObserver _syncObserver;
	SyncResult _syncResult;

	protected SyncParms(String userName, String password) {
		_userName = userName;
		_password = password;
	}

	public void setAcknowledgeDownload(boolean ack) {
		_ackDownload = ack;
	}

	public StreamHTTPParms getStreamParms() {
		return _stream;
	}

	public void setSyncObserver(SyncObserver observer) {
		_syncObserver = observer;
	}

	public SyncObserver getSyncObserver() {
		return _syncObserver;
	}

	public SyncResult getSyncResult() {
		return _syncResult;
	}
}

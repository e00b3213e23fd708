// Stands in for the database API's synchronization result.
package com.welredex.ultralitejni12;

public class SyncResult {
	boolean _uploadOK;
	long _sent, _received;

	public boolean isUploadOK() {
		return _uploadOK;
	}

	public long getSentByteCount() {
		return _sent;
	}

	public long getReceivedByteCount() {
		return _received;
	}
}

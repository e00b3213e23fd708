// Stands in for the native engine's synchronization parameters.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.SyncParms;

class JniSyncParms extends SyncParms {
	SyncObserver _observer;
	JniSyncResult _sync_result;

	JniSyncParms(int syncStream, String remoteId, String streamParms) {
		super(remoteId, streamParms);
	}
}

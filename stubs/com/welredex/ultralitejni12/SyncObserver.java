// Stands in for the database API's synchronization progress observer.
package com.welredex.ultralitejni12;

public interface SyncObserver {
	boolean syncProgress(int state, SyncResult result);
}

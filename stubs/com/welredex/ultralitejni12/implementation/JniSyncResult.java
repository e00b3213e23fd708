// Stands in for the native engine's synchronization result.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SyncResult;

class JniSyncResult extends SyncResult {
}

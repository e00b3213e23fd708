/*
 * Drives database synchronization with the server and reports its progress to the AlfaSActSynch
 * screen. Store_Req_Synch stores which data groups the next run should cover. SynchDB builds the
 * sync parameters from the configured address, starts the blocking synchronize call on a new
 * thread and returns 0 at once. The outcome reaches the screen only through runOnUiThread
 * callbacks and the syncRes field. MyObserver receives progress callbacks on the sync thread,
 * keeps the byte counts in wyslano and pobrano, and posts widget updates.
 */
package pl.com.prirozo.alfas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welredex.ultralitejni12.StreamHTTPParms;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.SyncParms;
import com.welredex.ultralitejni12.SyncResult;
import com.welredex.ultralitejni12.ULjException;

class DBLib_Synch implements DBLib_Iface_Synch{
    DBLib DBObj;

    /**
     * Written on the sync thread. syncRes becomes -1 when the upload failed, 0 on success, or the
     * exception's error code.
     */
    SyncResult syncResult;
    // dla OnCreate - uaktualnianie progressa
    String wyslano;
    String pobrano;
    AlfaSActSynch actSynch; // zeby moc informowac o zakonczeniu...
    SyncParms syncParms;
    Thread SyncThread;
    int syncRes;

    /*-------------------------------------------------------------------------+
     | Konstruktor...
     +-------------------------------------------------------------------------*/
    public DBLib_Synch( DBLib _DBObj ) {
        DBObj = _DBObj;
    }

    /**
     * Ustawienie requestow do synchronizacji...
     * @param do_klient
     * @param do_towary
     * @param do_dokumenty
     * @param do_cenniki
     * @return
     */
    @Override
    public int Store_Req_Synch( int do_klient, int do_towary, int do_dokumenty, int do_cenniki ) {
        // STOP SYNCHRONIZATION DELETE keeps the deletion of the previous request row from being
        // queued for upload. Logging is restored with START before the commit, so the new row is
        // sent.
        DBObj.SQLSimpleExec( "STOP SYNCHRONIZATION DELETE" );
        DBObj.SQLSimpleExec( "DELETE FROM Synch_Req_allsync" );

        String s1, s2, s3, s4, s5;
        s1 = DBObj.sIdRep;
        // Each flag is stored as its decimal value, so do_towary 1 becomes '1' in the INSERT.
        s2 = new Integer(do_klient).toString();
        s3 = new Integer(do_towary).toString();
        s4 = new Integer(do_dokumenty).toString();
        s5 = new Integer(do_cenniki).toString();
        String sql = "INSERT INTO Synch_Req_allsync ( id_rep, do_klienci, do_towary, do_dokumenty, do_cenniki ) VALUES ( " + s1 + ", " + s2 + ", " + s3 + ", " + s4 + ", " + s5 + " )";
        DBObj.SQLSimpleExec( sql );
        DBObj.SQLSimpleExec( "START SYNCHRONIZATION DELETE" );
        DBObj.SQLCommit();

        return 0;
    }

    @Override
    public int SynchDB( int sec_level, String haslo, TypSynch typS, AlfaSActSynch _actSynch ) {
        actSynch = _actSynch;

        try {
            // If this fails, a toast is shown and the error code is returned without starting a
            // thread.
            syncParms = DBObj._conn.createSyncParms( DBObj.sIdRep, "SYNC_PASSWORD_PLACEHOLDER" );
        } catch ( ULjException e ) {
            Util.displayToast( "B\u0142\u0105d tworzenia syncParms!" );
            return e.getErrorCode();
        }
        syncParms.setAcknowledgeDownload( true ); 

        // pobieramy dane synch. z AlfaS.ini, zeby na ich podstawie zbudowac parametry strumieniowe...
        StreamHTTPParms streamParms = syncParms.getStreamParms();

        String SynchAdres = "";
        // typS picks between the local and the normal server address from the configuration file.
        if ( typS == TypSynch.typSynchLocal ) {
            SynchAdres = AlfaS.gi().uGlb.uKonf.ReadFileConfigString( Util_Glb_Konf.MOBILINK_LOCAL_ADDRESS );
        } else {
            SynchAdres = AlfaS.gi().uGlb.uKonf.ReadFileConfigString( Util_Glb_Konf.MOBILINK_ADDRESS );
        }
        // These defaults are handed to GetAlfaSIniPortAndHost to be filled from the address
        // string.
        intObj port = new intObj( 80 );
        stringObj host = new stringObj( "10.0.2.2" );
        Util_Glb_Konf.GetAlfaSIniPortAndHost( SynchAdres, host, port );
        streamParms.setHost( host.get() );
        streamParms.setPort( port.get() );
        streamParms.setExtraParameters( "timeout=" + "600" );

        syncParms.setSyncObserver( new MyObserver() );

        // synchronize blocks, so it runs off the UI thread, and every widget or toast change is
        // posted back through actSynch.runOnUiThread.
        SyncThread =  new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                DBObj._conn.synchronize( syncParms );
                syncResult = syncParms.getSyncResult();

                // When the upload fails, local statuses are left unchanged and CloseOK is not
                // called, so the screen stays open showing the toast.
                if ( !syncResult.isUploadOK() ) {
                    AlfaS.gi().uGlb.glb_s = "B\u0142\u0105d - nie przesy\u0142ano danych!";
                    actSynch.runOnUiThread (new Runnable() {
                        @Override
                        public void run() {
                            Util.displayToast( "B\u0142\u0105d synchronizacji! Nawi\u0105zano po\u0142\u0105czenie, ale nie wys\u0142ano danych." );
                        }});
                    syncRes = -1;
                } else {
                    // czyszczenie Klient_Status_nosync...
                    String sql;
                    // Only after a successful upload are the unsynchronized client statuses
                    // cleared and all documents below status 2 raised to 2, then committed.
                    sql = "TRUNCATE TABLE Klient_Status_nosync";
                    DBObj.SQLSimpleExec( sql );
                    // uaktualnianie statusow wszystkich transakcji aktywnych do 2
                    sql = "UPDATE Dokument_Naglowek SET status = 2 WHERE status < 2";
                    DBObj.SQLSimpleExec( sql );
                    DBObj.SQLCommit();
                    syncRes = 0;

                    actSynch.runOnUiThread (new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the database configuration and rebuilds the current price
                            // list's leaflet, but only when both the price list and its leaflet
                            // exist, before closing the screen.
                            AlfaS.gi().uGlb.uKonf.ReadDBConfig();
                            // przebudowanie gazetki biezacego cennika po synchronizacji
                            if ( AlfaS.gi().uGlb.glb_curCen != null && AlfaS.gi().uGlb.glb_curCen.gaz != null ) {
                                AlfaS.gi().uGlb.glb_curCen.gaz.Build_Gazetka();
                            }

                            actSynch.CloseOK();
                        }});
                }
            } catch ( ULjException e ) {
                // The message is kept in glb_s because the toast runnable reads it later on the UI
                // thread.
                AlfaS.gi().uGlb.glb_s = e.getMessage();

                actSynch.runOnUiThread (new Runnable() {
                    @Override
                    public void run() {
                        Util.displayToast( "B\u0142\u0105d synchronizacji! " + AlfaS.gi().uGlb.glb_s );
                    }});
                syncRes = e.getErrorCode();
            }
        }
        });
        SyncThread.start();
        return 0;
    }

    class MyObserver implements SyncObserver {
        /**
         * Starting at -1 makes the first callback always run the icon check. prevState is read and
         * written only inside the posted runnable, on the UI thread.
         */
        int prevState;

        public MyObserver() {
            prevState = -1;
        }

        @Override
        public boolean syncProgress( int state, SyncResult result ) {
            // Byte counts are shown in KB, e.g. 5120 bytes sent gives 5 KB.
            wyslano = "\nWys\u0142ano: " + Util.RoundKwota( result.getSentByteCount() / 1024) + " KB";
            pobrano = "\nOdebrano: " + Util.RoundKwota( result.getReceivedByteCount() / 1024 ) + " KB";
            // aktualizujemy kontrolke
            actSynch.runOnUiThread (new Runnable() {
                @Override
                public void run() {
                    // The state number scaled by 7.7 and truncated drives the bar: state 4 gives
                    // 30 and state 13 gives 100.
                    actSynch.vProgressBar.setProgress( (int)(state * 7.7));
                    actSynch.vSynchStateWys.setText( wyslano  );
                    actSynch.vSynchStatePob.setText( pobrano  );

                    // The icon changes only when the state differs from the last one. States 4, 8
                    // and 14 have icons; any other state keeps the current icon.
                    if ( state != prevState) {
                        prevState = state;
                        int res = -1;
                        // ikona zalezna od stanu synchronizacji
                        switch ( state ) {
                            case 4: {
                                res = R.drawable.synchronizacja_wysylanie;
                                break;
                            }
                            case 8: {
                                res = R.drawable.synchronizacja_pobieranie;
                                break;
                            }
                            case 14: {
                                res = R.drawable.synchronizacja_problem;
                                break;
                            }
                        } 
                        if ( res != -1 ) {
                            // An out-of-memory error while decoding is swallowed, and the previous
                            // icon stays.
                            try{
                            Bitmap mIcon = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), res);
                            actSynch.vImage.setImageBitmap(mIcon);
                            } catch ( OutOfMemoryError e ) {
                                // nic to nie szkodzi, obejdzie sie...
                            }
                        }
                    }
                    actSynch.vSynchStatePob.invalidate();
                }});

            return false;
        }
    }
}

/*
 * Implements DBLib's global database operations: opening and closing its two connections, dropping
 * the database, reading the representative and integer config entries, and writing single-row
 * key/value records. It holds no connection of its own; the database methods work on the fields of
 * the DBLib given to the constructor (_config, _conn, _conn1, curRep, idRep). StartDB has to run
 * first, since the other queries prepare statements on DBObj._conn. Database errors become int
 * codes through DBLib.SQLStdExceptionAction, with 0 for success and 100 when a lookup finds no
 * row.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.DatabaseManager;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.io.File;
import java.util.HashSet;

class DBLib_Global implements DBLib_Iface_Global {

	DBLib_Global( DBLib lib ){ DBObj = lib; }

	/**
	 * The instance suffix from the configuration goes into the name, so each instance gets its own
	 * database file in the app's files directory.
	 */
	public String getDBFileName() {
		return "alfas" + AlfaS.uGlb.uKonf.GetInstanceNumberSufix() + ".udb";
	}

	public String getDBPathName() {
		return new File( AlfaS.ctx.getFilesDir(), getDBFileName() ).getPath();
	}

	// Nowa baza (blad -83) dostaje schemat; DBObj.idRep czytane dopiero tu, nie w konstruktorze
	public int StartDB() {
		try {
			DBObj._config = DatabaseManager.createConfigurationFile( getDBPathName() );
			try {
				DBObj._conn = DatabaseManager.connect( DBObj._config );
			} catch ( ULjException e ) {
				// Any other connect error aborts the start; only this code leads to creating the
				// database and filling its tables before continuing.
				if ( e.getErrorCode() != -83 ) throw e;
				DBObj._conn = DatabaseManager.createDatabase( DBObj._config );
				DBLib_SchemaCreator sc = new DBLib_SchemaCreator( DBObj._conn );
				sc.createTables();
				sc.fillULTables();
			}
			// The second connection on the same configuration is the one StartAsyncComputing's
			// background job uses.
			DBObj._conn1 = DatabaseManager.connect( DBObj._config );
		} catch ( ULjException e ) {
			return DBLib.SQLStdExceptionAction( e );
		}
		// The connection must be selected and curRep.id set before GetRep; GetRep's own result
		// (100 when the row is missing) is ignored, so a start on an empty database still returns
		// 0.
		DBObj.SetCurConn( 0 );
		DBObj.curRep.id = DBObj.idRep;
		GetRep( DBObj.curRep );
		AlfaS.uGlb.uKonf.ReadDBConfig();
		return 0;
	}

	public int StopDB() {
		try {
			// The null checks let StopDB run when a connection was never opened.
			if ( DBObj._conn1 != null ) DBObj._conn1.release();
			if ( DBObj._conn != null ) DBObj._conn.release();
		} catch ( ULjException e ) {
			return DBLib.SQLStdExceptionAction( e );
		}
		return 0;
	}

	public int DelDB() {
		try {
			// The secondary connection is released and cleared before the database is dropped
			// through _conn; both fields end null.
			if ( DBObj._conn1 != null ) DBObj._conn1.release();
			DBObj._conn1 = null;
			DBObj._conn.dropDatabase();
			DBObj._conn = null;
		} catch ( ULjException e ) {
			return DBLib.SQLStdExceptionAction( e );
		}
		return 0;
	}

	public int GetRep( CRep cr ) {
		int sql_err = 0;
		try {
			// isnull gives an empty licence code and warehouse id 0 in place of NULL in those two
			// columns.
			String sql = "SELECT kod, imie, nazwisko, status, kasa, isnull(kod_licencji,''), isnull(id_mag,0) FROM Reprezentant WHERE id = ?";
			PreparedStatement ps = DBObj._conn.prepareStatement( sql );
			ps.set( 1, cr.id );
			ResultSet rs = ps.executeQuery();
			if ( rs.next() ) {
				cr.kod         = Util.b2S( rs.getBytes( 1 ) );
				cr.imie        = Util.b2S( rs.getBytes( 2 ) );
				cr.nazwisko    = Util.b2S( rs.getBytes( 3 ) );
				cr.status      = rs.getInt( 4 );
				cr.kasa        = rs.getDouble( 5 );
				cr.kodLicencji = Util.b2S( rs.getBytes( 6 ) );
				cr.idMag       = rs.getInt( 7 );
			} else
				sql_err = 100;
			ps.close();
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}

	// 0 = wpis znaleziony; NULL w war_int traktowany jak brak wpisu
	public int ReadDBConfigInt( String sec, String item, intObj res ) {
		int sql_err = 0;
		try {
			String sql = "SELECT war_int FROM Konfiguracja WHERE grupa = ? AND klucz = ? AND war_int is not null";
			PreparedStatement ps = DBObj._conn.prepareStatement( sql );
			ps.set( 1, Util.S2b( sec ) );
			ps.set( 2, Util.S2b( item ) );
			ResultSet rs = ps.executeQuery();
			// res is set only when a row exists; on 100 or an error it keeps its previous value.
			if ( rs.next() )
				res.set( rs.getInt( 1 ) );
			else
				sql_err = 100;
			ps.close();
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}

	public int StoreAppVersion( String version ) {
		// The in-memory version is set before the write, so it changes even when storing fails.
		AlfaS.uGlb.setAcVersion( version );
		return storeRow( "DELETE FROM PriroZo WHERE id = ?", "INSERT INTO PriroZo( id, value ) VALUES ( ?, ? )",
				PRIROZO_AC_VER_ENTRY, version );
	}

	// Zlecenie dla serwera (np. 100 = wyslij e-mail z dokumentem param), wysylane przy synchronizacji
	public int Fun_Spec_Req( int functionType, int param ) {
		// The key is (idRep, functionType), so a new request of the same type replaces the earlier
		// one; Fun_Spec_Req(100, 5) deletes this rep's type-100 row and inserts ival 5.
		return storeRow( "DELETE FROM Rep_Extra_Info_allsync WHERE id_rep = ? AND id = ?",
				"INSERT INTO Rep_Extra_Info_allsync( id_rep, id, ival ) VALUES ( ?, ?, ? )",
				DBObj.idRep, functionType, param );
	}

	// Kasuje wiersz o kluczu par[0..n-2] i wstawia go z wartoscia par[n-1]
	private int storeRow( String sqlDel, String sqlIns, Object... par ) {
		try {
			PreparedStatement ps = DBObj._conn.prepareStatement( sqlDel );
			// For StoreAppVersion par is (PRIROZO_AC_VER_ENTRY, version): the DELETE binds only
			// the first value, the INSERT binds both.
			setPars( ps, par, par.length - 1 );
			ps.execute();
			ps.close();
			ps = DBObj._conn.prepareStatement( sqlIns );
			setPars( ps, par, par.length );
			ps.execute();
			ps.close();
		} catch ( ULjException e ) {
			// On failure SQLRollback runs before the error code is returned; on success
			// SQLCommit's result is the method's result.
			DBObj.SQLRollback();
			return DBLib.SQLStdExceptionAction( e );
		}
		return DBObj.SQLCommit();
	}

	private void setPars( PreparedStatement ps, Object[] par, int n ) throws ULjException {
		for ( int i = 0; i < n; i++ ) {
			// Parameters are 1-based; Integers bind as ints and every other value is cast to
			// String and bound as bytes from Util.S2b.
			if ( par[i] instanceof Integer ) ps.set( i + 1, ((Integer)par[i]).intValue() );
			else ps.set( i + 1, Util.S2b( (String)par[i] ) );
		}
	}

	// 100: zbior towarow z gazetek grup klienta, liczony w tle na _conn1
	public int StartAsyncComputing( int typAsync, final CKlient ck ) {
		// Returns -1 unless the type is 100 and the main price list's leaflet object is an
		// AS_Gaz_Jareks.
		if ( typAsync != 100 || !(AlfaS.uGlb.glb_mainCen.gaz instanceof AS_Gaz_Jareks) )
			return -1;
		// The id set is taken on the calling thread and handed to the job.
		final HashSet<Integer> kliTIds = ((AS_Gaz_Jareks)AlfaS.uGlb.glb_mainCen.gaz).getGazKliTIds();
		try {
			// Waiting for the previous job keeps at most one job on _conn1; an interrupt while
			// waiting returns -1 and starts nothing.
			if ( asyncThread != null ) asyncThread.join();
		} catch ( InterruptedException e ) {
			return -1;
		}
		asyncThread = new Thread( new Runnable() {
			public void run() {
				DBObj.createGazKlientTids( kliTIds, 0, ck.id, DBObj._conn1 );
			}
		} );
		asyncThread.start();
		return 0;
	}

	public boolean AsyncComputingFinished() {
		// True before any job was started and once the last one has ended.
		return asyncThread == null || !asyncThread.isAlive();
	}

	private Thread asyncThread;

	DBLib DBObj;
}

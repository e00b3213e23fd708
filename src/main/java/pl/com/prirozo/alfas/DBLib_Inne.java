/*
 * Reads and writes mobile settings sets, each stored as a header row in Mob_Ust_Nag plus key/value
 * rows in Mob_Ust_Poz, using the connection held by the shared DBLib. The header list works as a
 * cursor: OpenUstMobNagList runs the query, GetNextLUstMobNag is then called once per row, and
 * CloseLUstMobNag releases whatever is still open. psLMun and rsLMun carry that cursor between
 * these calls. GetUstMob reads one set's pairs in a single call, and SaveMyUstMob writes a new set
 * and commits it. Methods return 0 on success, 100 at the end or when nothing is found, and
 * otherwise the code from DBLib.SQLStdExceptionAction.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;

import java.util.Date;
import java.util.Vector;


class DBLib_Inne implements DBLib_Iface_Inne {

	DBLib_Inne( DBLib thedb ) {
		DBObj = thedb;
	}

	/**
	 * Returns the headers of one idRep, oldest creation date first; idRep is written into the SQL
	 * as decimal text.
	 */
	public int OpenUstMobNagList( int idRep ) {
		int    sql_err = 0;

		try {
			String sql_stm =
				"SELECT id_rep, id, kod, data_powstania, id_glb, id_dev, kod_dev, opis FROM Mob_Ust_Nag "
				+ "WHERE id_rep = " + Integer.toString( idRep )
				+ " ORDER by data_powstania";

			psLMun = DBObj._conn.prepareStatement( sql_stm );
			rsLMun = psLMun.executeQuery();
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}

		return sql_err;
	}

	/**
	 * Returns -1 for a null buffer and -2 when no list is open. The end of rows closes and nulls
	 * both cursor fields before returning 100, so any later call gets -2.
	 */
	public int GetNextLUstMobNag( CPrefNag buf ) {
		int    sql_err = 0;

		if (buf == null)
			sql_err = -1;
		else
		if (rsLMun == null)
			sql_err = -2;
		else
			try {
				if (rsLMun.next()) {
					buf.idRep          = rsLMun.getInt( 1 );
					buf.id             = rsLMun.getInt( 2 );
					buf.kod            = Util.b2S( rsLMun.getBytes( 3 ) );
					buf.dataPowstania  = rsLMun.getDate( 4 );
					// id_glb is read as a UUID and handed to the buffer in its string form.
					buf.gid            = rsLMun.getUUIDValue( 5 ).getString();
					buf.idDev          = rsLMun.getInt( 6 );
					buf.kodDev         = Util.b2S( rsLMun.getBytes( 7 ) );
					buf.opis           = Util.b2S( rsLMun.getBytes( 8 ) );
				} else {
					rsLMun.close();
					rsLMun = null;
					psLMun.close();
					psLMun = null;
					sql_err = 100;
				}
			} catch ( ULjException e ) {
				sql_err = DBLib.SQLStdExceptionAction( e );
			}

		return sql_err;
	}

	/**
	 * Closes each cursor field only if it is non-null, so it also works after GetNextLUstMobNag
	 * has reached the end.
	 */
	public int CloseLUstMobNag(){
		int    sql_err = 0;

		try {
			if (rsLMun != null) {
				rsLMun.close();
				rsLMun = null;
			}
			if (psLMun != null) {
				psLMun.close();
				psLMun = null;
			}
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}

		return sql_err;
	}

	/**
	 * Appends to v without clearing it first. An empty set leaves v unchanged and returns 0, and
	 * an exception partway through keeps the pairs already added.
	 */
	public int GetUstMob( int idRep, int idNag, Vector<CPrefKluczWart> v ) {
		int sql_err = 0;

		try {
			String  sql = "SELECT MUP.klucz, MUP.wart FROM Mob_Ust_Poz MUP "
				+ "WHERE MUP.id_rep = " + Integer.toString( idRep ) + " AND MUP.id_nag = " + Integer.toString( idNag );
			PreparedStatement myPs = DBObj._conn.prepareStatement( sql );
			ResultSet         myRs = myPs.executeQuery();
			while ( myRs.next() ) {
				CPrefKluczWart buf = new CPrefKluczWart();
				buf.klucz = Util.b2S( myRs.getBytes( 1 ) );
				buf.wart  = Util.b2S( myRs.getBytes( 2 ) );
				v.add( buf );
			}
			myRs.close();
			myPs.close();
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}

		return sql_err;
	}

	/**
	 * The new header id is max(id)+1 for this representative, so existing ids 3 and 7 give 8. When
	 * the lookup reports 100 the id is 1, and any other code is returned before anything is
	 * written.
	 */
	public int SaveMyUstMob( Vector<CPrefKluczWart> v, intObj i ) {
		int sql_err = 0;

		Date    myDate  = new Date();
		intObj myNewId = new intObj();

		try {
			String sql = "SELECT max( id ) from Mob_Ust_Nag where id_rep = " + DBObj.sIdRep;

			sql_err = DBObj.SQLSimpleQueryIntExec( sql, myNewId );

			switch ( sql_err ) {
			case 0:
				myNewId.set( myNewId.get() + 1 );
				break;
			case 100:
				myNewId.set( 1 );
				sql_err = 0;
				break;
			default:
				return sql_err;
			}

			UUIDValue myUUID = DBObj._conn.createUUIDValue();

			//--Teraz zapisujemy nagłówek
			String sql1 = "Insert into Mob_Ust_Nag( id_rep, id, kod, data_powstania, id_glb, opis ) VALUES ( ?,?,?,?,?,? )";

			PreparedStatement ps = DBObj._conn.prepareStatement( sql1 );

			ps.set( 1,  DBObj.idRep );
			ps.set( 2,  myNewId.get() );
			// The header code is the representative id, a colon and the current date's text.
			ps.set( 3,  DBObj.sIdRep + ":" + myDate.toString() );
			ps.set( 4,  myDate );
			ps.set( 5,  myUUID );
			ps.set( 6,  "" );

			ps.execute();
			ps.close();

			sql1 = "Insert into Mob_Ust_Poz( id_rep, id_nag, klucz, wart) VALUES ( ?,?,?,? )";

			for ( CPrefKluczWart elem : v ) {

				PreparedStatement ps1 = DBObj._conn.prepareStatement( sql1 );
				ps1.set( 1, DBObj.idRep );
				ps1.set( 2, myNewId.get() );
				ps1.set( 3, elem.klucz );
				ps1.set( 4, elem.wart );

				ps1.execute();
				ps1.close();
			}

			// The commit comes only after the header and every position row are written; an
			// exception before it goes to the rollback below.
			DBObj.SQLCommit();

		} catch ( ULjException e ) {
				DBObj.SQLRollback();
				sql_err = DBLib.SQLStdExceptionAction( e );
				return sql_err;
		}
		// i receives the new id only on this success path.
		i.set( myNewId.get() );
		return sql_err;
	}

	private PreparedStatement psLMun;
	private ResultSet rsLMun;

	DBLib	DBObj;
}

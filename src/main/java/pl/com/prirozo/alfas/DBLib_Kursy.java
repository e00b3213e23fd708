/*
 * Reads delivery routes from the Kurs table. GetKurs fills one CKurs by id, and the route list
 * works as a cursor: OpenLKurs runs the query, GetNextLKurs fills one row per call, and CloseLKurs
 * releases the statement. psLKursy and rsLKursy hold that cursor between calls. Results are 0, 100
 * at the end or when nothing is found, or the code from DBLib.SQLStdExceptionAction.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

class DBLib_Kursy implements DBLib_Iface_Kursy {

	DBLib_Kursy( DBLib thedb ){ DBObj = thedb; }

	/**
	 * Looks the route up by ck.idKursu and returns 100 when no row matches.
	 */
	public int GetKurs(CKurs ck) {
		int sql_err = 0;
		try {
			String sql = "SELECT kod, wyjazd_godz, id_sam FROM Kurs WHERE id_kursu = " + Integer.toString(ck.idKursu);
			PreparedStatement ps = DBObj._conn.prepareStatement( sql );
			ResultSet         rs = ps.executeQuery();

			if (rs.next()) {
				ck.kodKursu   = Util.b2S( rs.getBytes( 1 ) );
				ck.godzWyjazdu = rs.getDate( 2 );
				ck.idSam      = rs.getInt( 3 );
				ps.close();
			} else {
				ps.close();
				sql_err = 100;
			}
		}catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}
	// Default route lookup is not implemented; always returns 0.
	public int GetDomKursId( int idSam, int dzien ) {
		int id_kurs = 0;
		switch (dzien) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
		}
		return id_kurs;
	}

	/**
	 * sortowanie 1 orders by wyjazd_godz and any other value by kod. A NULL departure time reads as
	 * '00:00' and a NULL vehicle as 0.
	 */
	public int OpenLKurs( int sortowanie ) {
		try {
			String sql = "SELECT id_kursu, kod, isnull(wyjazd_godz,'00:00'), isnull(id_sam,0) FROM kurs ";
			String sql_sort;

			switch (sortowanie) {

			case 1 :
				sql_sort = " ORDER by wyjazd_godz";
				break;
			default :
				sql_sort = " ORDER by kod";
			}
			sql +=sql_sort;

			psLKursy = DBObj._conn.prepareStatement( sql );
			rsLKursy = psLKursy.executeQuery();
		} catch ( ULjException e ) {
			return DBLib.SQLStdExceptionAction( e );
		}
		return 0;
	}
	/**
	 * At the end it closes only the statement, leaves ck unchanged and returns 100.
	 */
	public int GetNextLKurs( CKurs ck ){
		int sql_err;
		try {
			if (rsLKursy.next()) {
				ck.idKursu      = rsLKursy.getInt( 1 );
				ck.kodKursu     = Util.b2S( rsLKursy.getBytes( 2 ) );
				// A departure time that is NULL in the table arrives as '00:00' through the isnull
				// in the query.
				ck.godzWyjazdu   = rsLKursy.getDate( 3 );
				ck.idSam        = rsLKursy.getInt( 4 );
				sql_err         = 0;
			} else {
				psLKursy.close();
				psLKursy = null;
				sql_err = 100;
			}
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}
	/**
	 * ck is not read; the statement is closed only if the list was not already read to its end.
	 */
	public int CloseLKurs( CKurs ck){
		int sql_err;
		try {
			if (psLKursy != null) {
				psLKursy.close();
				psLKursy = null;
			}
			sql_err = 0;
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}

	DBLib	DBObj;

	private PreparedStatement psLKursy;
	private ResultSet rsLKursy;
}

/*
 * Reads customers and their contact persons through the shared DBLib connection. GetKlient fills
 * one CKlient by id. The customer list works as a cursor: SetSzukajLKlientow stores six LIKE
 * patterns in fields, OpenLKlient binds them, GetNextLKlient fills the buffer row by row and
 * counts rows in klient_counter, and CloseLKlient releases the statement and resets the count.
 * Contact persons use the same open/next pattern with their own statement and result set fields.
 * GetKlient and GetNextLKontakt map errors through DBLib.SQLStdExceptionAction, while the open and
 * next methods of both lists return the raw ULjException error code.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

class DBLib_Klient implements DBLib_Iface_Klient {

	DBLib_Klient( DBLib thedb ) {
		DBObj = thedb;
		// Each pattern starts as "%", so a list opened before any filter is set accepts any value
		// in these columns.
		kod      = new String("%");
		nazwa    = new String("%");
		ulica    = new String("%");
		miasto   = new String("%");
		kod_pocz = new String("%");
		nip      = new String("%");
	}

	/**
	 * Looks the customer up by buf.id alone and returns 100 if there is none. The isnull defaults
	 * turn a missing payer into -1, a missing limit into 0 and a missing arrears flag into 'N'.
	 */
	public int GetKlient( CKlient buf ) {
		int sql_err = 0;

		try {
			String sql = "SELECT kod, id_reprezentanta, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, " +
			             "telefon,telefon_kom, fax, status, poczatek_wspolpracy, ostatnia_wizyta, upust, uwagi, obroty_miesiac," +
					     "obroty_rok, zadluzenie, region, isnull( id_platnika, -1 ), isnull( limit, 0 ), isnull( zalega, 'N' )," +
					     "isnull( kod_dostawcy, '' ), isnull( dom_termin_platnosci, 0 ), isnull( dom_forma_platnosci, 'g' )," +
					     "isnull( kdwt_nr_wersji, 0 ), id_glob_cennik " +
					     "FROM klient ";

				sql += "WHERE id = " + buf.id;

				PreparedStatement ps = DBObj._conn.prepareStatement( sql );

				ResultSet         rs = ps.executeQuery();

				if (rs.next()) {
					buf.kod              = Util.b2S( rs.getBytes( 1 ) );
					buf.idRep            = rs.getInt( 2 );
					buf.nazwa            = Util.b2S( rs.getBytes( 3 ) );
					buf.ulica            = Util.b2S( rs.getBytes( 4 ) );
					buf.miasto           = Util.b2S( rs.getBytes( 5 ) );
					buf.kodPocztowy      = Util.b2S( rs.getBytes( 6 ) );
					buf.nip              = Util.b2S( rs.getBytes( 7 ) );
					buf.osobaKontaktowa  = Util.b2S( rs.getBytes( 8 ) );
					buf.telefon          = Util.b2S( rs.getBytes( 9 ) );
					buf.telefonKom       = Util.b2S( rs.getBytes( 10 ) );
					buf.fax              = Util.b2S( rs.getBytes( 11 ) );
					buf.status           = rs.getInt( 12 );
					buf.poczatekWspolpracy = rs.getDate( 13 );
					buf.ostatniaWizyta   = rs.getDate( 14 );
					buf.upust            = rs.getDouble( 15 );
					buf.uwagi            = Util.b2S( rs.getBytes( 16 ) );
					buf.obrotyMiesiac    = rs.getDouble( 17 );
					buf.obrotyRok        = rs.getDouble( 18 );
					buf.zadluzenie       = rs.getDouble( 19 );
					buf.region           = rs.getInt( 20 );
					buf.idPlatnika       = rs.getInt( 21 );
					buf.limit            = rs.getDouble( 22 );
					buf.zalega           = Util.b2S( rs.getBytes( 23 ) );
					buf.kodDostawcy      = Util.b2S( rs.getBytes( 24 ) );
					buf.domTerminPlatnosci = rs.getInt( 25 );
					// isnull supplies 'g' for a NULL column, an empty value gets 'g' as well, and only
					// the first character of the value is kept.
					buf.domFormaPlatnosci = ( Util.b2S( rs.getBytes( 26 ) ) + "g" ).charAt( 0 );
					buf.kdwtNrWersji     = rs.getInt( 27 );
					buf.idGlobCennik     = rs.getInt( 28 );
					ps.close();
				} else {
					ps.close();
					sql_err = 100;
				}
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}

	/**
	 * Neither buf nor filterIle is read here. sort 1 to 4 orders by code, last visit, region or
	 * name; any other value returns -1 before a statement is prepared.
	 */
	public int OpenLKlient( CKlient buf, int filterIle, int sort ) {
		try {
			String sql_stm = "SELECT K.id, K.id_reprezentanta, K.kod, K.nazwa, K.ostatnia_wizyta, K.status, isnull( KS.status, 0 ) ";
			// The left join yields 0 in the seventh column for a customer with no row in
			// Klient_Status_nosync.
			sql_stm += " FROM klient K LEFT OUTER JOIN Klient_Status_nosync KS ON K.id = KS.id_kli ";
			sql_stm += "WHERE kod like ?";
			sql_stm += "AND nazwa like ?";
			sql_stm += "AND ulica like ?";
			sql_stm += "AND miasto like ?";
			sql_stm += "AND kod_pocztowy like ?";
			sql_stm += "AND nip like ?";
			switch ( sort ) {
				case 1 :
					sql_stm += "ORDER BY K.kod";
					break;
				case 2 :
					sql_stm += "ORDER BY K.ostatnia_wizyta";
					break;
				case 3 :
					sql_stm += "ORDER BY K.region";
					break;
				case 4 :
					sql_stm += "ORDER BY K.nazwa";
					break;
					default : return -1;
			}

			// The stored patterns are converted to bytes and bound in the order of the six
			// placeholders.
			psLKli = DBObj._conn.prepareStatement( sql_stm );
			psLKli.set( 1, Util.S2b( kod ) );
			psLKli.set( 2, Util.S2b( nazwa ) );
			psLKli.set( 3, Util.S2b( ulica ) );
			psLKli.set( 4, Util.S2b( miasto ) );
			psLKli.set( 5, Util.S2b( kod_pocz ) );
			psLKli.set( 6, Util.S2b( nip ) );


			rsLKli = psLKli.executeQuery();
		} catch ( ULjException e ) {

			return e.getErrorCode();
		}
		return 0;
	}

	/**
	 * filterIle is not read. At the end only the statement is closed and 100 is returned, and
	 * klient_counter grows only for rows actually delivered.
	 */
	public int GetNextLKlient( CKlient buf, int filterIle ) {
		try {
			if (rsLKli.next()) {
				buf.id            = rsLKli.getInt( 1 );
				buf.idRep         = rsLKli.getInt( 2 );
				buf.kod           = Util.b2S( rsLKli.getBytes( 3 ) );
				buf.nazwa         = Util.b2S( rsLKli.getBytes( 4 ) );
				buf.ostatniaWizyta = rsLKli.getDate( 5 );
				buf.status        = rsLKli.getInt( 6 );
				buf.maNiewyslanyDok = rsLKli.getInt( 7 );
			} else {
				psLKli.close();
				psLKli = null;
				return 100;
			}
		} catch ( ULjException e ) {

			return e.getErrorCode();
		}
		klient_counter++;
		return 0;
	}

	public int CloseLKlient( int filterIle ) {
		try {
			if (psLKli != null) {
				psLKli.close();
				psLKli = null;
			}
		} catch ( ULjException e ) {
			return DBLib.SQLStdExceptionAction( e );
		}
		psLKli = null;
		// The counter is reset even when no list was open.
		klient_counter = 0;
		return 0;
	}

	/**
	 * Note the argument order: m is the city and ul the street. '*' becomes the SQL wildcard, so
	 * "AB*X" turns into "AB%X".
	 */
	public void SetSzukajLKlientow( String k, String n, String m, String ul,
									String kp, String ni, boolean addProc ) {
		char gw = '*';
		char pr = '%';
		kod      = k.replace( gw, pr );
		nazwa    = n.replace( gw, pr );
		ulica    = ul.replace( gw, pr );
		miasto   = m.replace( gw, pr );
		kod_pocz = kp.replace( gw, pr );
		nip      = ni.replace( gw, pr );
		// The filter flag is decided before any trailing % is added, so it is false only when all
		// six inputs are empty.
		if (kod.equals( "" ) &&
			nazwa.equals( "" ) &&
			ulica.equals( "" ) &&
			miasto.equals( "" ) &&
			kod_pocz.equals( "" ) &&
			nip.equals( "" )) {
			DBObj.klientFiltrIsSet = false;
		} else {
			DBObj.klientFiltrIsSet = true;
		}
		// With addProc each pattern gets a trailing %, so "Kow" becomes "Kow%" and matches by
		// prefix.
		if (addProc) {
			String proc = "%";
			kod      = kod + proc;
			nazwa    = nazwa + proc;
			ulica    = ulica + proc;
			miasto   = miasto + proc;
			kod_pocz = kod_pocz + proc;
			nip      = nip + proc;
		}
	}

	/**
	 * Returns the stored patterns including any appended %, and always reports addProc as true
	 * whatever was passed when they were set.
	 */
	public void GetSzukajLKlientow( stringObj k, stringObj n, stringObj m, stringObj ul,
									stringObj kp, stringObj ni, boolObj addProc ) {
		k.set( kod );
		n.set( nazwa );
		ul.set( ulica );
		m.set( miasto );
		kp.set( kod_pocz );
		ni.set( nip );
		addProc.set( true );
	}

	/**
	 * Lists the contacts of ok.idKli ordered by id_oso, with NULL optional columns read as empty
	 * strings.
	 */
	public int OpenLKontakt( COsobaKontaktowa ok ) {
		try {
			String sql_stm = "SELECT id_rep, id_kli, id_oso, imie_nazwisko, isnull(funkcja,''), isnull(telefon,''), isnull(telefon_kom,''), isnull(email,''), isnull(uwagi,'') FROM osoba_kontaktowa ";
			sql_stm += "WHERE id_kli = "+ok.idKli+" ORDER BY id_oso";
			psLOso = DBObj._conn.prepareStatement( sql_stm );
			rsLOso = psLOso.executeQuery();
		}	catch ( ULjException e ) {return e.getErrorCode();}
		return 0;
	}

	/**
	 * At the end it closes and nulls both contact cursor fields and returns 100.
	 */
	public int GetNextLKontakt( COsobaKontaktowa ok){
		int sql_err;
		try {
			if (rsLOso.next()) {
				ok.idRep    		    = rsLOso.getInt( 1 );
				ok.idKli 				= rsLOso.getInt( 2 );
				ok.id      				= rsLOso.getInt( 3 );
				ok.imieNazwisko   	    = Util.b2S( rsLOso.getBytes( 4 ) );
				ok.funkcja   		    = Util.b2S( rsLOso.getBytes( 5 ) );
				ok.telefon				= Util.b2S( rsLOso.getBytes( 6 ) );
				ok.telefonKom	   	    = Util.b2S( rsLOso.getBytes( 7 ) );
				ok.email	    	    = Util.b2S( rsLOso.getBytes( 8 ) );
				ok.uwagi                = Util.b2S( rsLOso.getBytes( 9 ) );
				sql_err = 0;
			} else {
				rsLOso.close(); rsLOso = null;
				psLOso.close(); psLOso = null;
				sql_err = 100;
			}
		} catch ( ULjException e ) {
			sql_err = DBLib.SQLStdExceptionAction( e );
		}
		return sql_err;
	}
	protected String kod;
	protected String nazwa;
	protected String ulica;
	protected String miasto;
	protected String kod_pocz;
	protected String nip;
	int klient_counter;
	DBLib DBObj;
	private PreparedStatement psLKli = null;
	private ResultSet rsLKli = null;
	private PreparedStatement psLOso = null;
	private ResultSet rsLOso = null;
}

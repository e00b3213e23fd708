/*
 * Reads products, product categories and product groups from the UltraLite connection held by the
 * DBLib passed in. Single-record lookups fill the caller's buffer and return 0, 100 when no row
 * matches, or the driver's error code. Each list runs as Open, then Next until it returns a
 * non-zero code, then Close: Open keeps the statement and result set in this object's fields, Next
 * copies one row into the buffer and releases both at the end, and Close releases whatever is
 * left. Several lookups use DBObj's shared _ps/_rs, so they must not run while a caller is still
 * reading those same handles.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.ArrayList;

class DBLib_Towar implements DBLib_Iface_Towar{
	/**
	 * Rows returned by the current product list; OpenLTowar and CloseLTowar reset it, and
	 * GetNextLTowar adds one per row.
	 */
	int towar_counter;
	/**
	 * Each list's statement and cursor stay open between its Open call and the end of the list or
	 * its Close call; null means that list is not open.
	 */
	private PreparedStatement psLTow = null;
	private ResultSet rsLTow = null;
	private PreparedStatement psLKat = null;
	private ResultSet rsLKat = null;
	private PreparedStatement psLGrp = null;
	private ResultSet rsLGrp = null;
	DBLib DBObj;
		
	DBLib_Towar(DBLib obj){
		DBObj = obj;		
	}
	
	/**
	 * Loads the product with buf.id into buf. When useStMag is set, stock comes from
	 * Stan_Magazynowy for the current warehouse, and a product with no stock row there returns 100
	 * just like a missing product. Driver errors are also shown as a toast.
	 */
	public int GetTowar(CTowar buf){
		int result = 0;
		String sql_ilosc;
		boolean useStMag = AlfaS.gi().uGlb.uKonf.useStMag;
		String sIdMag = Integer.toString(AlfaS.gi().uGlb.glb_curMagId);
						
		if ( useStMag ) {
			sql_ilosc = "SM.ilosc";
		} else {
			sql_ilosc = "T.na_magazynie";
		}
		
		try {
			String sql;
			String sql_from;
			String sql_where;
									
			sql = "SELECT T.id_kategorii, T.kod, T.nazwa, T.cena, T.stawka_VAT, T.maks_upust, " + sql_ilosc + ", T.opakowanie, T.opis, T.nazwa_jednostki_miary, T.pkwu, isnull( T.cenaA, 0.0 ), isnull( T.cenaB, 0.0 ), isnull( T.cenaC, 0.0 ), T.status, T.id_promocji, isnull(T.cena_zakupu,0.0), T.cena_ewidencyjna, isnull( T.cenaD, 0 ), isnull( T.upust, 0 ), isnull( T.waga_jm, 0 ), isnull( T.typ_jednostki_logistycznej_jm, 0 ), isnull(T.kod_kreskowy,'') ";
			sql_from = "FROM Towar T ";
			// The id is put into the SQL as integer text, not bound as a parameter.
			sql_where = "WHERE T.id = " + Integer.toString( buf.id ) + " ";
			
			if ( useStMag ) {
				sql_from = sql_from + ", Stan_Magazynowy SM ";
				sql_where = sql_where + "AND T.id = SM.id_towaru AND SM.id_magazynu = " + sIdMag + " ";
			}
			
			sql = sql + sql_from;
			sql = sql + sql_where;

			// Local handles leave DBObj._ps/_rs alone; the image check below does use them, but
			// only after these handles are closed.
			PreparedStatement ps = DBObj._conn.prepareStatement( sql );
			ResultSet rs = ps.executeQuery();
			
			if ( rs.next() ){
				buf.idKategorii = rs.getInt( 1 );
				buf.kod = Util.b2S(rs.getBytes( 2 ));
				buf.nazwa = Util.b2S(rs.getBytes( 3 ));
				buf.cenaKart = rs.getDouble( 4 );
				buf.stawkaVAT = rs.getInt( 5 );
				buf.maksUpust = rs.getDouble( 6 );
				buf.naMagazynie = rs.getDouble( 7 );
				buf.opakowanie = Util.b2S(rs.getBytes( 8 ));
				buf.opis = Util.b2S(rs.getBytes( 9 ));
				buf.pkwu = Util.b2S(rs.getBytes( 11 )); // Rekord NazwaJednMiary zostaje pominiety.
				buf.cenaA = rs.getDouble( 12 );
				buf.cenaB = rs.getDouble( 13 );
				buf.cenaC = rs.getDouble( 14 );
				buf.status = rs.getInt( 15 );
				buf.idPromocji = rs.getInt( 16 );
				buf.cenaZakupu = rs.getDouble( 17 );
				buf.cenaEwidencyjna = rs.getDouble( 18 );
				buf.cenaD = rs.getDouble( 19 );
				buf.upust = rs.getDouble( 20 );
				buf.kodKreskowy = Util.ASANumericStringCutZeros( rs.getDecimalNumber( 23 ).getString() );
								
				rs.close();
				ps.close();
			} else {
				rs.close();
				ps.close();
				result = 100;
				return result;
			}
		} catch ( ULjException e ) {
			result = e.getErrorCode();
			Util.displayToast( e.getMessage() );
			return result;
		}
		
		// Only checks that a Towar_mm row exists; no path is read.
		if ( AlfaS.gi().uGlb.getMmEnabled() )
			buf.maObrazek = GetTowMMsciezka( buf.id, null, true );
		
		// The promotion bit 0x40 is rechecked only when the database setting GAZETKA_GRUPY_KLI
		// equals 1, and the check may clear it.
		if ( (buf.status & 0x40) == 0x40 
				&& AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.GAZETKA_GRUPY_KLI) == 1  )
			gazPerKlientGroupCheckTowStatus(buf);
				
		return result;
	}
	

	public boolean GetTowMMsciezka( int idTow, stringObj sObj ){
		return GetTowMMsciezka( idTow, sObj, false );
	}
	
	/**
	 * With checkOnly, selects the constant 1, so sObj is never touched and may be null; the result
	 * is true only when a row exists. Otherwise the first row's mm_sciezka is written into sObj.
	 * Errors show a toast and return false. Uses DBObj's shared handles.
	 */
	public boolean GetTowMMsciezka( int idTow, stringObj sObj, boolean checkOnly ){
		boolean result = true;
			
		try {
			String param = checkOnly ? "1" : "mm_sciezka";
			String sql = "SELECT " + param + " FROM Towar_mm where id_tow = " + Integer.toString( idTow );

			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			
			if ( DBObj._rs.next() ){
				if ( !checkOnly )
					sObj.set( Util.b2S(DBObj._rs.getBytes( 1 )) );
				
				DBObj._rs.close();
				DBObj._ps.close();
			} else {
				DBObj._rs.close();
				DBObj._ps.close();
				result = false;
			}
		} catch ( ULjException e ) {
			Util.displayToast( e.getMessage() );
			result = false;
		}
		
		return result;
	}
	

	/**
	 * Opens the product list. The name pattern replaces '*' with '%' and appends '%', so "mle*ko"
	 * becomes "mle%ko%", which is a prefix match. The category filter applies only when use_id_kat
	 * is 1. Rows are always ordered by name. Returns 0 or the driver error code, with no toast.
	 */
	public int OpenLTowar(CTowar buf, int total, int use_id_kat, boolean zeropoz,
			boolean useStatus, short status, boolean show_normalne, int id_mag, int id_grp, int sortMode ){
		int result = 0;
		
		towar_counter = 0;
		
		String s_IdKat = Integer.toString( buf.idKategorii );
		String s_IdGrp = Integer.toString( id_grp );
		String s_IdMag = Integer.toString( id_mag );
		String s_Status = Integer.toString( status );
		String s_showNorm; 
		
		if ( show_normalne == true )
			s_showNorm = "1";
		else
			s_showNorm = "0";
		
		// Zamiana * --> %
		String wzorzec = buf.nazwa.replace('*','%');
		wzorzec = wzorzec + '%';
		
		String sql_ilosc;
		String sql;
		String sql_from;
		String sql_where;
		String sql_sort;
		boolean useStMag = AlfaS.gi().uGlb.uKonf.useStMag;
		
		try {			
			if ( useStMag ) {
				sql_ilosc = "ST.ilosc";
			} else {
				sql_ilosc = "T.na_magazynie";
			}
					
			sql = "SELECT T.id, T.kod, T.nazwa, T.cena, T.stawka_VAT, " + sql_ilosc + ", T.status, isnull( T.id_promocji, 0 ) ";
			sql_from = "FROM Towar T ";
			sql_where = "WHERE T.nazwa like ? ";
		
			if ( use_id_kat == 1 )
				sql_where = sql_where + "AND T.id_kategorii = " + s_IdKat + " ";
			
			if ( useStMag ) {
				sql_from = sql_from + ", Stan_Magazynowy ST ";
				
				sql_where = sql_where + "AND T.id = ST.id_towaru ";
				sql_where = sql_where + "AND ST.id_magazynu = " + s_IdMag + " ";
			}
			
			if ( zeropoz == false ) {
				// The positive-stock filter uses the stock table only when id_mag > 0; otherwise
				// it tests T.na_magazynie, even if the stock table is joined.
				if ( useStMag == true && id_mag > 0 )
					sql_where = sql_where + "AND ST.ilosc > 0.0 ";
				else
					sql_where = sql_where + "AND T.na_magazynie > 0 ";
			}
			
			// A group id of 0 or less skips the join, so products from every group are listed.
			if ( id_grp >= 1 ) {
				sql_from = sql_from + ", T_TG TTG, Towar_Grupa TG ";
				sql_where = sql_where + "AND T.id = TTG.id_tow ";
				sql_where = sql_where + "AND TTG.id_grp = TG.id_grp ";
				sql_where = sql_where + "AND TG.id_grp = " + s_IdGrp + " ";
			}
			
			// Keeps rows that share any bit with status, plus status-0 rows when show_normalne is
			// set. For example, with status 0x40 and show_normalne true, rows with 0x41 and 0 are
			// kept and 0x02 is dropped.
			if ( useStatus ) {
				sql_where = sql_where + "AND ( ( ( T.status & " + s_Status+ " ) > 0 ) ";
				sql_where = sql_where + "OR ( T.status = 0 AND " + s_showNorm + " = 1 ) ) ";
			}
			
			sql_sort = "ORDER by nazwa";

			sql = sql + sql_from;
			sql = sql + sql_where;
			sql = sql + sql_sort;
			
			psLTow = DBObj._conn.prepareStatement( sql );
			// Only the name pattern is bound as a parameter.
			psLTow.set( 1,  Util.S2b( wzorzec ) );
			rsLTow = psLTow.executeQuery();
			
		} catch ( ULjException e ) {
			result = e.getErrorCode();
		}
		
		return result;
	}
	
	/**
	 * Returns 0 with the next row in buf, or an error code. It returns 100 when no list is open or
	 * at the end; at the end it closes and nulls both handles, so later calls also return 100. The
	 * 0x40 recheck here uses the cached gazetkaPerGrupyKli flag rather than reading the setting
	 * from the database.
	 */
	public int GetNextLTowar(CTowar buf, int sort){
		int result = 100; // Koniec
		
		if ( rsLTow != null ) {

			try {
				if (rsLTow.next()) {
					buf.id = rsLTow.getInt(1);
					buf.kod = Util.b2S(rsLTow.getBytes(2));
					buf.nazwa = Util.b2S(rsLTow.getBytes(3));
					buf.cenaKart = rsLTow.getDouble(4);
					buf.stawkaVAT = rsLTow.getInt(5);
					buf.naMagazynie = rsLTow.getDouble(6);
					buf.status = (short) rsLTow.getInt(7);
					buf.idPromocji = rsLTow.getInt(8);
					
					if ( AlfaS.uGlb.uKonf.gazetkaPerGrupyKli == true && ( buf.status & 0x40 ) == 0x40 )
						gazPerKlientGroupCheckTowStatus(buf);
				} else {
					rsLTow.close();
					rsLTow = null;
					
					psLTow.close();
					psLTow = null;
					
					return result;
				}
			} catch ( ULjException e ) {
				result = e.getErrorCode();
				return result;
			}
			
			// Runs after this row is copied, and uses DBObj's shared handles rather than rsLTow.
			if ( AlfaS.gi().uGlb.getMmEnabled() )
				buf.maObrazek = GetTowMMsciezka( buf.id, null, true );

			towar_counter++;
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * Works after the list has already ended on its own, because null handles are skipped. On a
	 * close error the counter is not reset.
	 */
	public int CloseLTowar( int sort ){
		int result = 0;
		
		try {
			if ( rsLTow != null ){
				rsLTow.close();
				rsLTow = null;
			}
			
			if ( psLTow != null ){
				psLTow.close();
				psLTow = null;
			}
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
			return result;
		}
		
		towar_counter = 0;
		return result;
	}
	
	/**
	 * Fills buf.nazwa for buf.id using DBObj's shared handles; returns 100 if no category matches.
	 * On an error it shows a toast and returns the driver code.
	 */
	public int GetKategoria(CKategoria buf){
		int result = 0;
		
		
		try {
			String sql;
			
			sql = "SELECT nazwa FROM Towar_Kategoria  where id = " + Integer.toString( buf.id );

			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			
			if ( DBObj._rs.next() ){
				buf.nazwa = Util.b2S(DBObj._rs.getBytes( 1 ));
				DBObj._rs.close();
				DBObj._ps.close();
			} else {
				DBObj._rs.close();
				DBObj._ps.close();
				result = 100;
				return result;
			}
		} catch ( ULjException e ) {
			result = e.getErrorCode();
			Util.displayToast( e.getMessage() );
		}
		
		return result;
	}
	
	public int GetKategoriaByName(CKategoria buf){
		int result = 0;
			
		try {
			String sql;
			
			// If several categories share a name, "first" returns the id of just one of them.
			sql = "SELECT first id FROM Towar_Kategoria  where nazwa = ?";

			// Own handles: BuildASProjList reads DBObj._rs while this runs for each row.
			PreparedStatement ps = DBObj._conn.prepareStatement( sql );
			ps.set( 1, Util.S2b( buf.nazwa ) );
			ResultSet rs = ps.executeQuery();
			
			if ( rs.next() ) {
				buf.id = rs.getInt( 1 );
				rs.close();
				ps.close();
			} else {
				rs.close();
				ps.close();
				result = 100;
				return result;
			}
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
		}
		
		return result;
	}
	
	/**
	 * Same pattern rule as OpenLTowar: '*' becomes '%' and a trailing '%' is added.
	 */
	public int OpenLKategoria(CKategoria kat){
		int result = 0;

		String wzorzec = kat.nazwa.replace('*', '%');
		wzorzec = wzorzec + '%';
		
		try {
			String sql = "SELECT id, nazwa FROM TOWAR_KATEGORIA WHERE nazwa like ? ORDER BY nazwa";
			
			psLKat = DBObj._conn.prepareStatement( sql );
			psLKat.set( 1, Util.S2b( wzorzec ) );
			rsLKat = psLKat.executeQuery();
		} catch ( ULjException e ) {
			result = e.getErrorCode();
		}
		
		return result;
	}
	
	/**
	 * Returns -1 when no list is open, which differs from 100 for the end of the list; once the
	 * end nulls the handles, further calls return -1.
	 */
	public int GetNextLKategoria(CKategoria kat){
		int result;

		if ( rsLKat == null ){
			result = -1;
		} else {
			try {
				if ( rsLKat.next() ){
					kat.id = rsLKat.getInt( 1 );
					kat.nazwa = Util.b2S(rsLKat.getBytes( 2 ));
					result = 0;
				} else {
					rsLKat.close();
					rsLKat = null;
					
					psLKat.close();
					psLKat = null;
					
					result = 100;
				}
			} catch ( ULjException e ) {
				result = e.getErrorCode();
				Util.displayToast( e.getMessage() );
			}
		}

		return result;
	}
	
	/**
	 * The cursor is closed only when the statement handle is still set.
	 */
	public int CloseLKategoria(){
		int result;
		
		try {
			if ( psLKat != null ){
				if ( rsLKat != null ) rsLKat.close();
				rsLKat = null;
				
				psLKat.close();
				psLKat = null;
			}
			result = 0;
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
		}

		return result;
	}
	
	/**
	 * Returns 0 with the name and type filled in, 100 if the id is unknown, or the result of
	 * SQLStdExceptionAction. Uses DBObj's shared handles.
	 */
	public int GetGrupaTow( CGrupaTow cg ) {
		int result;
		
		try {
			String sql;
			
			sql = "SELECT nazwa_grupy, typ_grupy FROM Towar_Grupa where id_grp = " + Integer.toString( cg.idGrp );
			
			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			
			if ( DBObj._rs.next()) {
				cg.nazwa = Util.b2S(DBObj._rs.getBytes( 1 ));
				cg.typGrp = Util.b2S(DBObj._rs.getBytes( 2 ));
				DBObj._rs.close();
				DBObj._ps.close();
				result = 0;
			} else {
				DBObj._rs.close();
				DBObj._ps.close();
				result = 100;
			}
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
		}

		return result;
	}
			
	/**
	 * Same '*'-to-'%' prefix pattern, applied to group names.
	 */
	public int OpenLGrupaTow( CGrupaTow gt ) {
		int result;
		
		String wzorzec = gt.nazwa.replace('*', '%');
		wzorzec = wzorzec + '%';
		
		try {
			String sql = "SELECT id_grp, nazwa_grupy FROM TOWAR_GRUPA WHERE nazwa_grupy like ? ORDER BY nazwa_grupy";
			
			psLGrp = DBObj._conn.prepareStatement( sql );
			psLGrp.set( 1, Util.S2b( wzorzec ) );
			rsLGrp = psLGrp.executeQuery();
			result = 0;
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
		}
		
		return result;
	}
	
	/**
	 * Same return codes as GetNextLKategoria: -1 when no list is open, 100 at the end.
	 */
	public int NextLGrupaTow( CGrupaTow gt ) {
		
		int result;
		
		if ( rsLGrp == null ) {
			result = -1;
		} else {
			try {
				if ( rsLGrp.next() ) {
					gt.idGrp = rsLGrp.getInt( 1 );
					gt.nazwa = Util.b2S(rsLGrp.getBytes( 2 ));
					result = 0;
				} else {
					rsLGrp.close();
					rsLGrp = null;
					
					psLGrp.close();
					psLGrp = null;
					
					result = 100;
				}
			} catch ( ULjException e ) {
				result = DBLib.SQLStdExceptionAction(e);
			}
		}
		
		return result;
	}
	
	public int CloseLGrupaTow() {
		
		int result;
		
		try {
			if ( psLGrp != null ) {
				if ( rsLGrp != null ) rsLGrp.close();
				rsLGrp = null;
				
				psLGrp.close();
				psLGrp = null;
			}
			
			result = 0;
		} catch ( ULjException e ) {
			result = DBLib.SQLStdExceptionAction(e);
		}
		
		return result;
	}
	
	/**
	 * Appends to JMTab without clearing it and always returns 0. "szt." with factor 1.0 is always
	 * added. "opak.zb." is added only when the product's opakowanie parses to a factor other than
	 * 1.0: "12" gives two entries, while "1" or unparseable text gives one. The result of GetTowar
	 * is not checked.
	 */
	public int FillJednMiarTab( int idTow, ArrayList<CJednMiary> JMTab ){
		int result = 0;
		
		CJednMiary jm = new CJednMiary();
				
		jm.idTow = idTow;
		jm.nazwa = "szt.";
		jm.mnoznik = 1.0;
		
		JMTab.add(jm);
		
		CJednMiary jm1 = new CJednMiary();
		
		jm1.idTow = idTow;
		jm1.nazwa = "opak.zb.";
		
		CTowar ct = new CTowar();
		
		ct.id = idTow;
		GetTowar( ct );
		
		doubleObj mnoznik = new doubleObj();
		
		jm1.mnoznik = Util_Dok.validDouble( ct.opakowanie, mnoznik ) ? mnoznik.get() : 1.0;
		
		if ( jm1.mnoznik != 1.0 )
			JMTab.add(jm1);
				
		return result;
	}
	
	/**
	 * Returns -1 after clearing the bit, for example status 0x41 becomes 0x01; otherwise it
	 * returns 0 and leaves buf unchanged.
	 */
	int gazPerKlientGroupCheckTowStatus( CTowar buf ) {
		int result = 0;
		intObj idGaz = new intObj();
		intObj idKliGaz = new intObj();
		
		// Towar spoza gazetki i gazetki klienta traci status gazetkowy
		if (    AlfaS.gi().uGlb.glb_mainCen.gaz.checkIfTowInGaz( buf.id ) == false
				 && AlfaS.gi().uGlb.glb_mainCen.gaz.checkIfTowInKliGaz( buf.id ) == false ) {
							
			buf.status &= ~0x40;		
			result = -1;
		}

		return result;
	}

}

/*
 * Lists and reads invoice headers of type 'FV' with their outstanding amounts. OpenLPlatnosci
 * builds the query from its filters and stores the cursor and client id in fields. NextLPlatnosc
 * then reads rows one at a time into a CPlatnosc until it returns 100, and CloseLPlatnosc releases
 * the cursor if the walk stops early. GetPlatnosc reads a single invoice by cp.idZam, and all
 * methods follow the 0, 100 or mapped-error convention.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.Date;

class DBLib_Platnosci implements DBLib_Iface_Platnosci {
	DBLib DBObj;
	private ResultSet rsLPlatn;
	private PreparedStatement psLPlatn;
	/**
	 * Client id of the open list; NextLPlatnosc uses it to tell whether the client code and name
	 * columns 11 and 12 were selected.
	 */
	private int idKlientaRsLPlatn = 0;
		
	DBLib_Platnosci(DBLib lib){
		DBObj = lib;
	}

	/**
	 * Same as the full overload with no date range applied.
	 */
	public int OpenLPlatnosci( int klient, boolean moPlat, 
		boolean includeSelfNotSent, boolean sortTerminPlat, boolean include0 ){
		return OpenLPlatnosci( klient, moPlat, includeSelfNotSent, 
				sortTerminPlat, include0, false, null, null );
	}

	/**
	 * A client id of zero or less lists invoices of all clients and joins KLIENT for code and
	 * name, showing <NIEZNANY> when the client row is missing. A positive id restricts the list to
	 * that client and selects no name columns. include0 false drops invoices with nothing left to
	 * pay. The date range applies only when useDates is set and both dates are non-null, and it
	 * covers whole days: the same day for both bounds spans 00:00:00 to 23:59:59. Rows are ordered
	 * by payment due date.
	 */
	public int OpenLPlatnosci( int klient, boolean moPlat, 
		boolean includeSelfNotSent, boolean sortTerminPlat, boolean include0,
		boolean useDates, Date dataOd, Date dataDo){
		String s_IdKli = Integer.toString( klient );
		String sql;
		int i;
				
		try{
			sql = "SELECT DN.id, DN.id_klienta, " +
			"DN.data_wystawienia, DN.wartosc, " +
			"DN.nr_dokumentu, " +  
			"DN.termin_platnosci, " +
			"isnull(DN.zaplacono,'n'), " + 
			"DN.zostalo_do_zaplaty, " +
			"DN.typ_dokumentu, " + 
			"isnull(DN.nr_dok_wlasny,'') ";
			if ( klient <= 0 )
				sql += ", isnull( K.kod, '<NIEZNANY>' ), isnull( K.nazwa, '<NIEZNANY>' ) ";
			sql += " FROM DOKUMENT_NAGLOWEK DN ";
			if ( klient <= 0 )
				sql += " LEFT OUTER JOIN KLIENT K ON ( DN.id_klienta = K.id ) ";
			sql += " WHERE DN.typ_dokumentu = 'FV' AND DN.id_rep = 32000 ";
						
			if ( klient > 0 )
				sql += " AND DN.id_klienta = " + s_IdKli;
			if ( !include0 ) sql += " AND DN.zostalo_do_zaplaty <> 0 ";
			if ( useDates && ( dataOd != null) && (dataDo != null) ){
				sql += " AND DN.data_wystawienia BETWEEN '" + 
					Util.DateFormat( dataOd, "yyyy/MM/dd" ) + " 00:00:00'" +
					" AND '" +
					Util.DateFormat( dataDo, "yyyy/MM/dd" ) + " 23:59:59' ";
			}
			sql += " ORDER BY DN.termin_platnosci";
			psLPlatn = DBObj._conn.prepareStatement( sql );
			rsLPlatn = psLPlatn.executeQuery();
			idKlientaRsLPlatn = klient;
			i = 0;
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	
	
	
	
	
	public int NextLPlatnosc(CPlatnosc buf){
		int i = 0;
		
		try{
			if ( rsLPlatn.next() ){
				buf.idZam = rsLPlatn.getInt( 1 );
				buf.idKlienta = rsLPlatn.getInt( 2 );
				buf.dataFakt = rsLPlatn.getDate( 3 );
				buf.wartosc = rsLPlatn.getDouble( 4 );
				buf.nr_fakt = Util.b2S(rsLPlatn.getBytes( 5 ));
				buf.terminPlatnosci = rsLPlatn.getDate( 6 );
				// A null paid flag reads as 'n', and only its first character is kept.
				buf.zaplacono = Util.b2S(rsLPlatn.getBytes( 7 )).charAt(0);
				buf.zostaloDoZaplaty = rsLPlatn.getDouble( 8 );
				buf.typDokumentu = Util.b2S(rsLPlatn.getBytes( 9 ));
				// kodMO is filled from nr_dok_wlasny, which is empty when null.
				buf.kodMO = Util.b2S(rsLPlatn.getBytes( 10 ));
				// For a single-client list these stay empty because columns 11 and 12 were not
				// selected.
				buf.kodKlienta = ( (idKlientaRsLPlatn > 0 ) ? 
				"" : Util.b2S(rsLPlatn.getBytes( 11 )) );
				buf.nazwaKlienta = ( (idKlientaRsLPlatn > 0 ) ? 
				"" : Util.b2S(rsLPlatn.getBytes( 12 )) );
			}else{
				// At the end both cursor fields are closed and nulled, so a later CloseLPlatnosc
				// does nothing.
				rsLPlatn.close(); rsLPlatn = null;
				psLPlatn.close(); psLPlatn = null;
				i = 100;
			}
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}
	
	public int CloseLPlatnosc(){
		int i;
		try{
			if (rsLPlatn != null){
				rsLPlatn.close(); rsLPlatn = null;
			}
			if (psLPlatn != null){
				psLPlatn.close(); psLPlatn = null;
			}
			i = 0;
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	
	
	/**
	 * Fills cp for invoice cp.idZam with the same columns as a list row, leaving kodKlienta and
	 * nazwaKlienta unchanged. Returns 0, 100 when no such invoice exists, or the mapped error
	 * code.
	 */
	public int GetPlatnosc( CPlatnosc cp ){
			
	 
		String sql;
		PreparedStatement ps;
		ResultSet rs;
		int i;

		i = 0;
		
		try{
			sql = "SELECT id_klienta, data_wystawienia, wartosc, nr_dokumentu, " +  
			"termin_platnosci, " +//5
			"isnull(zaplacono,'n'), " + 
			"zostalo_do_zaplaty, " + //7
			"typ_dokumentu, " + 
			"isnull(nr_dok_wlasny,'') ";
			sql += " FROM DOKUMENT_NAGLOWEK WHERE ";
			sql += " typ_dokumentu = 'FV' AND id_rep = 32000 ";
			sql += " AND id = " + Integer.toString( cp.idZam );
			ps = DBObj._conn.prepareStatement( sql );
			rs = ps.executeQuery();
			if ( rs.next() ){
				cp.idKlienta = rs.getInt( 1 );
				cp.dataFakt = rs.getDate( 2 );
				cp.wartosc = rs.getDouble( 3 );
				cp.nr_fakt = Util.b2S(rs.getBytes( 4 ));
				cp.terminPlatnosci = rs.getDate( 5 );
				cp.zaplacono = Util.b2S(rs.getBytes( 6 )).charAt( 0 );
				cp.zostaloDoZaplaty = rs.getDouble( 7 );
				cp.typDokumentu = Util.b2S(rs.getBytes( 8 ));
				cp.kodMO = Util.b2S(rs.getBytes( 9 ));
				ps.close();
			}else{
				ps.close();
				i = 100;
			}
			
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		
		return i;
	}
}

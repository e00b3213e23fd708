/*
 * Reads vehicle records and totals the load of orders, either for one order's lines or for the
 * lines of all orders on a route for a delivery day. Each method builds its SQL as text and runs
 * it on the shared connection of the DBLib it was built with. It copies results into the caller's
 * buffer or holder objects. It returns 0 on success, 100 when a lookup finds no row, or the code
 * from DBLib.SQLStdExceptionAction after a ULjException. Both load queries sum the same way:
 * weight is quantity times unit weight, and quantity is added to one of three unit-type totals.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.Date;

class DBLib_Logistyka implements DBLib_Iface_Logistyka {
	DBLib DBObj;
	/**
	 * Modes for GetSamochodBody: select the vehicle by buf.id or by buf.nrRej; any other value
	 * behaves like GET_SAM_PO_ID.
	 */
	private static final int GET_SAM_PO_ID = 0;
	private static final int GET_SAM_PO_NR_REJ = 1;
	
	DBLib_Logistyka(DBLib lib){
		DBObj = lib;
	}
	
	/**
	 * Fills buf from the first matching Samochod row. The key field used in the WHERE is left
	 * untouched, so a lookup by number keeps the caller's nrRej and fills only id, and a lookup by
	 * id does the reverse. Null capacities come back as 0. Returns 0, 100 when no row matches, or
	 * the mapped error code.
	 */
	private int GetSamochodBody(CSamochod buf, int tryb){
		int i;
		try{
			String sql =
					"SELECT id_rep, nr_rej, isnull(ladownosc_kg,0), isnull(ladownosc_jm1,0), isnull(ladownosc_jm2,0), " +
					"isnull( ladownosc_jm3,0), id_sam "+
					"FROM Samochod " +
					"WHERE ";
			switch (tryb){
			case GET_SAM_PO_NR_REJ: 
				// apostrofy w numerze rejestracyjnym podwajane (literal SQL)
				sql += " nr_rej = '"+String.valueOf(buf.nrRej).replace("'", "''")+"'";
				break;
			case GET_SAM_PO_ID: 
			default: 
				sql += " id_sam = "+Integer.toString(buf.id);
			}
			PreparedStatement ps = DBObj._conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if (rs.next()){
				buf.idRep = rs.getInt(1);
				if (tryb != GET_SAM_PO_NR_REJ) 
					buf.nrRej = Util.b2S(rs.getBytes(2));
				buf.maxKg = rs.getInt(3);
				buf.maxJM1 = rs.getInt(4);
				buf.maxJM2 = rs.getInt(5);
				buf.maxJM3 = rs.getInt(6);
				if (tryb != GET_SAM_PO_ID)
					buf.id = rs.getInt(7);
				ps.close();
				i = 0;
			}else{
				ps.close();
				i = 100;
			}
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	

	public int GetSamochod(CSamochod buf){
		return GetSamochodBody(buf, GET_SAM_PO_ID);
	}
	
	public int GetSamochodByNrRej(CSamochod buf){
		return GetSamochodBody(buf, GET_SAM_PO_NR_REJ);
	}
	
	/**
	 * Sums the lines of document idZam that belong to the current repository DBObj.sIdRep. For a
	 * line with quantity 4, unit weight 2.5 and unit type 2, sumWaga grows by 10 and sumJM2 by 4;
	 * a null unit type reads as 0 and counts only toward weight. The holders are set only after
	 * the query completes, so on an error they keep their previous values.
	 */
	public int GetZamLogisticData(int idZam,		// in
		doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3 ){

		String sql, s_IdZam, s_rep = DBObj.sIdRep;
		PreparedStatement psLogis;
		ResultSet rsLogis;
		double ilosc, waga, sum_waga;
		int typ_jedn, sum_jm1, sum_jm2, sum_jm3;
		
		s_IdZam = Integer.toString( idZam );

		sql = 
		"SELECT ZP.ilosc, isnull( T.waga_jm, 0 ), isnull( T.typ_jednostki_logistycznej_jm, 0 ) " +
		"FROM Dokument_Pozycja ZP, Towar T " + 
		"WHERE ZP.id_towaru = T.id AND " + 
		"ZP.id_rep = " + s_rep + 
		" AND ZP.id_dokumentu = " + s_IdZam;
		try{
			psLogis = DBObj._conn.prepareStatement( sql );
			rsLogis = psLogis.executeQuery();
			sum_waga = 0; sum_jm1 = sum_jm2 = sum_jm3 = 0;
			while ( rsLogis.next() ){
				ilosc = rsLogis.getDouble( 1 );
				waga = rsLogis.getDouble( 2 );
				typ_jedn = rsLogis.getInt( 3 );
				sum_waga += ilosc * waga;
				switch ( typ_jedn ){
					// The compound += narrows to int after each addition, so 0 plus a quantity of
					// 1.5 leaves 1.
					case 1: sum_jm1 += ilosc; break;
					case 2: sum_jm2 += ilosc; break;
					case 3: sum_jm3 += ilosc; break;
				}
			}// end while
			rsLogis.close();
			psLogis.close();
		}catch(ULjException e){
			return DBLib.SQLStdExceptionAction( e );
		}
		sumWaga.set( sum_waga ); sumJM1.set( sum_jm1 );
		sumJM2.set( sum_jm2 ); sumJM3.set( sum_jm3 );
		return 0;
	}	
	
	public int GetKursData(int idKursu, Date dataDostawy, 
		doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3){
		return GetKursData( idKursu, dataDostawy, 
				sumWaga, sumJM1, sumJM2, sumJM3, false );
	}
	
	/**
	 * Gives the same totals over every order line of route idKursu whose realisation date equals
	 * dataDostawy and whose issue date is strictly earlier. onlyNotSent further keeps only headers
	 * with status below 2, and the six-argument overload passes false.
	 */
	public int GetKursData(int idKursu, Date dataDostawy, 
		doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3, boolean onlyNotSent){
		
		PreparedStatement psKurs;
		ResultSet rsKurs;
		double ilosc, waga, sum_waga;
		int typ_jedn, sum_jm1, sum_jm2, sum_jm3;
		String sql, s_IdKursu;

		
		sum_waga = 0;
		sum_jm1 = sum_jm2 = sum_jm3 = 0;

		s_IdKursu = Integer.toString( idKursu );

		
		// pomijamy zamowienia nierealizowane (termin realizcji = termin dostawy)
		sql = 
		"SELECT DP.ilosc, isnull(T.waga_jm,0), isnull(T.typ_jednostki_logistycznej_jm,0) " +
		"FROM Dokument_Naglowek DN, Dokument_Pozycja DP, Towar T " + 
		"WHERE DP.id_towaru = T.id AND " +
		"DP.id_rep = DN.id_rep AND " +
		"DP.id_dokumentu = DN.id " +
		(onlyNotSent ? "AND DN.status < 2 " : "") +
		"AND DN.id_kursu = " + s_IdKursu +" "+
		"AND DN.termin_realizacji = '" + Util.DateFormat( dataDostawy, "yyyy/MM/dd" ) + "' " +
		"AND DN.data_wystawienia < '" + Util.DateFormat( dataDostawy, "yyyy/MM/dd" ) + "'";

		try{
			psKurs = DBObj._conn.prepareStatement( sql );
			rsKurs = psKurs.executeQuery();
			while ( rsKurs.next() ){
				ilosc = rsKurs.getDouble( 1 );
				waga = rsKurs.getDouble( 2 ); 
				typ_jedn = rsKurs.getInt( 3 );
				sum_waga += ilosc * waga;
				switch ( typ_jedn ){
					case 1: sum_jm1 += ilosc; break;
					case 2: sum_jm2 += ilosc; break;
					case 3: sum_jm3 += ilosc; break;
				}
			}// end while
			
			rsKurs.close();
			psKurs.close();
			
		}catch(ULjException e){
			return DBLib.SQLStdExceptionAction( e ); 
		}
		// The weight total is cast to int before storing, so 12.7 is returned as 12.0, while
		// GetZamLogisticData keeps the fraction.
		sumWaga.set( (int) sum_waga ); sumJM1.set( sum_jm1 );
		sumJM2.set( sum_jm2 ); sumJM3.set( sum_jm3 );
		return 0;
	}	
}

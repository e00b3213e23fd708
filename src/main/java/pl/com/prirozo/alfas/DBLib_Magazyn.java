/*
 * Reads warehouse records and applies stock changes. GetMagazyn loads one warehouse by id.
 * OpenLMagazyn, GetNextLMagazyn and CloseLMagazyn walk type 'Z' warehouses in name order through
 * one cursor kept in fields, so only one such walk can be open at a time. FillMagazynAdapter
 * drives that walk to fill a list. ModifyTowarIlosc adjusts a stored quantity, and ExistAnyMag
 * reports whether any warehouse row exists.
 */
package pl.com.prirozo.alfas;

import android.widget.ArrayAdapter;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.ArrayList;

class DBLib_Magazyn implements DBLib_Iface_Magazyn{
	DBLib DBObj;
	private PreparedStatement psLMag = null;
	private ResultSet rsLMag = null;
	
	DBLib_Magazyn(DBLib lib){
		DBObj = lib;
	}
	
	/**
	 * Fills cm for warehouse cm.idMag, using empty strings for null text columns, 'z' for a null
	 * type and 0 for a null location. Returns 0, 100 when the id is absent, or the mapped error
	 * code.
	 */
	public int GetMagazyn( CMagazyn cm ){
		String sql;
		sql = "SELECT nazwa, uwagi, isnull(kod_vansellera,''), "+
			  "isnull(nazwa_w_magazynowym,''), isnull(typ_magazynu,'z'), isnull(id_lok,0) "+
				"FROM MAGAZYN "+"WHERE id_mag = "+Integer.toString( cm.idMag );
		PreparedStatement ps;
		ResultSet rs;

		int i;

		try{
			ps = DBObj._conn.prepareStatement( sql );
			rs = ps.executeQuery();
			if ( rs.next() ){
				cm.nazwa = Util.b2S(rs.getBytes( 1 ));
				cm.uwagi = Util.b2S(rs.getBytes( 2 ));
				cm.kodVANSellera = Util.b2S(rs.getBytes( 3 ));
				cm.nazwaWMagazynowym = Util.b2S(rs.getBytes( 4 ));
				cm.typ = Util.b2S(rs.getBytes( 5 ));
				cm.idLokalizacji = rs.getInt( 6 );
				ps.close();
				i=0;
			}else{
				ps.close();
				i=100; // EOF
			}
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	
	
	//toto idzie do listy magazynow !!!
	public int OpenLMagazyn(){
		String sql;
		int i;
		sql =
		"SELECT id_mag, nazwa, isnull(kod_vansellera,'') " +
		"FROM Magazyn "+
		"WHERE typ_magazynu = 'Z' "+ 
		"ORDER BY nazwa"; 
		try{
			psLMag = DBObj._conn.prepareStatement( sql );
			rsLMag = psLMag.executeQuery();
			i = 0;
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	
	
	/**
	 * Requires a prior successful OpenLMagazyn. At the end of the rows it closes and nulls the
	 * statement and returns 100, so a later CloseLMagazyn finds nothing to close.
	 */
	public int GetNextLMagazyn(CMagazyn m){
		int i;
		
		try{
			if ( rsLMag.next() ){
				m.idMag = rsLMag.getInt( 1 );
				m.nazwa = Util.b2S(rsLMag.getBytes( 2 ));
				m.kodVANSellera = Util.b2S(rsLMag.getBytes( 3 ));
				i = 0;
			}else{
				psLMag.close(); psLMag = null;
				i=100; // EOF	
			}
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	
	
	public int CloseLMagazyn(){
		int i;
		
		try{
			if (psLMag != null){
				psLMag.close(); psLMag = null;
			}
			i = 0;
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}	

	/**
	 * Accepts an ArrayAdapter or an ArrayList as ad; rows are counted in count even when ad is
	 * neither, and then nothing is stored. The loop stops on the first nonzero code, whether 100
	 * or an error, and the method returns 0 either way.
	 */
	public int FillMagazynAdapter(Object ad, intObj count){
		int err;
		CMagazyn cm;
		
		count.set(0);
		err = OpenLMagazyn();
		while ( err == 0 ){
			cm = new CMagazyn();
			err = GetNextLMagazyn( cm );// get lista magazynow
			if ( err == 0 ){
				if (ad instanceof ArrayAdapter)
					((ArrayAdapter<CMagazyn>) ad).add( cm );
				if (ad instanceof ArrayList)
					((ArrayList<CMagazyn>) ad).add( cm );
				count.set( count.get() + 1 );
			}
		}// end while
		return 0;
	}
	
	/**
	 * Transfer types MV, VM and SP leave stock unchanged. Otherwise the sign and absolute value of
	 * zmiana become SQL text: -2.5 gives ilosc = ilosc - 2.5, and 0 gives + 0.0. useStMag selects
	 * the per-warehouse STAN_MAGAZYNOWY row; without it the single TOWAR.na_magazynie column
	 * changes and idMag plays no part. Commits only when commit is true, and returns 0 in every
	 * path.
	 */
	public int ModifyTowarIlosc( int idMag, String typDok, int idTow, double zmiana, boolean commit ){
		if ( "MV".equals( typDok ) || "VM".equals( typDok ) || "SP".equals( typDok ) ){
			// pominac!
		}else{ 
			String fx_gen, sql = "", strzm;
			Double dl_val;
			
			// The configuration entry is read before useStMag is tested below.
			AlfaS.uGlb.uKonf.ReadDBConfigInt( Util_Glb_Konf.TRYB_OBSLUGI_STANOW_MAG );
			fx_gen = ( zmiana >= 0 ? " + " : " - " ); 
			dl_val = new Double( Math.abs( zmiana ) );
			strzm = fx_gen + dl_val.toString();
			
			if (AlfaS.uGlb.uKonf.useStMag){
				sql = 
				"UPDATE STAN_MAGAZYNOWY " +
				"SET ilosc = ilosc " + strzm +
				" WHERE id_magazynu = " + Integer.toString( idMag ) +
				" AND id_towaru = " + Integer.toString( idTow );

			}else{
				sql = 
				"UPDATE TOWAR " +
				"SET na_magazynie = na_magazynie " + strzm +
				" WHERE id = " + Integer.toString( idTow );
	
			}// koniec else // uzycia tabeli STAN_MAGAZYNOWY
			DBObj.SQLSimpleExec( sql );
			if ( commit ) DBObj.SQLCommit();
		}// koniec else // (typDok != MV, VM, SP)
	return 0;
	}	
	
	/**
	 * True when MAGAZYN holds at least one row of any type, while the list walk sees only type
	 * 'Z'.
	 */
	public boolean ExistAnyMag(){
		String sql; 
		int val;
		intObj i = new intObj( 0 );
		sql = "SELECT count(1) FROM MAGAZYN";
		DBObj.SQLSimpleQueryIntExec( sql, i );
		val = i.get();
		return ( val > 0 );// 0 - nie ma magazynow
	}

}

/*
 * Looks up multimedia file entries in ASFile. FileDownloadListOpen and FileDownloadListGetNext
 * walk the active files of types 'mmz' or 'mpz' with no download time logged, newest modification
 * first, through a cursor kept in fields. ASFileInfoGet reads the path and size of one active file
 * by id. GetMMAdres returns a single configured string value.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

class DBLib_MultiMedia implements DBLib_Iface_MultiMedia {
	DBLib DBObj;
	private ResultSet rsLMM;
	private PreparedStatement psLMM;
	
	DBLib_MultiMedia(DBLib lib){
		rsLMM = null;
		psLMM = null;
		DBObj = lib;
	}
	
	/**
	 * Returns the value column of PriroZo row 101.
	 */
	public String GetMMAdres(int ktory){
		// Returns whatever SQLSimpleQueryStringExec leaves in the holder for the
		// PRIROZO_MONG_NET_ENTRY row.
		stringObj mongAdr = new stringObj();
		String sql;
		sql = "select value from PriroZo where id = " + Integer.toString( DBLib_Iface_Global.PRIROZO_MONG_NET_ENTRY );
		DBObj.SQLSimpleQueryStringExec( sql, mongAdr );
		return mongAdr.get();
	}
	
	
	/**
	 * The LEFT OUTER JOIN with the download_time is null test keeps files that have no log row, or
	 * whose log row has no download time.
	 */
	public int FileDownloadListOpen(){
		String sql;
		int i;

		sql =
		"SELECT F.id_file, F.sciezka, F.rozmiar_pliku "+
		"FROM ASFile F LEFT OUTER JOIN ASFile_DownloadLog FDL " + 
		"ON F.id_rep_file = FDL.id_rep_file AND F.id_file = FDL.id_file " +
		"WHERE F.id_rep_file = 32000" +
		" AND F.status = 0 " +
		"AND ( F.typ = 'mmz' OR F.typ = 'mpz' ) AND FDL.download_time is null " +
		"ORDER by F.data_modyfikacji desc";
		try{
			psLMM = DBObj._conn.prepareStatement( sql );
			rsLMM = psLMM.executeQuery();
			i = 0;
		}catch(ULjException e){
			i = DBLib.SQLStdExceptionAction( e ); 
		}
		return i;
	}
	
	
	/**
	 * Outputs are set only when a row is read. At the end it closes and nulls both cursor fields
	 * and returns 100, so reading again requires a new FileDownloadListOpen.
	 */
	public int FileDownloadListGetNext(intObj idFile, stringObj sciezka, intObj rozmiar){
		int _idFile, _rozmiarPliku;
		String _sciezka;
			
		try{
			if ( rsLMM.next() ){
				_idFile = rsLMM.getInt( 1 );
				_sciezka = Util.b2S(rsLMM.getBytes( 2 ));  
				_rozmiarPliku = rsLMM.getInt( 3 );
			}else{
				rsLMM.close(); rsLMM = null;
				psLMM.close(); psLMM = null;
				return 100;
			}
		}catch(ULjException e){
			return DBLib.SQLStdExceptionAction( e );
		}
		idFile.set( _idFile );
		sciezka.set( _sciezka );
		rozmiar.set( _rozmiarPliku );
		return 0;
	}
	
	
	
	/**
	 * Uses the same repository and status filters as the list but ignores the download log, so
	 * already downloaded files are still found. Returns 100 when no row matches.
	 */
	public int ASFileInfoGet(int idFile, stringObj sciezka, intObj rozmiar ){
		String sql;
		PreparedStatement ps;
		ResultSet rs;
		int i;
		
		sql = 
		"SELECT sciezka, rozmiar_pliku " +
		"FROM ASFile F " +
		"WHERE F.id_rep_file = 32000" +
		" AND F.status = 0 " +
		"AND F.id_file = " + Integer.toString( idFile );
		
		try{
			ps = DBObj._conn.prepareStatement( sql );
			rs = ps.executeQuery();
			if ( rs.next() ){
				sciezka.set( Util.b2S(rs.getBytes( 1 )) );
				rozmiar.set( rs.getInt( 2 ) );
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
}

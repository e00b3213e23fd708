/*
 * Reads the as_proj column of AS_Proj into the global AlfaS.aspList, and sums a document's
 * discounted line values for chosen product categories, all through the DBLib passed in.
 * BuildASProjList overwrites and then nulls that DBLib's shared _ps and _rs fields, so nothing
 * else may rely on them across the call.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.ULjException;

import java.util.Vector;

class DBLib_ASProj implements DBLib_Iface_ASProj {
	DBLib_ASProj( DBLib lib ){
		DBObj = lib;
	}
	public int BuildASProjList() {
		// Versions are compared as plain strings, character by character; any value ordering
		// before 7.0.074 gets -1 without touching the database.
		if( AlfaS.uGlb.getAcVersion().compareTo( "7.0.074" ) < 0 ) {
        	return -1;
		}
		try{
			String sql = "SELECT as_proj FROM AS_Proj";
        		
			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			
			// Rows are appended and the list is not cleared first, so a second call adds the same
			// entries again.
			while( DBObj._rs.next() ) {
				String s_as_proj = Util.b2S( DBObj._rs.getBytes( 1 ) ); // as_proj
				AlfaS.aspList.add( new AS_Proj( s_as_proj ) );
			}
			// Nulling after close leaves no stale statement or result set on the shared DBLib.
			DBObj._rs.close(); DBObj._rs = null;
			DBObj._ps.close(); DBObj._ps = null;

			return 0;
		}catch( ULjException e ){
    		return DBLib.SQLStdExceptionAction( e );
		}
	}
	public String GetASProjData(int typ, int idDok, Vector<Integer> idKatList) {
		String res = "";
		final doubleObj dObj = new doubleObj( 0.0 );
		
		// Only typ 100 is handled; any other typ returns the empty string.
		switch( typ ) {
			case 100:
				// Each line adds ilosc times the price after discount, rounded to 2 places; e.g.
				// cena 10.00 with upust 15 gives 8.50, and ilosc 3 makes 25.50.
				String sql = "SELECT sum( DP.ilosc * Round( DP.cena * ( ( 100.0 - DP.upust ) / 100.0 ), 2 ) )" + " " +
							 "FROM Dokument_Pozycja DP, Towar T" + " " +
							 "WHERE DP.id_rep = " + DBObj.sIdRep + " AND DP.id_dokumentu = " + Integer.toString( idDok ) + " " +
							       "AND DP.id_towaru = T.id AND T.id_kategorii in ("; 
				
				{
					boolean first = true;
					// Builds a comma-separated id list, e.g. [3, 7] gives in (3,7).
					for( Integer idKat : idKatList ) {
						if( !first )
							sql += ",";
						sql += idKat.toString();
						first = false;
					}
				}
				sql += ")";
				
				// On a nonzero status res stays empty, the same as for an unhandled typ.
				int err = DBObj.SQLSimpleQueryDoubleExec( sql, dObj );
				if( err == 0 )
					res = Util.FormatKwota( dObj.get() );	    		    	
				
				break;
		}
		return res;
	}
	DBLib DBObj;
}

/*
 * Looks up prices, discounts and Gazetka prices for a client and a product, using the shared
 * DBLib's connection and query helpers. Results go into caller-supplied holders or the caller's
 * CTowar, while the int return is a status: 0 for found, 100 for not found (per the code's own
 * comment), and any other value from DBLib.SQLStdExceptionAction. GetElseCenaPromocyjna calls
 * GetElseCenaGazetka, so a Gazetka price overrides the group amount. The methods that build client
 * product sets either fill a HashSet or rewrite Tow_Add_Prop_nosync, and the latter commits or
 * rolls back on the connection it is given.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.HashSet;

class DBLib_Cennik implements DBLib_Iface_Cennik {
	DBLib_Cennik( DBLib lib ){
		DBObj = lib;
	}

	public int GetTowarCena( CTowar buf, int id_mag, CKlient ck, AS_Dok dok, AS_Cennik_Settings ascs ) {
		final doubleObj _cena = new doubleObj();

        // cenaKart is the starting price; the global list overrides it only when its query
        // succeeds. id_mag, dok and ascs are not read.
        buf.cena = buf.cenaKart;
        // An idGlobCennik of -1 skips the global price list entirely.
        if( ck.idGlobCennik != -1 ) {
        	String sql = "SELECT cena FROM Cennik_Glob_Pozycja WHERE " +
				         " id_glob_cennik = " + Integer.toString( ck.idGlobCennik ) + " AND id_tow = " + Integer.toString( buf.id );
        
        	int err = DBObj.SQLSimpleQueryDoubleExec( sql, _cena );
        	
        	if( err == 0 )
        		buf.cena = _cena.get();
        }
        // Returns 0 in every case, even when the lookup failed.
        return 0;
	}
	public int GetUpustInd( CKlient ck, CTowar ct, doubleObj upust ) {
		int i = 0;
		final doubleObj d = new doubleObj(); 
		
        String sql = "SELECT upust FROM Cennik_Pozycja" + "\t" + 
					 "WHERE id_kli = " + Integer.toString( ck.id ) + " AND id_tow = " + Integer.toString( ct.id );
        int err = DBObj.SQLSimpleQueryDoubleExec( sql, d );
        // The per-product discount wins; the category discount is tried only when the product
        // query returns nonzero.
        if( err == 0 ) 
           upust.set( d.get() );
        else {
           sql = "SELECT upust FROM Cennik_Pozycja_Kat" + "\t" + 
                 "WHERE id_kli = " + Integer.toString( ck.id ) + " AND id_kat = " + Integer.toString( ct.idKategorii );
           if( DBObj.SQLSimpleQueryDoubleExec( sql, d ) == 0 )
              upust.set( d.get() );
           else {
              // With no discount at either level, upust becomes 0.0 and the status is 100, so
              // callers can tell that no row was found apart from a real zero discount.
              upust.set( 0.0 );
              i = 100;
           }
        }
        return i;
	}
	public int GetElseCenaGazetka( CKlient ck, CTowar ct, doubleObj d )	{
		
		// cena promocyjna - wartosc min z gazetek
	    // dostepna jesli id_gr = 0 or ( id_gr > 0 and idKli in (select id_kli from K_KG where k_kg.id_kgrp = gazetka.id_grp ))
	          
	    final doubleObj d1 = new doubleObj();
		final doubleObj d2 = new doubleObj(); 
		int err;
		
	    // When GAZETKA_GRUPY_KLI is 1, d1 is the lowest price from Gazetka tied to the client's
	    // groups, and d2 is the lowest from Gazetka with id_grp 0; isnull turns a query that finds
	    // no row into -1.00.
	    if( AlfaS.uGlb.uKonf.ReadDBConfigInt( Util_Glb_Konf.GAZETKA_GRUPY_KLI ) == 1 )
	    {	        
	    	String sql = "SELECT isnull( min( cena ), -1.00 ) FROM Gazetka G, Gazetka_Poz GP, U_T1_T2 U, K_KG" + " " +
	    	             "WHERE G.id_gaz = GP.id_gaz and G.id_gaz = U.id_t2 and U.id_t1 = K_KG.id_kgrp" + "  " +
	    				       "AND K_KG.id_kli = " + Integer.toString( ck.id ) + " AND GP.id_tow = " + Integer.toString( ct.id );
		
        		// The statuses of these two queries are ignored; only the values are compared
        		// below.
        		DBObj.SQLSimpleQueryDoubleExec( sql, d1 );
	    	sql = "SELECT isnull( min( cena ), -1.00 ) FROM Gazetka G, Gazetka_Poz GP" + " " + 
	    		  "WHERE G.id_gaz = GP.id_gaz and G.id_grp = 0" + "  " +
	       		              "AND GP.id_tow = " + Integer.toString( ct.id );    	
        		DBObj.SQLSimpleQueryDoubleExec( sql, d2 );
	    	
	    	// Only positive prices count: 7.50 and 8.00 give 7.50, 8.00 and -1.00 give 8.00, and
	    	// two non-positive values give -1 with status 100.
	    	if( d1.get() > 0.0 && d2.get() > 0.0 ) {
	    		d.set( Math.min( d1.get(), d2.get() ) );
	    		err = 0;
	    	}
	    	else if( d1.get() > 0.0 && d2.get() <= 0.0 ) {
	    		d.set( d1.get() );
	    		err = 0;
	    	}
	    	else if( d1.get() <= 0.0 && d2.get() > 0.0 ) {
	    		d.set( d2.get() );
	    		err = 0;
	    	}
	    	else {
	    		d.set( -1.0 );
	    		err = 100;	    	
	    	}
	    }
	    else {
	    	// Without client groups, the minimum is taken over every Gazetka row for the product.
	    	String sql = "SELECT isnull( min( cena ), -1.00 ) FROM Gazetka G, Gazetka_Poz GP" + " " + 
	    				 "WHERE G.id_gaz = GP.id_gaz AND GP.id_tow = " + Integer.toString( ct.id );	    	  	
	    	err = DBObj.SQLSimpleQueryDoubleExec( sql, d );
	    }		
	    // A successful query that returns -1.0 means isnull found no price, so that case is also
	    // reported as 100.
	    if( err == 0 ) {
	    	if( d.get() == -1.0 )
	    		err = 100;
	    	else
	    		err = 0;
	    }		
	    return err;
	}
	/**
	 * Mode 1 leaves the set untouched and returns 0. Any other mode clears the set and refills it
	 * with the products of Gazetka that have id_grp 0. idKli is not read.
	 */
	public int createGazTids( HashSet<Integer> gazTIds, int mode, int idKli ) {
		if( gazTIds == null ) return -1;
		
		int ret = 0;
		try {
			switch( mode ) {
			case 1:
				break;
			default:
				gazTIds.clear();
				String sql = "select GP.id_tow from Gazetka_Poz GP, Gazetka G where G.id_gaz = GP.id_gaz and G.id_grp = 0";
				PreparedStatement psGaz = DBObj._conn.prepareStatement( sql );
				ResultSet rsGaz = psGaz.executeQuery();		
				while( rsGaz.next() ) {
					int idTow = rsGaz.getInt( 1 );	
					gazTIds.add( new Integer( idTow ) );
				}
				rsGaz.close();
				psGaz.close();
				break;								
			}
		}
		catch( ULjException e ) {
			ret = DBLib.SQLStdExceptionAction( e );			
		}
		return ret;
	}
	/**
	 * Runs the connection overload on the shared DBLib connection.
	 */
	public int createGazKlientTids( final HashSet<Integer> gazKliTIds, final int mode, final int idKli ) {
		return this.createGazKlientTids( gazKliTIds, mode, idKli, DBObj._conn );
	}
	/**
	 * Follows the same mode rule as createGazTids, but collects the distinct products of
	 * group-bound Gazetka (id_grp > 0) linked to client idKli through U_T1_T2 rows with id_u 123
	 * and K_KG. The Connection parameter lets a caller use a connection other than the shared one.
	 */
	public int createGazKlientTids( final HashSet<Integer> gazKliTIds, final int mode, final int idKli, final Connection _c ) {
		if( gazKliTIds == null ) return -1;
		
		int ret = 0;
		try {
			switch( mode ) {
			case 1:
				break;
				
			default:
				gazKliTIds.clear();
				final String s_gaz_KG = "123";
				
				String sql = "select distinct GP.id_tow" + " " + 
							 " from Gazetka_Poz GP, Gazetka G, U_T1_T2 U, K_KG" + " " +
							 "where" + " " + " GP.id_gaz = G.id_gaz and G.id_gaz = U.id_t2 and G.id_grp > 0" + " " +
							 " and U.id_t1 = K_KG.id_kgrp" + " " + " and U.id_u = " + s_gaz_KG + " and K_KG.id_kli = " + Integer.toString( idKli );
				
				PreparedStatement psGaz = _c.prepareStatement( sql );
				ResultSet rsGaz = psGaz.executeQuery();		
				while( rsGaz.next() ) {
					int idTow = rsGaz.getInt( 1 );	
					gazKliTIds.add( new Integer( idTow ) );
				}
				rsGaz.close();
				psGaz.close();
				break;								
			}
		}
		catch( ULjException e ) {
			ret = DBLib.SQLStdExceptionAction( e );			
		}

		return ret;
	}	
	/**
	 * Empties Tow_Add_Prop_nosync and then inserts the same client product set as
	 * createGazKlientTids, with int_prop_1 set to 64 on every row. A failed insert is rolled back
	 * and a successful one committed; a failed TRUNCATE returns its status without doing either.
	 */
	public int ElseGazetkaPrep( CKlient ck, final Connection _c ) {
		String sql = "TRUNCATE TABLE Tow_Add_Prop_nosync";		
		int r = DBObj.SQLSimpleExec( sql, _c );
		if( r == 0 )
		{
			String s_gaz_KG = "123";
			sql = "insert Tow_Add_Prop_nosync( id_tow, int_prop_1 )" + " " +
			      "select distinct GP.id_tow, 64 " +
				  " from Gazetka_Poz GP, Gazetka G, U_T1_T2 U, K_KG" + " " +
				  "where" + " " + " GP.id_gaz = G.id_gaz and G.id_gaz = U.id_t2 and G.id_grp > 0" + " " +
				  " and U.id_t1 = K_KG.id_kgrp" + " " + " and U.id_u = " + s_gaz_KG + " and K_KG.id_kli = " + Integer.toString( ck.id );
			r = DBObj.SQLSimpleExec( sql, _c );
			if ( r != 0 )
				DBObj.SQLRollback( _c );					
			else {
				DBObj.SQLCommit( _c );
				r = 0;
			}
		}
		return r;
	}
	/**
	 * Walks each K_KG group of the client and its parent chain, keeping the lowest upust_kwotowy
	 * for the product in the current warehouse with typ_sprz '*'. A Gazetka price, when one is
	 * found, then replaces that result outright instead of competing with it.
	 */
	public int GetElseCenaPromocyjna( CKlient ck, CTowar ct, doubleObj d1 ) {		
		double cena_promo = 0.0;
		// Starts above any expected amount, so the first value found always becomes the minimum.
		double cena_promo_max = 999999.99;
		int err = 0;
		final intObj _idKgrp = new intObj();
		final doubleObj _d = new doubleObj();
		PreparedStatement psElse1 = null;
		
		try {
			String sql = "SELECT id_kgrp FROM K_KG WHERE id_kli = " + Integer.toString( ck.id );			
			psElse1 = DBObj._conn.prepareStatement( sql );
			ResultSet rsElse1 = psElse1.executeQuery();
			while( rsElse1.next() ) {
				int k_kg_id_kgrp = rsElse1.getInt( 1 );
				// przejscie po grupach nadrzednych (K_KG z id_kli = -id_kgrp)
				while( true ) {
					String s_IdKgrp = Integer.toString( k_kg_id_kgrp );
					String s_IdTow = Integer.toString( ct.id );
					sql = "SELECT upust_kwotowy FROM KGRP_Cennik_Pozycja" + " " +
							"WHERE id_kgrp = " + s_IdKgrp + " AND id_tow = " + s_IdTow + " AND id_mag = " + Integer.toString( AlfaS.uGlb.glb_curMagId ) + 
							" AND typ_sprz = '*'";
					// _d is shared between queries, so only a reading with status 0 is used.
					if( DBObj.SQLSimpleQueryDoubleExec( sql, _d ) == 0 )
						if( _d.get() < cena_promo_max ) {
							cena_promo_max = _d.get();
							cena_promo = cena_promo_max;
						}

					sql = "SELECT id_kgrp FROM K_KG WHERE id_kli = " + Integer.toString( -k_kg_id_kgrp );
					if( DBObj.SQLSimpleQueryIntExec( sql, _idKgrp ) != 0 )
						break;
					else {
						k_kg_id_kgrp = _idKgrp.get();
					}
				}	
			}
			rsElse1.close();
			psElse1.close();
			// _d now serves as the output holder for the Gazetka price.
			err = GetElseCenaGazetka( ck, ct, _d );
			switch( err ){
			case 0:
				cena_promo = _d.get(); break;
			case 100:
				break;
			default:
				// Any status other than 0 or 100 is returned at once, and d1 is left unset.
				return err; 
			}
		}
		catch( ULjException e ) {
			err = DBLib.SQLStdExceptionAction( e );
			// An error from close is swallowed, so the original query error is the one returned.
			try { if( psElse1 != null ) psElse1.close(); } catch( ULjException e2 ) {}
			return err;
		}

		d1.set( cena_promo );
		// jesli cena promo rowna 0 to zwracamy not found:
		return cena_promo != 0.0 ? 0 : 100; 
	}
	
	DBLib DBObj; 
}

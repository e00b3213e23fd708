/*
 * Reads and writes document headers (Dokument_Naglowek) and their lines (Dokument_Pozycja) through
 * the UltraLite connection held by a DBLib object, scoping most statements to DBObj's rep id. List
 * reads follow an Open/Next/Close pattern. Open prepares and runs a query into a statement and
 * result-set pair kept in fields; Next copies one row per call into a caller buffer and returns 0,
 * then closes the statement and returns 100 at the end. SetDokument and SetPozycja choose their
 * action from the sign of the id: negative deletes the row with the absolute id, positive updates
 * it, and zero inserts with the next max-plus-one id. Deleting a header deletes its lines through
 * SetPozycja. Each line change adjusts the header's wartosc and zostalo_do_zaplaty and passes a
 * quantity delta to DBObj.ModifyTowarIlosc, and cash types also move reprezentant.kasa; failures
 * come back as integer codes, not exceptions.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

//====================================================================
class DBLib_Dokument implements DBLib_Iface_Dokument
{
	/**
	 * Document list cursor, prepared by OpenLDokument and read by NextLDokument, which closes and
	 * nulls it once the rows run out.
	 */
	private PreparedStatement  psLDok;
	/**
	 * Price-history cursor opened by OpenLPoz2CenaOstCenaSprz, read by
	 * GetNextLPoz2CenaOstCenaSprz, and released either at end of rows or by
	 * CloseLPoz2CenaOstCenaSprz.
	 */
	private PreparedStatement  psLHistSprz;
	private ResultSet          rsLDok;
	private ResultSet          rsLHistSprz;
	/**
	 * Line cursor shared by OpenLPozycja, NextLPozycja and CloseLPozycja; SetDokument's delete
	 * branch also drives it, so a caller's own line listing must not be open at that time.
	 */
	private PreparedStatement  psLPoz = null;
	private ResultSet          rsLPoz = null;
	
	/**
	 * Supplies the connection _conn, the shared _ps/_rs pair used by GetDokument, GetPozycja and
	 * the header update, the rep id as sIdRep (text) and idRep (int), and the commit, rollback and
	 * simple-exec helpers.
	 */
	DBLib DBObj;

	//----------------------------------------
	DBLib_Dokument( DBLib o ) { DBObj = o; }

	
	// {=======================================================================}
	// {(F) LISTA DOKUMENTOW                                                    }
	// {=======================================================================}

	//----------------------------------------
	@Override
	public int OpenLDokument( int klient, Date data_od, Date data_do, int towar, String typ, int idRep )
	{int i;
	 // Builds a query over headers left-joined to Klient, always filtered by type pattern and
	 // issue-date range; -1 in klient, towar or idRep drops that filter. Rows come in
	 // data_wystawienia order. Returns 0 after opening the cursor, or the SQLStdExceptionAction
	 // result on error.
	 String sql,sql_from,sql_where,sql_orderby;
	 String typ_parm;
	 String s_IdKli,s_IdTow;

		// '*' becomes the SQL LIKE wildcard '%', so "F*" matches every type starting with F and
		// "*" matches all types; typ must not be null.
		typ_parm = typ.replace('*','%');
	 	s_IdKli  = Integer.toString( klient );
	 	s_IdTow  = Integer.toString( towar  );
	 	sql = new String();
	 	try
	 	{
	 	// Nine columns. The isnull gives column 9 a placeholder name when the outer join finds no
	 	// Klient row, so documents of unknown clients are still listed.
	 	sql  = "SELECT Z.id, Z.id_klienta, Z.data_wystawienia, Z.termin_realizacji, Z.status, " +
	 		   "Z.wartosc, Z.typ_dokumentu, Z.nr_dokumentu, " +
	 		   "isnull( K.nazwa,'<KLIENT_NIEZNANY>' ) ";

	 	sql_from = "FROM Dokument_Naglowek Z LEFT OUTER JOIN Klient K ON ( Z.id_klienta = K.id )  ";
		// "1=1" lets every filter below be appended with a leading AND, whichever branch runs.
		sql_where = "WHERE 1=1 ";

		//(1) klient = -1, towar = -1
		if( klient == -1 && towar == -1 ) 	// (1) 
		{
	 		// The range covers whole days. For example, data_od = data_do on the same day yields
	 		// BETWEEN 'yyyy/MM/dd 00:00:00' AND 'yyyy/MM/dd 23:59:59' for that date.
	 		sql_where  += "AND \tZ.typ_dokumentu LIKE ? AND " +
        		   		  "Z.data_wystawienia BETWEEN '" +
	                      Util.DateFormat( data_od,"yyyy/MM/dd" ) + " 00:00:00' AND '" +
	                      Util.DateFormat( data_do, "yyyy/MM/dd" ) + " 23:59:59' ";
	 	}
	 	//(2) klient = yes, towar = -1
		if( klient != -1 && towar == -1 ) //(2)
		{
 			sql_where  += "AND \tZ.typ_dokumentu LIKE ? AND " +
 			              "Z.id_klienta = " + s_IdKli + " AND " +
	                      "Z.data_wystawienia BETWEEN '" + Util.DateFormat( data_od,"yyyy/MM/dd" ) +
	                      " 00:00:00' AND '" + Util.DateFormat( data_do, "yyyy/MM/dd" ) + " 23:59:59' ";
		}
		//(3) klient = -1,towar = yes ->
		if( klient == -1 && towar != -1) //(3)
		{
		 	// The correlated subquery keeps a header only if at least one of its Dokument_Pozycja
		 	// rows has this id_towaru.
		 	sql_where  += "AND Z.typ_dokumentu LIKE ? AND " +
        		   		  s_IdTow + " IN (SELECT id_towaru FROM Dokument_Pozycja P " +
	        		   	  "WHERE P.id_dokumentu = Z.id ) AND "+
	                      "Z.data_wystawienia BETWEEN '" + Util.DateFormat( data_od,"yyyy/MM/dd" ) +
	                      " 00:00:00' AND '" + Util.DateFormat( data_do, "yyyy/MM/dd" ) + " 23:59:59' ";
	 	}
	 	//(4) klient = yes,towar = yes ->
	 	if( klient != -1 && towar != -1) //(4)
	 	{
		 	// Client and product filters combined; both must match.
		 	sql_where  += "AND Z.typ_dokumentu LIKE ? AND " +
		 		   		  "Z.id_klienta = " + s_IdKli + " AND " +
		 		   		  s_IdTow + " IN (SELECT id_towaru FROM Dokument_Pozycja P " +
						  "WHERE P.id_dokumentu = Z.id ) AND "+
						  "Z.data_wystawienia BETWEEN '" + Util.DateFormat( data_od,"yyyy/MM/dd" ) +
						  " 00:00:00' AND '" + Util.DateFormat( data_do, "yyyy/MM/dd" ) + " 23:59:59' ";
		}

 		// Unlike most queries here, the rep filter is optional and comes from the idRep argument,
 		// not DBObj.sIdRep.
 		if( idRep != -1 )
			sql_where += " AND Z.id_rep = " + Integer.toString( idRep ) + " ";

	 	sql_orderby = "ORDER BY data_wystawienia";
		sql += sql_from + sql_where + sql_orderby;
		
		// Only one list cursor exists per object, so a previous one still open is closed before it
		// is replaced.
		if( psLDok != null ) psLDok.close();
		psLDok = DBObj._conn.prepareStatement( sql );
		// Binds the type pattern that every branch placed as the only placeholder.
		psLDok.set( 1, typ_parm );
		rsLDok = psLDok.executeQuery();
		i=0;
	 } 
	 catch( ULjException e )
	 {
		 i = DBLib.SQLStdExceptionAction( e );
	 }
	 return i;	
	}
	//------------------------------------------------
	@Override
	public int NextLDokument( CDokument buf )
	{
		// Copies the current row into buf and returns 0. At end of rows it closes and nulls the
		// statement and returns 100, so a new OpenLDokument is needed before reading again.
		int i;
		try
		{
		  if( rsLDok.next() )
		  {
			   // Column indexes follow the SELECT order built in OpenLDokument.
			   buf.id			    = rsLDok.getInt( 1 );
			   buf.idKlienta		= rsLDok.getInt( 2 );
			   buf.dataWystawienia	= rsLDok.getDate( 3 );
			   buf.terminRealizacji	= rsLDok.getDate( 4 );
			   buf.status		    = rsLDok.getInt( 5 );
			   buf.wartosc		    = rsLDok.getDouble( 6 );
			   buf.typDokumentu	    = Util.b2S( rsLDok.getBytes( 7) );
			   buf.nrDokumentu	    = Util.b2S( rsLDok.getBytes( 8 ) );
			   buf.nazwaKlienta	    = Util.b2S( rsLDok.getBytes( 9 ) );
			   i = 0;
		  }
		  else
		  { 
			  // Closing here means a caller that reads to the end has no separate close to make.
			  psLDok.close();
			  psLDok = null;
			  i = 100;
		  }
		}
		catch( ULjException e )
		{
			i = DBLib.SQLStdExceptionAction( e );
		}
		return i;
	}
	 @Override
	 public int OpenLPozycja( CPozycja buf )
	 {
	     // Tryb 0 falls into the default branch, which orders lines by P.id.
	     return OpenLPozycja( buf, 0 );
	 }
		
  	//----------------------------------------
  	@Override
  	public int OpenLPozycja( CPozycja buf, int tryb )
  	{int i;
  	 // Tryb 2 uses inner joins with TOWAR and TOWAR_KATEGORIA, ordered by category name and then
  	 // product name, so lines whose product or category row is missing are left out. Any other
  	 // tryb left-joins TOWAR and orders by T.nazwa (tryb 1) or by P.id (all other values).
  	 String sql,sql_from,sql_where,sql_orderby;
     
     try
	 {
  	   // Twelve columns. The isnull defaults give an empty code, name and notes and a gratis of 0,
  	   // so lines without a matching TOWAR row in the left-join modes still read cleanly.
  	   sql  = "SELECT isnull( T.kod,''), P.id,\tP.id_towaru, P.ilosc, P.upust, P.wartosc, P.cena, " +
  		       "P.status, isnull( P.gratis, 0 ), P.stawka_VAT, isnull(P.uwagi, ''), isnull(T.nazwa,'') ";
  
  	   switch ( tryb )
  	   {
  	   	  
  	   	  case 2 : 
  		   							sql_from   = " FROM Dokument_Pozycja AS P, TOWAR T, TOWAR_KATEGORIA TK ";
  	      							sql_where  = " WHERE P.id_towaru = T.id AND T.id_kategorii = TK.id " +
  	      										 " AND P.id_dokumentu = " + Integer.toString( buf.idDokumentu ) +
  	      						 				" AND P.id_rep = " + DBObj.sIdRep ;
  	      							sql_orderby= " ORDER BY TK.nazwa, T.nazwa";
  		   							break;
  		   	  
  	    		default:				
  	    								sql_from   = " FROM Dokument_Pozycja AS P LEFT OUTER JOIN  TOWAR AS T ON P.id_towaru = T.id ";
  	    								sql_where  = " WHERE P.id_dokumentu = " + Integer.toString( buf.idDokumentu ) + 
  	    											 " AND P.id_rep = " + DBObj.sIdRep;
  	    								// Example: tryb 0 or 5 gives ORDER BY P.id, while tryb 1
  	    								// skips this block and orders by T.nazwa.
  	    								if( tryb != 1 )
  	    								{
  	    									sql_orderby= " ORDER BY P.id";
  	    									break;
  	    								}
  	    								// tryb 1: sortowanie po nazwie towaru
  	    								sql_orderby= " ORDER BY T.nazwa";
  			   							break;
  	   }
  	   
  	   sql += sql_from + sql_where  + sql_orderby;

  	   psLPoz = DBObj._conn.prepareStatement( sql );
  	   rsLPoz = psLPoz.executeQuery();
  	   i=0;
  	 }   
  	 catch( ULjException e )
  	 {
  		 i = DBLib.SQLStdExceptionAction( e );
  	 }
  	 return i;	
  	}
  	//----------------------------------------
  	@Override
  	public int NextLPozycja( CPozycja buf )
  	{
  		// Delegates with tryb 0.
  		return NextLPozycja( buf, 0 );
  	}
  	//----------------------------------------
  	@Override
  	public int NextLPozycja( CPozycja buf, int tryb )
  	{
  	int i;
  	 
  	  try
  	  {
  		  
  		  // Fills buf from the current row and returns 0, or closes and nulls psLPoz and returns
  		  // 100 at the end. buf.idDokumentu is not touched, so it keeps the caller's value.
  		  if( rsLPoz.next() )
  		  {
		  		  // Column indexes follow the SELECT order built in OpenLPozycja.
		  		  buf.kodTow = Util.b2S( rsLPoz.getBytes( 1 ) );				//TOWAR 
					buf.id		= rsLPoz.getInt( 2 );						//POZYCJA
					buf.idTowaru		= rsLPoz.getInt( 3 );				//POZYCJA
					buf.ilosc		= rsLPoz.getDouble( 4 );				//POZYCJA
					buf.upust	= rsLPoz.getDouble( 5 );					//POZYCJA
					buf.wartosc    = rsLPoz.getDouble( 6 );					//POZYCJA
		  		  buf.cena = rsLPoz.getDouble( 7 );						//POZYCJA
					buf.status		    = rsLPoz.getInt( 8 );				//POZYCJA
						 buf.gratis		    = rsLPoz.getInt( 9 );				//POZYCJA
						  buf.stawkaVAT		    = rsLPoz.getInt( 10 );				//POZYCJA
						  buf.uwagi	= Util.b2S( rsLPoz.getBytes(11) ); 		//POZYCJA
  					buf.nazwaTow = Util.b2S( rsLPoz.getBytes( 12 )  );				//TOWAR 
  					
  					i = 0;
  		 }
  		  else
  		  {
  			  // Because psLPoz is nulled here, a following CloseLPozycja finds nothing to close.
  			  psLPoz.close();
  			  psLPoz = null;
  			  i = 100;
  		  }
  		
  	  }
  	  catch( ULjException e )
  	  {
  		  i = DBLib.SQLStdExceptionAction( e );
  	  }
  	  return i;
  	}
  	//---------------------------------------------
  	@Override
  	public int CloseLPozycja( )
  	{
  		// Delegates with tryb 0.
  		return CloseLPozycja( 0 );
  	}
  	//-----------------------------------------
  	@Override
  	public int CloseLPozycja( int tryb )
  	{
  		  // The null check lets this be called after NextLPozycja has already closed the cursor at
  		  // end of rows. Returns 0, or the SQLStdExceptionAction result if closing fails.
  		  if( psLPoz!= null )
  		  {
  			  try
  			  {
  				  psLPoz.close();
				    }
  			  catch( ULjException e )
  			  {
  				  return( DBLib.SQLStdExceptionAction( e ) );
  			  }
  		  }
  		  
  		  return 0;
  	}
  	
	// {=======================================================================}
	// {(F) NUMERACJA DOKUMENTOW                                                }
	// {=======================================================================}

	//----------------------------------------
	@Override
	public int GetNextOrderNum( String docType, intObj nr )
	{
		// Looks up the stored counter for docType, the current calendar year and this rep, and
		// returns that value plus one in nr without writing it back; SetDokument's insert stores
		// the used number later. With no row, it inserts one with nr 1, commits, and returns 1.
		// Example: stored 41 gives nr = 42; the first call in a new year gives 1.
		String  sql, sYear;
	 	
		// The year comes from the device clock, so counters restart whenever the calendar year
		// changes.
		sYear = Integer.valueOf( Calendar.getInstance().get(Calendar.YEAR)).toString();
		sql = "SELECT nr FROM DOK_NUMER_nosync WHERE rok = " + sYear +
			  " AND typ_dok = ?" +
			  "  AND id_rep = " + DBObj.sIdRep;
		try
		{
			PreparedStatement	ps;
			ResultSet			rs;
			
			ps = DBObj._conn.prepareStatement( sql );
			ps.set( 1, docType );
			rs = ps.executeQuery();
			if( rs.next() ) 
			{
				// Read only: the counter row is left at its old value here.
				nr.set( rs.getInt( 1 )+1 );
				rs.close();
				ps.close();
			}
			else
			{
				rs.close();
				ps.close();
				sql = "Insert DOK_NUMER_nosync( id_rep, typ_dok, rok, nr ) VALUES ( " +
						DBObj.sIdRep + ", ?, " + sYear + ", 1 )";
				PreparedStatement ps2 = DBObj._conn.prepareStatement( sql );
				ps2.set( 1, docType );
				ps2.execute();
				ps2.close();
				// The new counter row is committed at once, independent of any later document
				// insert.
				DBObj.SQLCommit();
				nr.set( 1 );
			}
		}
		catch( ULjException e )
		{
			return( DBLib.SQLStdExceptionAction( e ) );
		}
		
		return 0;
	}

	// {=======================================================================}
	// {(F) OBSLUGA DOKUMENTOW                                                  }
	// {=======================================================================}

	//----------------------------------------
	private int ModifyKasa( CDokument buf, double zmiana )
	{
	 // Adds zmiana to reprezentant.kasa for this rep. When both kpkw ids on buf are positive, it
	 // also subtracts the same amount from that header's zostalo_do_zaplaty. Returns 0 whatever
	 // the executed statements do.
	 String sql;
	 // Two fixed decimals, with any comma turned into a period so the text forms a valid SQL
	 // numeric literal whatever separator DBObj.UL_dfs uses. Example: 12.5 gives "12.50" and -3
	 // gives "-3.00".
	 DecimalFormat  df2 = new DecimalFormat( "0.00", DBObj.UL_dfs );
	 String s= df2.format( zmiana ).replace(',', '.');	 
		
		// A negative amount produces "kasa + -3.00", which SQL evaluates as a subtraction.
		sql = "UPDATE reprezentant SET kasa = kasa + " + s + " WHERE id = " + DBObj.sIdRep;
		DBObj.SQLSimpleExec( sql );
		
		// Example: a change of 100 lowers the linked header's outstanding amount by 100, and a
		// change of -100 raises it by 100.
		if( buf.kpkwIdRepFaktury > 0 && buf.kpkwIdFaktury > 0 )
		{
			sql = "UPDATE Dokument_Naglowek SET zostalo_do_zaplaty = " +
				"zostalo_do_zaplaty - " + s +
				" WHERE id_rep = " + Integer.toString( buf.kpkwIdRepFaktury ) +
				" AND id = " + Integer.toString( buf.kpkwIdFaktury );
			DBObj.SQLSimpleExec( sql );
		}
		if( buf.kpkwIdRepFaktury == -1 )
		{
			int zmienna = buf.kpkwIdFaktury;
		}		
		
		return 0;
	}
	//----------------------------------------
	@Override
	public int GetDokument( CDokument buf )
	{
		// Loads the header with id buf.id for this rep into buf and returns 0, 100 if no row, or
		// the SQLStdExceptionAction result. The inner join with Klient means a header whose client
		// row is missing also gives 100. Uses DBObj's shared _ps/_rs, so it must not overlap other
		// users of that pair.
		String  sql;
		int i;
		
	  try
	  {
		   // Twenty-nine columns; the isnull wrappers supply 0, an empty string or -1
		   // (status_realizacji) for nulls.
		   sql  = "SELECT Z.id_klienta, Z.data_wystawienia, Z.termin_realizacji, Z.status, Z.wartosc, " +
		          "Z.uwagi_przedstawiciela, Z.uwagi_zwrotne, Z.wew_nr_dokumentu, " +
		          "Z.typ_dokumentu, Z.nr_dokumentu, Z.zostalo_do_zaplaty, Z.id_faktury, " + 
		  		 "Z.termin_platnosci, Z.id_sprzedawcy, Z.forma_platnosci, isnull( Z.nr_dok_wlasny, '' )," +
		  		 "isnull( Z.upust_dok_wyliczony, 0 ),isnull( Z.upust_dok_dodany, 0 ), isnull( Z.flagi, 0 ), " +
		  		 "isnull( Z.upust1, 0 ), isnull( Z.upust2,0),isnull(Z.upust3,0),isnull(Z.id_magazynu,0)," +
		  		 "isnull(Z.id_kursu,0 ),isnull(Z.id_faktury_rep,0), " +
		  		 "isnull( Z.kdwt_kli_nr_wersji, 0 ),isnull( Z.kdwt_pla_nr_wersji, 0 ), " + 
		  		 "isnull( Z.liczba_wydrukow, 0 ), isnull( status_realizacji, -1 ) ";

			sql +=  "FROM Dokument_Naglowek Z, Klient K WHERE Z.id_klienta = K.id " +
				"AND Z.id_rep = " + DBObj.sIdRep + " AND Z.id = " +
				Integer.toString( buf.id );
			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			if( DBObj._rs.next() )
			{
				
				buf.idKlienta = DBObj._rs.getInt( 1 );
				buf.dataWystawienia = DBObj._rs.getDate( 2 );
				buf.terminRealizacji = DBObj._rs.getDate( 3 );
				buf.status = DBObj._rs.getInt( 4 );
				buf.wartosc = DBObj._rs.getDouble( 5 );
				buf.uwagiPrzedstawiciela = Util.b2S( DBObj._rs.getBytes( 6 ) );
				buf.uwagiZwrotne = Util.b2S( DBObj._rs.getBytes( 7) );
				// wew_nr_dokumentu is where the insert branch of SetDokument stores nrZamowienia.
				buf.nrZamowienia = DBObj._rs.getInt( 8 );
				buf.typDokumentu = Util.b2S( DBObj._rs.getBytes( 9) );
				buf.nrDokumentu = Util.b2S( DBObj._rs.getBytes( 10 ) );
				buf.zostaloDoZaplaty = DBObj._rs.getDouble( 11 );
				buf.idFaktury = DBObj._rs.getInt( 12 );
				buf.terminPlatnosci = DBObj._rs.getDate( 13 );
				buf.idSprzedawcy = DBObj._rs.getInt( 14 );
				buf.formaPlatnosci = Util.b2S( DBObj._rs.getBytes( 15 ) );
				buf.nrDokWlasny = Util.b2S( DBObj._rs.getBytes( 16 ) );
				buf.upustWyliczony = DBObj._rs.getDouble( 17 );
				buf.upustDodany = DBObj._rs.getDouble( 18 );
				buf.flagi = DBObj._rs.getInt( 19 );
				buf.upust1 = DBObj._rs.getDouble( 20 );
				buf.upust2 = DBObj._rs.getDouble( 21 );
				buf.upust3 = DBObj._rs.getDouble( 22 );
				buf.idMagazynu = DBObj._rs.getInt( 23 );
				buf.idKursu = DBObj._rs.getInt( 24 );
				
				
				buf.kdwtKliNrWersji = DBObj._rs.getInt( 26 );
				buf.kdwtPlaNrWersji = DBObj._rs.getInt( 27 );
				buf.liczbaWydrukow = DBObj._rs.getInt( 28 );
				buf.statusRealizacji = DBObj._rs.getInt( 29 );

				
				// The statement is closed on both the found and not-found paths.
				DBObj._ps.close();
				i=0;
			}
			else
			{ 
				DBObj._ps.close();
				i=100; 
			}		
		}
		catch( ULjException e )
		{
			i = DBLib.SQLStdExceptionAction( e );		}
		return i;
		}
		//----------------------------------------
		@Override
		public int SetDokument( CDokument buf )
		{
			// Delegates with commit true.
			return SetDokument( buf, true );
		}
		//----------------------------------------
		@Override
		public int SetDokument( CDokument buf, boolean commit )
		{
			// Negative buf.id deletes header -buf.id, positive updates it, and zero inserts with a
			// new id written back into buf.id. With commit false the caller must commit. On
			// ULjException it shows the message in a toast, rolls back, and returns the
			// exception's error code.
			String sql;
			double kasaZmiana = 0;
			int i;
			intObj idPop;
			
		  try
		  {
			String td = buf.typDokumentu;
			
			//=======================================================================================================
			if( buf.id < 0 )	//USUWANIE
			//=======================================================================================================
			{
				// For the cash types KP, KW, K+ and K-, it drops the link rows and reverses the
				// kasa effect made at insert. KP and K+ had added wartosc, so deletion subtracts
				// it; KW and K- had subtracted, so deletion adds it. Example: deleting a KP worth
				// 50 gives kasaZmiana = -50.
				if( "KP".equals( td ) || "KW".equals( td ) || "K+".equals( td ) || "K-".equals( td ) )
				{
					sql = "DELETE FROM KPKW_FV_nosync WHERE " +
						"kpkw_id_rep = " + DBObj.sIdRep +
						" AND kpkw_id = " + Integer.toString( -buf.id );
					DBObj.SQLSimpleExec( sql );
					if( "KP".equals( td ) || "K+".equals( td ) )
						kasaZmiana = -buf.wartosc;
					if( "KW".equals( td ) || "K-".equals( td ) )
						kasaZmiana = buf.wartosc;
					// ModifyKasa reads buf's kpkw ids, so buf should carry them. With -50, the
					// linked header's zostalo_do_zaplaty becomes value - (-50.00), which restores
					// the 50.
					ModifyKasa( buf, kasaZmiana );
				}
				// usuwamy pozycje, przywracajac stan towaru:
				CPozycja p_buf = new CPozycja( );
				p_buf.idDokumentu = -buf.id;
				OpenLPozycja( p_buf );
				
				int err = NextLPozycja( p_buf );
				while( err == 0 )
				{
					// Negating the line id is what makes SetPozycja take its delete branch.
					p_buf.id = -p_buf.id;
					SetPozycja( p_buf );
					err = NextLPozycja( p_buf );
				}
				
				// The header is deleted only after its lines, because SetPozycja reads id_magazynu
				// and typ_dokumentu from it.
				sql = "DELETE Dokument_Naglowek WHERE id = " + Integer.toString( -buf.id ) +
					  " AND id_rep = " + DBObj.sIdRep;	
				DBObj.SQLSimpleExec( sql );
				
				// Recomputes the client's status row now that this header is gone.
				UpdateKlientMaZamStatus( buf.idKlienta ); 
								
				if( commit ) DBObj.SQLCommit();
				return 0;
			}
			//=======================================================================================================
			else 
			if( buf.id > 0 )	//NORMALNA_MODYFIKACJA
			//=======================================================================================================
			{
					// Updates 22 bound columns by id and rep. Columns such as nr_dokumentu,
					// wew_nr_dokumentu and id_faktury are not in this list and so keep their
					// inserted values.
					sql = "UPDATE Dokument_Naglowek SET  id_klienta = ?, data_wystawienia = ?," +
						"termin_realizacji = ?, status = ?, wartosc = ?, uwagi_przedstawiciela = ?, " +
						"uwagi_zwrotne = ?, typ_dokumentu = ?, termin_platnosci = ?, forma_platnosci = ?, " +
						"zaplacono = ?, zostalo_do_zaplaty = ?, data_zaplaty = ?, id_sprzedawcy = ?, " +
						"flagi = ?, upust_dok_wyliczony = ?, upust1 = ?, upust2 = ?, upust3 = ?, " +
						"id_magazynu = ?, id_kursu = ?, liczba_wydrukow = ?" + 
						"WHERE id = " + Integer.toString( buf.id ) + " AND id_rep = " + DBObj.sIdRep;

					DBObj._ps = DBObj._conn.prepareStatement( sql );
					
					DBObj._ps.set( 1,  buf.idKlienta );
					DBObj._ps.set( 2,  buf.dataWystawienia );
					DBObj._ps.set( 3,  buf.terminRealizacji );
					DBObj._ps.set( 4,  buf.status );
					DBObj._ps.set( 5,  buf.wartosc );
					// Notes pass through Util.S2b here and are read back with Util.b2S in
					// GetDokument.
					DBObj._ps.set( 6,  Util.S2b( buf.uwagiPrzedstawiciela ) );
					DBObj._ps.set( 7,  Util.S2b( buf.uwagiZwrotne ) );
					DBObj._ps.set( 8,  buf.typDokumentu  );
					DBObj._ps.set( 9,  buf.terminPlatnosci );
					DBObj._ps.set( 10, buf.formaPlatnosci );
					DBObj._ps.set( 11, buf.zaplacono );
					DBObj._ps.set( 12, buf.zostaloDoZaplaty );
					DBObj._ps.set( 13, buf.dataZaplaty );
					DBObj._ps.set( 14, buf.idSprzedawcy );
					DBObj._ps.set( 15, buf.flagi );
					DBObj._ps.set( 16, buf.upustWyliczony );
					DBObj._ps.set( 17, buf.upust1 );
					DBObj._ps.set( 18, buf.upust2 );
					DBObj._ps.set( 19, buf.upust3 );
					DBObj._ps.set( 20, buf.idMagazynu );
					DBObj._ps.set( 21, buf.idKursu );
						
					DBObj._ps.set( 22, buf.liczbaWydrukow );

					DBObj._ps.execute();
					DBObj._ps.close();
					
					UpdateKlientMaZamStatus( buf.idKlienta ); 
						
					if( commit ) DBObj.SQLCommit();
					i=0;
			}
			//=======================================================================================================
			else if( buf.id == 0 ) //DODAWANIE
			//=======================================================================================================
			{
				// The new id is max(id) for this rep plus one, and 1 when the rep has none.
				// Example: max 17 gives 18.
				idPop = new intObj( 0 );
				// Wybieramy kolejne id:
				sql = "SELECT isnull( max( id ), 0 ) FROM Dokument_Naglowek " +
					  "WHERE id_rep = " + DBObj.sIdRep;
				DBObj.SQLSimpleQueryIntExec( sql, idPop );
				int idNew = idPop.get()+1;

				//Jw. aktualizuj nr dokumentu:			
				String sYear = Integer.valueOf( Calendar.getInstance().get(Calendar.YEAR)).toString();
				// Stores the number used as the counter for this type and year, so the next
				// GetNextOrderNum returns one more. Example: 42 stored makes the next call give
				// 43. If no counter row exists for the year, no row is updated.
				sql = "UPDATE dok_numer_nosync SET nr = "+Integer.toString( buf.nrZamowienia ) + 
						" WHERE id_rep = " + DBObj.sIdRep + " AND rok = " + 
						sYear + " AND typ_dok = ?";
				PreparedStatement psNr = DBObj._conn.prepareStatement( sql );
				psNr.set( 1, buf.typDokumentu );
				psNr.execute();
				psNr.close();

				if( "KP".equals( td ) || "KW".equals( td ) || "K+".equals( td ) || "K-".equals( td ) )
				{
					// When KP_MULTI reads 0, one link row ties this cash document to buf's kpkw
					// ids; any other value skips it. The kasa change has the opposite sign to the
					// delete branch: KP and K+ add wartosc, KW and K- subtract it.
					int flaga_alfas = AlfaS.uGlb.uKonf.ReadDBConfigInt( Util_Glb_Konf.KP_MULTI );
				    	if( flaga_alfas == 0 )
				    {
                        sql = "INSERT KPKW_FV_nosync( kpkw_id_rep, kpkw_id, fv_id_rep, fv_id ) VALUES ( " +
                              DBObj.sIdRep + ", " + Integer.toString(idNew) + ", " + Integer.toString(buf.kpkwIdRepFaktury) + ", " + 
                              Integer.toString(buf.kpkwIdFaktury) + ")";
                        DBObj.SQLSimpleExec( sql );                      
				       }
					if( "KP".equals( td ) || "K+".equals( td ) )
						kasaZmiana = buf.wartosc;
					if( "KW".equals( td ) || "K-".equals( td ) )
						kasaZmiana = -buf.wartosc;
					ModifyKasa( buf, kasaZmiana );
				}
				// Thirty columns and thirty placeholders; the trailing counts mark groups of five.
				sql = "INSERT Dokument_Naglowek(  id, id_klienta, data_wystawienia, termin_realizacji, status, " +
					"wartosc, uwagi_przedstawiciela, uwagi_zwrotne, wew_nr_dokumentu, typ_dokumentu, id_rep, " +
					"nr_dokumentu, termin_platnosci, forma_platnosci, zaplacono, data_zaplaty, id_faktury, " +
					"id_faktury_rep, zostalo_do_zaplaty, id_sprzedawcy, flagi, upust_dok_wyliczony, " +
					"upust1, upust2, upust3, id_magazynu, id_kursu, liczba_wydrukow, kdwt_kli_nr_wersji, " +
					"kdwt_pla_nr_wersji\t" +
					") VALUES ( ?, ?, ?, ?, ?,   " + // 5
					"?, ?, ?, ?, ?,   " +    // 10
					"?, ?, ?, ?, ?,   " +  // 15
					"?, ?, ?, ?, ?,   " + //20
					"?, ?, ?, ?, ?,  " + //25
					"?, ?, ?, ?, ?  )";  // 30
				PreparedStatement ps = DBObj._conn.prepareStatement( sql );
				
					ps.set( 1,  idNew );
					ps.set( 2,  buf.idKlienta );
					ps.set( 3,  buf.dataWystawienia );
					ps.set( 4,  buf.terminRealizacji );
					ps.set( 5,  buf.status );
					ps.set( 6,  buf.wartosc );
					ps.set( 7,  Util.S2b( buf.uwagiPrzedstawiciela ) );
					ps.set( 8,  Util.S2b( buf.uwagiZwrotne ) );
					// nrZamowienia goes into wew_nr_dokumentu, which GetDokument reads back into
					// nrZamowienia.
					ps.set( 9,  buf.nrZamowienia );
					ps.set( 10, buf.typDokumentu  );
					ps.set( 11, DBObj.idRep );
					ps.set( 12, buf.nrDokumentu );
					ps.set( 13, buf.terminPlatnosci );
					ps.set( 14, buf.formaPlatnosci );
					ps.set( 15, buf.zaplacono );
					ps.set( 16, buf.dataZaplaty );
					// The kpkw ids fill id_faktury and id_faktury_rep, the same pair ModifyKasa
					// uses.
					ps.set( 17, buf.kpkwIdFaktury );
					ps.set( 18, buf.kpkwIdRepFaktury );
					// zostalo_do_zaplaty starts equal to wartosc; SetPozycja later shifts both
					// columns by the same amounts.
					ps.set( 19, buf.wartosc );
					ps.set( 20, buf.idSprzedawcy );
					ps.set( 21, buf.flagi );
					ps.set( 22, buf.upustWyliczony );
					ps.set( 23, buf.upust1 );
					ps.set( 24, buf.upust2 );
					ps.set( 25, buf.upust3 );
					ps.set( 26, buf.idMagazynu );
					ps.set( 27, buf.idKursu );
					// liczba_wydrukow always starts at 0, whatever buf holds.
					ps.set( 28, 0 );
					ps.set( 29, buf.kdwtKliNrWersji );
					ps.set( 30, buf.kdwtPlaNrWersji );
					
				    ps.execute();
				ps.close();
				
				// Writing back the id lets the caller add lines with idDokumentu = buf.id.
				if( buf.id == 0 ) buf.id = idNew;
				
				UpdateKlientMaZamStatus( buf.idKlienta ); 
				
				if( commit ) DBObj.SQLCommit();
				i=0;
			}
			else {i=0;}
		}
	  	 catch( ULjException e )
		 {
			 // Unlike the list methods, errors here show a toast and roll back open work before
			 // the code is returned.
			 Util.displayToast( e.getMessage() );
			 DBObj.SQLRollback();
			 i = e.getErrorCode();
		 } 	
	
		return i;	
	}
	
	/**
	 * Keeps KLIENT_STATUS_nosync in step with whether this rep has any header with status < 2 for
	 * the client. It inserts a status 1 row when such a header exists and no row is present, and
	 * deletes the rows when none exists but rows are present. Returns 0.
	 */
	int UpdateKlientMaZamStatus( int id_kli )
	{
		intObj stObj = new intObj( 0 );
		intObj ctObj = new intObj( 0 );
		String  sql;
		
		// stObj starts at 0; the checks below treat 1 as "such a header exists" and 0 as "none".
		sql = "SELECT FIRST 1 FROM Dokument_naglowek WHERE id_klienta = " + 
			   Integer.toString( id_kli ) + " AND id_rep = " + DBObj.sIdRep + " AND status < 2"; 

		DBObj.SQLSimpleQueryIntExec( sql, stObj );
		
		// Counts status rows for the client across all reps, since the table has no rep filter
		// here.
		sql = "SELECT count(1) FROM KLIENT_STATUS_nosync WHERE id_kli = " + Integer.toString( id_kli ); 

		DBObj.SQLSimpleQueryIntExec( sql, ctObj );
		
		
		// Example: count 0 and found 1 inserts a row; count 2 and found 0 deletes both rows; count
		// 1 and found 1 changes nothing.
		if( ctObj.get() == 0 && stObj.get() == 1 )
		{
			sql = "INSERT INTO KLIENT_STATUS_nosync ( id_kli, status ) VALUES ( " +
					Integer.toString( id_kli ) + ", 1 )";
			DBObj.SQLSimpleExec( sql );
		}
		if( ctObj.get() > 0 && stObj.get() == 0 )
		{
			sql = "DELETE FROM KLIENT_STATUS_nosync WHERE id_kli = " + Integer.toString( id_kli  ); 
			DBObj.SQLSimpleExec( sql );
		}
		
		
		
		return 0;
	}


	// {=======================================================================}
	// {(F) POZYCJE DOKUMENTOW                                                  }
	// {=======================================================================}

	//----------------------------------------
	@Override
	public int GetPozycja( CPozycja buf )
	{
	// Loads one line by document, line id and rep. The inner join with Towar gives 100 when the
	// product row is missing. Errors return e.getErrorCode() directly, with no rollback.
	int i;
	String  sql;
	 
		try
		{
			// Fifteen columns. Only uwagi, ilosc2 and kdwt_tow_nr_wersji get isnull defaults here.
			sql  = "SELECT T.kod,\tP.id_towaru, P.ilosc, P.upust, P.wartosc, P.status, P.cena, " +
					"P.stawka_VAT, P.typ_upustu, P.upust_kwotowy, P.gratis, isnull(P.uwagi,''), " +
					"isnull(P.ilosc2,0), isnull(P.kdwt_tow_nr_wersji,0), T.nazwa " +
					"FROM Dokument_Pozycja AS P, Towar AS T WHERE " +
					" P.id_dokumentu = " + Integer.toString( buf.idDokumentu ) +
					" AND P.id_rep = " + DBObj.sIdRep + " AND P.id = " + Integer.toString( buf.id ) +
					" AND P.id_towaru = T.id ";
			DBObj._ps = DBObj._conn.prepareStatement( sql );
			DBObj._rs = DBObj._ps.executeQuery();
			if( DBObj._rs.next() )
			{
				buf.kodTow = Util.b2S( DBObj._rs.getBytes( 1 ) );
				buf.idTowaru = DBObj._rs.getInt( 2 );
				buf.ilosc = DBObj._rs.getDouble( 3 );
				buf.upust = DBObj._rs.getDouble( 4 );
				buf.wartosc = DBObj._rs.getDouble( 5 );
				buf.status = DBObj._rs.getInt( 6 );
				buf.cena = DBObj._rs.getDouble( 7 );
				buf.stawkaVAT = DBObj._rs.getInt( 8 );

							buf.typUpustu = DBObj._rs.getInt( 9 );
							buf.upustKwotowy = DBObj._rs.getDouble( 10 );
							buf.gratis = DBObj._rs.getInt( 11 );
							buf.uwagi = Util.b2S( DBObj._rs.getBytes( 12 ) );
							buf.ilosc2 = DBObj._rs.getDouble( 13 );
							buf.kdwtTowNrWer_FarmpolZmCeny = DBObj._rs.getInt( 14 );
							buf.nazwaTow = Util.b2S( DBObj._rs.getBytes( 15 ) );
				
				DBObj._ps.close();
				
				i = 0;
			}
			else 
			{
				DBObj._ps.close();
				i = 100; 
			}		
		} 
		catch( ULjException e )
		{
			i = e.getErrorCode();
		}
		return i;	
	}
	//----------------------------------------
	@Override
	public int SetPozycja( CPozycja buf )
	{
		// Delegates with commit true.
		return SetPozycja( buf, true );
	}
	//----------------------------------------
	@Override
	public int SetPozycja( CPozycja buf, boolean commit )
	{
		// Acts by the sign of buf.id, as SetDokument does. buf.idDokumentu must name an existing
		// header of this rep. Each branch keeps header totals and stock in step with the line
		// change, then commits if asked; errors show a toast, roll back and return the error code.
		String sql;
		PreparedStatement ps;
		int idNew;
		intObj idPop;
		double ilosc, iloscPop,wartoscPop;
 		String sIdDok,sIdPoz,sWart;
 		// Formats with up to two decimals and no trailing zeros, using DBObj.UL_dfs symbols; the
 		// text is placed straight into SQL. Example: 12.5 gives "12.5" and 3 gives "3".
 		DecimalFormat  df2 = new DecimalFormat( "#.##", DBObj.UL_dfs );
		
		sIdDok = Integer.toString( buf.idDokumentu );
		// The absolute value lets the delete branch address the stored positive id.
		sIdPoz = Integer.toString( (buf.id>=0)?buf.id:-buf.id ); 
		// In the delete branch, the amount taken off the header is buf.wartosc from the caller.
		// buf must therefore carry the stored line value, as the p_buf filled by NextLPozycja does
		// in SetDokument.
		sWart = df2.format( buf.wartosc ); 

	  int i;
	  try
	  {
		// magazyn i typ dokumentu -> TOWAR_ILOSC
	      sql =  "SELECT id_magazynu, typ_dokumentu FROM Dokument_Naglowek WHERE id = " + 
		  			sIdDok + " AND id_rep = " + DBObj.sIdRep;
	      ps = DBObj._conn.prepareStatement( sql );
		  ResultSet rs = ps.executeQuery();
		  rs.next();
		  int idMag; 
		  String typDok;
		  idMag = rs.getInt( 1 );
		  typDok = Util.b2S( rs.getBytes( 2 ) );
		  rs.close(); ps.close();
						
			if( buf.id < 0 ) //USUWANIE
			{
			    // Quantity and product are taken from the stored row, not from buf, so the stock
			    // returned matches what was recorded; buf.idTowaru is overwritten with the stored
			    // value.
			    sql =  "SELECT ilosc, wartosc, id_towaru" +
						"\tFROM Dokument_Pozycja WHERE id_dokumentu = " +  sIdDok +
						" AND id_rep = " + DBObj.sIdRep + " AND id = " + sIdPoz;
				ps = DBObj._conn.prepareStatement( sql );
				rs = ps.executeQuery();
				rs.next();
				ilosc = rs.getDouble( 1 );
				rs.getDouble( 2 );
				buf.idTowaru = rs.getInt( 3 );
				
				rs.close(); ps.close();
				
				// wyczysc liste opcji
				sql = "DELETE Dokument_Pozycja_OPCJA WHERE id_reprezentanta = "+DBObj.sIdRep 
						+" AND id_zamowienia = " + sIdDok + " AND id_pozycji = " + sIdPoz;				
				DBObj.SQLSimpleExec( sql );
				
				sql = "DELETE Dokument_Pozycja WHERE id_rep = "+DBObj.sIdRep+" AND id_dokumentu = " + 
					sIdDok + " AND id = " + sIdPoz;               
				DBObj.SQLSimpleExec( sql );
				// Passes the stored quantity as a positive delta, the reverse of the add branch's
				// -ilosc. Example: a line of 5 that was added with -5 is deleted with +5.
				DBObj.ModifyTowarIlosc( idMag, typDok, buf.idTowaru, ilosc, false );
				
				
				sql = "UPDATE Dokument_Naglowek SET wartosc = wartosc - " + sWart +
					" , zostalo_do_zaplaty = zostalo_do_zaplaty - " + sWart +
					" WHERE\tid = "+sIdDok+" AND id_rep = "+DBObj.sIdRep;
				DBObj.SQLSimpleExec( sql );

			}
			if( buf.id > 0 ) //MODY
			{
				// Reads the previous quantity and value so that only the differences are applied
				// to stock and header.
				sql = "SELECT ilosc, wartosc FROM Dokument_Pozycja WHERE id_dokumentu = " + 
						sIdDok + " AND id_rep = "+DBObj.sIdRep+" AND id = " + sIdPoz;
				ps = DBObj._conn.prepareStatement( sql );
				rs = ps.executeQuery();
				rs.next();
				iloscPop = rs.getDouble( 1 );
				wartoscPop = rs.getDouble( 2 );
				rs.close(); ps.close();
				df2.format( iloscPop );
				String sWartPop = df2.format( wartoscPop );

				// Eleven bound columns; gratis and uwagi are not changed here, and uwagi is set
				// through SetPozycjaUwagi.
				sql = "UPDATE Dokument_Pozycja SET id_towaru = ?," +	
                      "ilosc = ?," +
					  "ilosc2 = ?," +
                      "upust = ?," +
                      "wartosc = ?," + 
                      "status = ?," +
                      "cena = ?," +
                      "stawka_VAT = ?," +
                      "typ_upustu = ?," +
                      "upust_kwotowy = ?," +
					  "kdwt_tow_nr_wersji = ?" +
					
					" WHERE id_dokumentu = " + sIdDok + " AND id_rep = "+DBObj.sIdRep+" AND id = " + sIdPoz;
				
				ps = DBObj._conn.prepareStatement( sql );
				ps.set( 1, buf.idTowaru );
				ps.set( 2, buf.ilosc );
				ps.set( 3, buf.ilosc2 );
				ps.set( 4, buf.upust );
				ps.set( 5, buf.wartosc );
				ps.set( 6, buf.status );
				ps.set( 7, buf.cena );
				ps.set( 8, buf.stawkaVAT );
				ps.set( 9, buf.typUpustu );
				ps.set( 10, buf.upustKwotowy );
				
				ps.set( 11, buf.kdwtTowNrWer_FarmpolZmCeny );
				
				ps.execute();
				ps.close();
				// The delta is old minus new, the same sign convention as add and delete. Example:
				// 10 reduced to 7 passes +3; 10 raised to 12 passes -2.
				DBObj.ModifyTowarIlosc( idMag, typDok, buf.idTowaru, iloscPop - buf.ilosc, false );
				// Swaps the old line value for the new one in both totals. Example: old 20.5 and
				// new 30 raise each total by 9.5.
				sql = "UPDATE Dokument_Naglowek SET wartosc = ( wartosc - " + sWartPop + " ) + " + sWart +
					" ,\tzostalo_do_zaplaty = ( zostalo_do_zaplaty - " + sWartPop + " ) + " + sWart +
					" WHERE\tid = " + sIdDok + " AND id_rep = "+DBObj.sIdRep;
				
				DBObj.SQLSimpleExec( sql );

			}
			if( buf.id == 0 ) //ADD
			{
				idPop = new intObj( 0 );
				//Wyszukaj nowe id:
				sql = "SELECT isnull( max( id ), 0 ) FROM Dokument_Pozycja WHERE id_dokumentu = " + 
					sIdDok + " AND id_rep = "+DBObj.sIdRep;
				DBObj.SQLSimpleQueryIntExec( sql, idPop );
				idNew = idPop.get()+1;

				sql = "INSERT Dokument_Pozycja ( id_dokumentu, id, id_towaru, ilosc, upust, wartosc, " +
					  "status, cena, stawka_VAT, id_rep, typ_upustu, upust_kwotowy, ilosc2, gratis, kdwt_tow_nr_wersji ) VALUES ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )";

				ps = DBObj._conn.prepareStatement( sql );
				
				ps.set( 1, buf.idDokumentu );
				ps.set( 2, idNew );
				ps.set( 3, buf.idTowaru );
				ps.set( 4, buf.ilosc );
				ps.set( 5, buf.upust );
				ps.set( 6, buf.wartosc );
				ps.set( 7, buf.status );
				ps.set( 8, buf.cena );
				ps.set( 9, buf.stawkaVAT );
				ps.set( 10, DBObj.idRep );
					ps.set( 11, buf.typUpustu );
					ps.set( 12, buf.upustKwotowy );
					ps.set( 13, buf.ilosc2 );
					ps.set( 14, buf.gratis );
					ps.set( 15, buf.kdwtTowNrWer_FarmpolZmCeny );
				
				ps.execute();
				ps.close();
				
					// Both header totals grow by the new line's value.
					sql = "UPDATE Dokument_Naglowek SET  wartosc = wartosc + " + sWart +
						", zostalo_do_zaplaty = zostalo_do_zaplaty + " + sWart + " WHERE id = " +
						sIdDok + " AND id_rep = "+DBObj.sIdRep;
					DBObj.SQLSimpleExec( sql );
					
					// The new id goes back to the caller, and the quantity is passed negated so it
					// is taken from stock.
					buf.id = idNew;
					DBObj.ModifyTowarIlosc( idMag, typDok, buf.idTowaru, -buf.ilosc, false );
			}
			
			if( commit ) DBObj.SQLCommit();
			i = 0;
		} catch( ULjException e )
		{
				Util.displayToast( e.getMessage() );
				DBObj.SQLRollback();
				i = e.getErrorCode();
		}	
		return i;
	}
	
	// {=======================================================================}
	// {(F) SetPozycjaUwagi                                                 }
	// {=======================================================================}

	//----------------------------------------
	@Override
	public int SetPozycjaUwagi( int idDok, int idPoz, String sUwagi )
	{
		// Sets only the notes of one line, through Util.S2b, and always commits. If no row
		// matches, it still returns 0.
		String sql = "UPDATE DOKUMENT_POZYCJA " +
					 " SET uwagi = ? " +
					 " WHERE id_dokumentu = " + Integer.toString( idDok ) + 
					 " AND id_rep = " + DBObj.sIdRep+ 
					 " AND id = " + Integer.toString( idPoz );
		
	 PreparedStatement ps;
	 int i;
		try
		{
			ps = DBObj._conn.prepareStatement( sql );
			ps.set( 1, Util.S2b( sUwagi ) );
		    ps.execute();
		    ps.close(); 
		    
		    DBObj.SQLCommit();    
		    i = 0;
		} catch( ULjException e )
		{
			i = DBLib.SQLStdExceptionAction( e );		
		}
		
		return i;
	}
	
	// {=======================================================================}
	// {(F) HISTORIA DOKUMENTOW ( POZYCJE )                                     }
	// {=======================================================================}
	
	
	//----------------------------------------
	@Override
	public int OpenLPoz2CenaOstCenaSprz( int idKli, int idTow, int idDok )
	{
	int i;
	String sql;

		try
		{
			// Lists the earlier price, discount, date, number and id for product idTow on this
			// rep's other documents for client idKli, skipping document idDok, newest first. The
			// open cursor is held in psLHistSprz and rsLHistSprz.
			sql = "SELECT P.cena, P.upust, N.data_wystawienia, N.nr_dokumentu, N.id " +
					"FROM Dokument_Pozycja P, Dokument_Naglowek N " +
					"WHERE N.id_rep = P.id_rep " +
					" AND N.id = P.id_dokumentu " +
					" AND N.id != " + Integer.toString( idDok ) +
					" AND N.id_rep = " + DBObj.sIdRep + 
					" AND N.id_klienta = " + Integer.toString( idKli ) + 
					" AND P.id_towaru = " + Integer.toString( idTow ) +
					" ORDER BY N.data_wystawienia DESC";

			psLHistSprz = DBObj._conn.prepareStatement( sql );
			
			rsLHistSprz = psLHistSprz.executeQuery();
			
			i = 0;
		}
		catch( ULjException e )
		{
			i = DBLib.SQLStdExceptionAction( e );  
		}
		return i;
	}
	//----------------------------------------
	@Override
	public int GetNextLPoz2CenaOstCenaSprz( doubleObj cena, doubleObj upust,
										dateObj data, stringObj nr, intObj idDok )
	{
	 int i;
		try
		{
			
			// Fills the five holders and returns 0, or closes and nulls the statement and returns
			// 100 at the end.
			if( rsLHistSprz.next()  )
			{
				cena.set( rsLHistSprz.getDouble( 1 ) );
				upust.set( rsLHistSprz.getDouble( 2 ) );
			 	data.set( rsLHistSprz.getDate( 3 ) );
				nr.set( Util.b2S( rsLHistSprz.getBytes( 4 ) ) );
				idDok.set( rsLHistSprz.getInt( 5 ) );

			 	i = 0;
			}
			else
			{
				psLHistSprz.close();
				psLHistSprz = null;
			 	i = 100;
			}
		}
		catch( ULjException e )
		{
			i = DBLib.SQLStdExceptionAction( e ); 
		}
		return i;
		}
		//----------------------------------------
		@Override
		public int CloseLPoz2CenaOstCenaSprz()
		{
		 int i;
			
			try
			{
			 // The null check makes this harmless after the cursor has already closed at end of
			 // rows, or when called twice. Returns 0, or the SQLStdExceptionAction result if
			 // closing fails.
			 if( psLHistSprz!= null )
		 	 {
					psLHistSprz.close();
					psLHistSprz = null;
				}
				i=0;
			}
			catch( ULjException e )
			{
				i = DBLib.SQLStdExceptionAction( e );
			}
			return i;
		}
}

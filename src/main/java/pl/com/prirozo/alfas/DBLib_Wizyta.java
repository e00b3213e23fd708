/*
 * Lists visits joined with their client and optional order, and inserts new visits. The list runs
 * as OpenLWizyta, then NextLWizyta until it returns a non-zero code, then CloseLWizyta, with the
 * statement kept in this object's fields between calls. Errors are returned as codes from
 * SQLStdExceptionAction, except in SetWizyta, which returns the driver code.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.Date;

class DBLib_Wizyta implements DBLib_Iface_Wizyta{
	private PreparedStatement psLWiz;
	private ResultSet rsLWiz;
	DBLib DBObj;
		
	DBLib_Wizyta(DBLib obj){
		DBObj = obj;		
	}
	
	/**
	 * Reads every visit, ordered by planned date, then actual date, then client code. The left
	 * join keeps visits without an order; for those, id_zam is returned as 0.
	 */
	public int OpenLWizyta(int klient, CWizyta buf) {
		int result = 0;

		try {

			String sql = "" +
				"\tSELECT " +
				"\tW.id, W.data_dz, W.data_dz_plan, W.uwagi, W.id_typ_wizyty, " +
				" K.id, K.kod, K.nazwa, Z.wew_nr_dokumentu, isnull(W.id_zam, 0)" +
				"\t FROM Wizyta W join Klient K on K.id = W.id_klienta left outer join Dokument_Naglowek Z on W.id_zam = Z.id " +
				" ORDER BY W.data_dz_plan, W.data_dz, K.kod";

			psLWiz = DBObj._conn.prepareStatement(sql);
			rsLWiz = psLWiz.executeQuery();
		} catch (ULjException e) {
			result = DBLib.SQLStdExceptionAction(e);
		}

		return result;
	}

	public int NextLWizyta( CWizyta buf ) {
		int result;

		try {
			// Requires a successful OpenLWizyta. At the end, the statement is closed and its field
			// nulled, so CloseLWizyta then does nothing.
			if (rsLWiz.next()) {
				buf.id = rsLWiz.getInt(1);
				buf.dataFakt = rsLWiz.getDate(2);
				buf.dataWgPlanu = rsLWiz.getDate(3);
				buf.uwagi = Util.b2S(rsLWiz.getBytes(4));
				buf.idTypWizyty = rsLWiz.getInt(5);
        
				buf.idKlienta = rsLWiz.getInt(6);
				buf.kodKlienta = Util.b2S(rsLWiz.getBytes(7));
				buf.nazwaKlienta = Util.b2S(rsLWiz.getBytes(8));
				buf.nrZam = rsLWiz.getInt(9);
				buf.idZam = rsLWiz.getInt(10);

				result = 0;
			} else {
				psLWiz.close();

				psLWiz = null;

				result = 100; // Koniec.
			}
		} catch (ULjException e) {
			result = DBLib.SQLStdExceptionAction( e );
		}

		return result;
	}

	public int CloseLWizyta(){
		int result;

		try {
			if ( psLWiz != null ) {
				psLWiz.close();

				psLWiz = null;
			}

			result = 0;
		} catch (ULjException e) {
			result = DBLib.SQLStdExceptionAction( e );
		}

		return result;
	}

	/**
	 * The new id is max(id)+1, so 41 gives 42 and an empty table gives 1; buf.id receives it.
	 * Missing dates default to now. The type is stored as idTypWizyty + 1, so 0 is stored as 1.
	 * The insert is committed; on failure the code shows a toast, rolls back and returns the
	 * driver code.
	 */
	public int SetWizyta(CWizyta buf) {
		int result = 0;
		intObj idPop = new intObj(0);
		
		try {
			String sql;
			// Pozyskanie id
		  
			sql = "SELECT isnull( max( id ), 0 ) FROM Wizyta";
			DBObj.SQLSimpleQueryIntExec(sql, idPop);

			int idNew = ( idPop.get() + 1 );
			java.util.Date d = new java.util.Date();
			sql = "INSERT INTO Wizyta( id, id_klienta, uwagi, id_typ_wizyty, data_dz, data_dz_plan, id_zam ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
			
			if (buf.dataFakt == null) buf.dataFakt = d;
			if (buf.dataWgPlanu == null) buf.dataWgPlanu = d;

			PreparedStatement ps = DBObj._conn.prepareStatement(sql);

			ps.set(1, idNew);
			ps.set(2, buf.idKlienta);
			ps.set(3, Util.S2b(buf.uwagi));
			ps.set(4, buf.idTypWizyty + 1);
			ps.set(5, buf.dataFakt);
			ps.set(6, buf.dataWgPlanu);
			ps.set(7, buf.idZam);

			ps.execute();
			ps.close();

			// buf takes the id of the inserted row.
			buf.id = idNew;
		
			DBObj.SQLCommit();
			
		} catch (ULjException e) {
			Util.displayToast( e.getMessage() );
			DBObj.SQLRollback();
			result = e.getErrorCode();
		}
		
		return result;
	}


}

/*
 * Central database entry point for the app, built on an UltraLite (ultralitejni12) connection. It
 * keeps the connections and one shared prepared statement, and offers small SQL helpers that turn
 * ULjException into an integer code: 0 for success, 100 when a single-value query finds no row,
 * otherwise the driver's error code, usually shown as a toast. SQLPrep stores its statement in the
 * shared _ps, so SQLParSet and SQLPrepExec act on whatever SQLPrep last prepared, and SQLPrepExec
 * closes it. The single-value query helpers use local statements, so they leave _ps untouched. All
 * business calls are forwarded to per-area helper objects, each built with a reference back to
 * this instance so it can use these helpers and fields.
 */
package pl.com.prirozo.alfas;

import android.content.Context;

import com.welredex.ultralitejni12.ConfigPersistent;
import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The class implements eleven area interfaces; the stock, promotion, logistics, report and project
 * delegates further down are plain public methods because their interfaces are not in this list.
 */
public class DBLib implements
					DBLib_Iface_Global,
					DBLib_Iface_Synch,
					DBLib_Iface_Klient,
					DBLib_Iface_Towar,
					DBLib_Iface_Dokument,
					DBLib_Iface_Cennik,
					DBLib_Iface_Platnosci,
					DBLib_Iface_Kursy,
					DBLib_Iface_Wizyta,
					DBLib_Iface_MultiMedia,
					DBLib_Iface_Inne
		{

	protected static final int _debugLevel = 0;
	
	// Obiekty - komunikacja z BD
	ConfigPersistent 	_config;
	/**
	 * Default connection, used by SQLSimpleExec(String), SQLCommit(), SQLRollback(), the three
	 * single-value query helpers and executeDDL, whatever SetCurConn has selected.
	 */
	Connection 			_conn;
	/**
	 * Second connection, reachable through the no-connection helpers only after SetCurConn(1).
	 */
	Connection			_conn1;
	/**
	 * Read only by SQLPrep(String); SetCurConn decides whether it points at _conn or _conn1.
	 */
	Connection 			_connX;						// Aktualnie uzywane polaczenie - jedno z _conn, _conn1
	
	/**
	 * Shared statement slot: each successful SQLPrep replaces it, and SQLPrepExec closes it.
	 * Interleaving two prepare/bind/execute sequences therefore breaks the first one.
	 */
	PreparedStatement 	_ps;
	ResultSet 			_rs;
	String 				_sql;						// Ostatnie uzyte select/insert/itd.
	public boolean		klientFiltrIsSet = false;
	
	// Interfejsy
	DBLib_Iface_Global 	_global 	= new DBLib_Global(this);
	/**
	 * These helpers are created by field initializers, which Java runs before the constructor
	 * body, so during their construction idRep is still 0, sIdRep is null and UL_dfs is null.
	 */
	DBLib_Iface_Synch	_synch	 	= new DBLib_Synch(this);
	DBLib_Iface_Klient 	_klient 	= new DBLib_Klient(this);
	DBLib_Iface_Towar 	_towar 		= new DBLib_Towar(this);
	DBLib_Iface_Magazyn _magazyn	= new DBLib_Magazyn(this);
	DBLib_Iface_Dokument _dokument 	= new DBLib_Dokument(this);
	DBLib_Iface_Cennik 	_cennik 	= new DBLib_Cennik(this);
	DBLib_Iface_Platnosci _platnosci = new DBLib_Platnosci(this);
	DBLib_Iface_Kursy 	_kursy 		= new DBLib_Kursy(this);
	DBLib_Iface_Wizyta 	_wizyta 	= new DBLib_Wizyta(this);
	DBLib_Iface_MultiMedia 	_multimedia 	= new DBLib_MultiMedia(this);
	DBLib_Iface_Promocje _promo		= new DBLib_Promocje(this);
	DBLib_Iface_Logistyka _logistyka= new DBLib_Logistyka(this);
	DBLib_Iface_Raporty _raporty	= new DBLib_Raporty(this);
	DBLib_Iface_ASProj _asproj		= new DBLib_ASProj(this);
	DBLib_Iface_Inne _inne 			= new DBLib_Inne(this);
	
	CRep curRep = new CRep();
	/**
	 * Representative id read once in the constructor; sIdRep holds the same number as decimal
	 * text, e.g. 42 becomes "42".
	 */
	int  idRep;
	String sIdRep;

	/**
	 * Fixed to en-US so the decimal separator is always '.', whatever locale the device uses.
	 */
	DecimalFormatSymbols UL_dfs;


	// Konstruktor
	DBLib(Context c)
		 {
		// The Context argument is not used; the id comes from the app's file configuration under
		// REP_ID.
		idRep = AlfaS.uGlb.uKonf.ReadFileConfigInt(Util_Glb_Konf.REP_ID);
		sIdRep = Integer.toString(idRep);
		
		UL_dfs = new DecimalFormatSymbols(new Locale("en","US"));
	}

	
	/**
	 * @param connNo nr traktowany jako symboliczny numer komunikacji (0 / 1)
	 */
	public void SetCurConn(int connNo) {
		
		// Only 1 selects the second connection; 0 and any other value, such as 2 or -1, fall back
		// to _conn.
		switch (connNo) {
		case 1: 
			 _connX = _conn1; break;
		default:
			_connX = _conn;
		}
	};
	
	
	// Przygotowanie zapytania - Prepare Statement
	int SQLPrep(String sql)  {return SQLPrep(sql, _connX);} 
	/**
	 * Returns 0 and leaves the new statement in _ps. On failure it returns the driver error code
	 * and shows two toasts, the message and the SQL text. _ps is not reassigned then and still
	 * holds the previous statement.
	 */
	int SQLPrep(String sql, Connection _c)  {
		int err;
		try {
			_ps  =  _c.prepareStatement(sql);
			err = 0;
		} 
		catch(ULjException e ) {
			err = e.getErrorCode();
			// The error code is appended straight after the message text, with no separator
			// between them.
			String s = "B\u0142\u0105d 'Prepare Satement':\n" + e.getMessage() + new Integer(err).toString();
			Util.displayToast(s);
			Util.displayToast("Oryginalny SQL:\n"+sql);
		}
		return err;
	}
	
	/**
	 * Binds an int to parameter parNr of the statement last prepared by SQLPrep, so it must come
	 * after SQLPrep and before SQLPrepExec. Errors are returned as a code without any toast.
	 */
	int SQLParSet(int parNr, int parValInt) {
		int err;
        try {
        	_ps.set(parNr, parValInt);
        	err = 0;
		} catch (ULjException e) {
			err =e.getErrorCode();
		}
		return err;
	}
	
	
	
	/**
	 * The finally block closes _ps whether or not execute succeeds, so a new SQLPrep is needed
	 * before the next execution. Exceptions are not caught here; they reach the caller, which
	 * converts them into a code.
	 */
	int SQLPrepExec() throws ULjException {
		try {
				_ps.execute();
		} finally {	_ps.close();	}
		return 0;
	}
	
	
	/**
	 * Uniwersalna funkcja wykonujaca simple statement na domyslnym polaczeniu
	 * @param sql -- caly napis instrukcji SQL
	 * @return	kod bledu (int)
	 */
	public int SQLSimpleExec (String sql)  {return SQLSimpleExec(sql, _conn);}
	
	/**
	 * The result is 0 on success or the UltraLite error code from prepare or execute. The shared
	 * _ps is overwritten and closed.
	 */
	public int SQLSimpleExec (String sql, Connection _c) {
		int err;
		
		// A prepare error has already been shown as a toast; its code is returned and nothing runs.
		err = SQLPrep(sql, _c);
		if (err != 0) return err;

		try {
			// An exception from execute goes through SQLStdExceptionAction, which shows a toast
			// and yields the error code, so callers only ever see an int.
			err = SQLPrepExec();
		} catch (ULjException e) {
			err = SQLStdExceptionAction(e);
		}
		return err;
	}
	
	
	/**
	 * Runs a query on _conn and copies column 1 of the first row into returnVal. Any further rows
	 * are ignored, so it suits queries such as SELECT COUNT(*) that return one value. It returns 0
	 * when a row was read, 100 when there was none, or the driver code on an exception.
	 */
	public int SQLSimpleQueryIntExec (String sql, intObj returnVal) {
		// Lokalne statement/result set, aby nie nadpisywac globalnych _ps/_rs
		ResultSet tRS;
		PreparedStatement tPS;
	
		int err;
		// A null holder returns -1 at once, before any statement is prepared.
		if (returnVal == null) return -1;
 
		try {
			tPS = _conn.prepareStatement(sql);
			tRS = tPS.executeQuery();				
				
			// When no row comes back, returnVal keeps whatever value it had before the call.
			if (tRS.next()) {
				returnVal.set(tRS.getInt(1));
				tRS.close();
				tPS.close();
				err = 0;
			} else	{
				tRS.close();
				tPS.close();
				err = 100; // "No Records :-)"
			}
		} 
		catch(ULjException e) {
			err = SQLStdExceptionAction(e);
		}
		return err;
	}

	
	/**
	 * Same contract as the int variant (-1 for a null holder, 100 for no row), but the value is
	 * read as a double and only the statement is closed explicitly.
	 */
	public int SQLSimpleQueryDoubleExec (String sql, doubleObj returnVal) {
		ResultSet tRS;
		PreparedStatement tPS;
	
		int err;
		if (returnVal == null) return -1;
 
		try {
			tPS = _conn.prepareStatement(sql);
			tRS = tPS.executeQuery();				
				
			if (tRS.next()) {
				returnVal.set(tRS.getDouble(1));
				
				tPS.close();
				err = 0;
			} else	{
				tPS.close();
				err = 100; // "No Records :-)"
			}
		} 
		catch(ULjException e) {
			err = SQLStdExceptionAction(e);
		}
		return err;
	}
	
	/**
	 * Same contract as the int variant; column 1 is read as raw bytes and turned into a String by
	 * Util.b2S.
	 */
	public int SQLSimpleQueryStringExec (String sql, stringObj returnVal) {
		ResultSet tRS;
		PreparedStatement tPS;
	
		int err;
		if (returnVal == null) return -1;
 
		try {
			tPS = _conn.prepareStatement(sql);
			tRS = tPS.executeQuery();				
				
			if (tRS.next()) {
				returnVal.set(Util.b2S(tRS.getBytes(  1)));
				tPS.close();
				err = 0;
			} else	{
				tPS.close();
				err = 100; // "No Records :-)"
			}
		} 
		catch(ULjException e) {
			err = SQLStdExceptionAction(e);
		}
		return err;
	}
	

	/**
	 * Uniwersalna funkcja wykonujaca polecenie commit (na domyslnym polaczeniu)
	 * @return kod bledu SQL
	 */
	public int SQLCommit()  {return SQLCommit(_conn);}
	
	/**
	 * Commits the given connection; a failure is shown as a toast and its code returned instead of
	 * thrown.
	 */
	public int SQLCommit(Connection _c) {
		int err;
		try {
				_c.commit();
				err = 0;
		} 
		catch (ULjException e) {
				err = SQLStdExceptionAction(e);
		}
		return err;
	}
	
	/**
	 * Uniwersalna funkcja wykonujaca polecenie rollback (na domyslnym polaczeniu)
	 * @return kod bledu SQL
	 */
	public int SQLRollback()  {return SQLRollback(_conn);}
	
	/**
	 * Rolls back the given connection; failures are reported the same way as in SQLCommit.
	 */
	public int SQLRollback(Connection _c) {
		int err;
		try {
				_c.rollback();
				err = 0;
		} 
		catch (ULjException e) {
				err = SQLStdExceptionAction(e);
		}
		return err;
	}
	
	
	// Procedura generalna standardowej obslugi wyjatkow dla statement'owych polecen typu INSERT, UPDATE, DELETE itp.
	public static int SQLStdExceptionAction(ULjException e) {
		// The method name in the toast comes from a fixed depth of the current stack, not from the
		// direct caller. Which method is named therefore depends on how many calls sit between the
		// failing code and this one. A wrapper such as SQLCommit() that calls
		// SQLCommit(Connection) names a different frame than a direct call would.
		String s =	"[" +
					Thread.currentThread().getStackTrace()[3].getMethodName() +
					"]: " + 
		            e.getMessage();
		Util.displayToast(s);
		// The returned code is the driver's error code, so callers can compare it with the same
		// codes that SQLPrep returns.
		return e.getErrorCode();
	}
	

	/////////////////////////////////////////
	// Wystawienie na zewnatrz interfejsów //
	/////////////////////////////////////////
	
	// Global	
	@Override public 
	String 	getDBFileName () { return _global.getDBFileName(); } 
	/**
	 * From here on, every method passes its arguments unchanged to the helper for its area. It
	 * returns that helper's result, or nothing for the void ones, and changes no field of DBLib
	 * itself.
	 */
	@Override public
	String 	getDBPathName () { return _global.getDBPathName(); }
	@Override public
	int	StartDB 		() { return _global.StartDB();       }
	@Override public
	int	StopDB  		() { return _global.StopDB();        }
	@Override public
	int	DelDB   		() { return _global.DelDB();         }
	@Override public 
	int ReadDBConfigInt (String sec, String item, intObj res) { return _global.ReadDBConfigInt (sec, item, res); }

	@Override public
	int GetRep(CRep cr) { return _global.GetRep(cr); }
	@Override public
	int Fun_Spec_Req(int funcId, int par)   { return _global.Fun_Spec_Req(funcId, par); }
	@Override public 
	int StoreAppVersion(String s_wer)	{ return _global.StoreAppVersion (s_wer); }

	/**
	 * Starting and polling the background job go to the same helper, so AsyncComputingFinished
	 * reports on the job started here.
	 */
	@Override public 
	int StartAsyncComputing(int rodzAkcji, CKlient ck)	{ return _global.StartAsyncComputing(rodzAkcji, ck); }
	@Override public
	boolean AsyncComputingFinished()	{ return _global.AsyncComputingFinished(); }
	
	
    // Synch
	@Override public
	int Store_Req_Synch(int do_klient, int do_towary, int do_dokumenty, int do_cenniki) {
		// The four int flags are passed through in this order; their meaning is decided in the
		// synchronisation helper.
		return _synch.Store_Req_Synch(do_klient, do_towary, do_dokumenty, do_cenniki);
	} 
	@Override public
	int SynchDB(int sec_level, String haslo, TypSynch typS, AlfaSActSynch actSynch) {
		return _synch.SynchDB(sec_level, haslo, typS, actSynch);
	} 
   
	// Klient:
	
	@Override public
	void SetSzukajLKlientow(String k, String n, String m, String u, String pk, String ni, boolean addProc) 	{ _klient.SetSzukajLKlientow(k, n, m, u, pk, ni, addProc); }
	@Override public
	void GetSzukajLKlientow(stringObj k, stringObj n, stringObj m, stringObj u, stringObj pk, stringObj ni, boolObj addProc)  	{ _klient.GetSzukajLKlientow(k, n, m, u, pk, ni, addProc); }
	/**
	 * The list methods come in Open, GetNext, Close groups that share cursor state inside the
	 * helper. Callers open first, then read row by row into the buffer object, and close with the
	 * same sortMode they opened with.
	 */
	@Override public
	int OpenLKlient(CKlient ck, int side_effects, int sortMode)    { return _klient.OpenLKlient(ck, side_effects, sortMode); }
	@Override public
	int GetNextLKlient(CKlient ck, int sortMode)      { return _klient.GetNextLKlient(ck, sortMode); }
	@Override public
	int CloseLKlient (int sortMode)               		{ return _klient.CloseLKlient(sortMode); }

	@Override public
	int GetKlient(CKlient k)      			{ return _klient.GetKlient(k); }


	// KontaktOsoba
	
	@Override public
	int OpenLKontakt(COsobaKontaktowa ok)    { return _klient.OpenLKontakt(ok); }
	@Override public
	int GetNextLKontakt(COsobaKontaktowa ok)    { return _klient.GetNextLKontakt(ok); }
	
	
    // Towar
	@Override public
	int OpenLTowar(CTowar ct, int total, int use_id_kat, boolean zeropoz, boolean useStatus, short status, boolean show_normalne, int id_mag, int id_grp, int sortMode)    { 
		// Ten filter arguments are forwarded positionally, so any change to their order must be
		// made in the same way in the interface and the helper.
		return _towar.OpenLTowar(ct, total, use_id_kat, zeropoz, useStatus, status, show_normalne, id_mag, id_grp, sortMode); }
	
	@Override public
	int GetNextLTowar(CTowar ct, int sortMode)             { return _towar.GetNextLTowar(ct, sortMode); }
	@Override public
	int CloseLTowar(int sortMode)                    { return _towar.CloseLTowar(sortMode); }

	@Override public
	int GetTowar(CTowar t)    { 
		return _towar.GetTowar(t); }


	// Rozszerzenie DBLib dla MM ...
	@Override public
	boolean GetTowMMsciezka	(int idTow, stringObj sfilenm) { return _towar.GetTowMMsciezka (idTow, sfilenm); }
	
	// DBLib dla Kategorii (do grupowania filtra)
	
	@Override public
	int OpenLKategoria		(CKategoria ck)  { return _towar.OpenLKategoria(ck); }
	@Override public
	int GetNextLKategoria(CKategoria ck)  { return _towar.GetNextLKategoria(ck); } 
	@Override public
	int CloseLKategoria	()  { return _towar.CloseLKategoria(); }
	
	@Override public
	int GetKategoria(CKategoria ck)  { return _towar.GetKategoria(ck); }
	@Override public
	int GetKategoriaByName(CKategoria ck)  { return _towar.GetKategoriaByName(ck); }

	
	// Grupy towarów
	@Override public
	int OpenLGrupaTow(CGrupaTow ck)  { return _towar.OpenLGrupaTow(ck); }
	@Override public
	int NextLGrupaTow(CGrupaTow ck)  { return _towar.NextLGrupaTow(ck); } 
	@Override public
	int CloseLGrupaTow()  { return _towar.CloseLGrupaTow(); }
	@Override public
	int GetGrupaTow(CGrupaTow cg)  { return _towar.GetGrupaTow(cg); }
	
	// JednMiarTable
	@Override public
	int FillJednMiarTab(int idT, ArrayList<CJednMiary> al) { return _towar.FillJednMiarTab(idT, al); }
	

	// Magazyn
	public 
	int ModifyTowarIlosc(int id_mag, String skad, int id_towar, double zmn_ilosc, boolean doCommit) {
		// doCommit is passed on, so the caller chooses whether the stock change is committed here
		// or later, for example with SQLCommit.
		return _magazyn.ModifyTowarIlosc(id_mag, skad, id_towar, zmn_ilosc, doCommit);
	}

	
	// Akcesory magazyn
	public
	int FillMagazynAdapter(Object ad, intObj count) { return _magazyn.FillMagazynAdapter(ad, count); }
	
	public
	int GetMagazyn(CMagazyn ck)  { return _magazyn.GetMagazyn(ck); }
	
	
	public 
	boolean ExistAnyMag() {return _magazyn.ExistAnyMag();}
	
	// Dokument
	@Override public
	int OpenLDokument(int klient, Date data_od, Date data_do, int id_towaru, String type, int id_rep)
			{ return _dokument.OpenLDokument(klient, data_od, data_do, id_towaru, type, id_rep); } 
	
	@Override public
	int NextLDokument(CDokument bufor_do)       { return _dokument.NextLDokument(bufor_do); }  

	@Override public
	int GetNextOrderNum(String symbDok, intObj actualOrderNum)  { return _dokument.GetNextOrderNum(symbDok, actualOrderNum); }  

	@Override public
	int GetDokument(CDokument bufor_do)    { return _dokument.GetDokument(bufor_do); }

	@Override public
	int SetDokument(CDokument bufor_do)   { return _dokument.SetDokument(bufor_do); }
	/**
	 * The single-argument SetDokument, SetPozycja, OpenLPozycja, NextLPozycja and CloseLPozycja
	 * forward to the matching helper overloads. How the helper fills in the missing commit flag or
	 * mode is decided there, not here.
	 */
	@Override public
	int SetDokument(CDokument bufor_do, boolean doCommit)   { 
		return _dokument.SetDokument(bufor_do, doCommit);
	}
	

	
	@Override public
	int GetPozycja(CPozycja bufor_do)   { return _dokument.GetPozycja(bufor_do); }

	@Override public
	int SetPozycja(CPozycja bufor_od)   { return _dokument.SetPozycja(bufor_od); }
	
	@Override public
	int SetPozycja(CPozycja bufor_od, boolean doCommit)   { 
		return _dokument.SetPozycja(bufor_od, doCommit); }
	
	@Override public
	int SetPozycjaUwagi(int idDok, int idPoz, String uwagi) { 
		  return _dokument.SetPozycjaUwagi (idDok, idPoz, uwagi); }

	@Override public
	int OpenLPozycja(CPozycja buf)   { 
		return _dokument.OpenLPozycja(buf); }
	/**
	 * When a mode is used, the same mode should be passed to NextLPozycja and CloseLPozycja,
	 * because all three reach one helper that keeps the list state.
	 */
	@Override public
	int OpenLPozycja(CPozycja buf, int mode)   { 
		return _dokument.OpenLPozycja(buf, mode); }

	@Override public
	int NextLPozycja(CPozycja bufor_do)             { return _dokument.NextLPozycja(bufor_do); }
	@Override public
	int NextLPozycja(CPozycja bufor_do, int mode)    { 
		return _dokument.NextLPozycja(bufor_do, mode); }

	@Override public
	int CloseLPozycja()                    { return _dokument.CloseLPozycja(); }
	@Override public
	int CloseLPozycja(int mode)            { 
		return _dokument.CloseLPozycja(mode); }

	
	
	@Override public
	int OpenLPoz2CenaOstCenaSprz(int idKlient, int idTowar, int idDokExcl)             { 
		// Opens a list of earlier sale prices for one client and product, excluding document
		// idDokExcl. Each GetNext fills the five holder objects, and Close releases the list.
		return _dokument.OpenLPoz2CenaOstCenaSprz(idKlient, idTowar, idDokExcl); }
	
	@Override public
	int GetNextLPoz2CenaOstCenaSprz(doubleObj cena_s, doubleObj rabat
									, dateObj data_s, stringObj numer_s, intObj id_dok_s)             { return
					_dokument.GetNextLPoz2CenaOstCenaSprz(cena_s, rabat, data_s, numer_s, id_dok_s); }
	
	@Override public
	int CloseLPoz2CenaOstCenaSprz()                    { return _dokument.CloseLPoz2CenaOstCenaSprz(); }
	
	
	// Platnosci
	@Override public
	int OpenLPlatnosci(int zakres, boolean tylko_nieoplacone, boolean uwzgl_cale_zam, boolean sort_po_terminie_plat, boolean uwzgl_id_dok_0) { 
		return _platnosci.OpenLPlatnosci(zakres, tylko_nieoplacone, uwzgl_cale_zam, sort_po_terminie_plat, uwzgl_id_dok_0); }

	@Override public
	int OpenLPlatnosci(int zakres, boolean tylko_nieoplacone, boolean uwzgl_cale_zam, boolean sort_po_terminie_plat, boolean uwzgl_id_dok_0, boolean uzyj_dat, Date date_od, Date date_do) { 
		// Both overloads go to the payments helper; the longer one adds an explicit date range
		// that is only used according to uzyj_dat.
		return _platnosci.OpenLPlatnosci(zakres, tylko_nieoplacone, uwzgl_cale_zam, sort_po_terminie_plat, uwzgl_id_dok_0, uzyj_dat, date_od, date_do); }
	
	@Override public
	int NextLPlatnosc(CPlatnosc cp)  { return _platnosci.NextLPlatnosc(cp);   }
	
	@Override public
	int CloseLPlatnosc() {return _platnosci.CloseLPlatnosc();   }	

	@Override public
	int GetPlatnosc(CPlatnosc cp) { return _platnosci.GetPlatnosc(cp);  }	
	
	// Wizyta
	@Override public
	int OpenLWizyta(int param, CWizyta buf)      { return _wizyta.OpenLWizyta(param, buf); }
	@Override public
	int NextLWizyta(CWizyta buf)    { return _wizyta.NextLWizyta(buf);   }
	@Override public
	int SetWizyta(CWizyta buf)      { return _wizyta.SetWizyta(buf);     }
	@Override public
	int CloseLWizyta()      { return _wizyta.CloseLWizyta();  }

	
	// Cennik
	@Override public
	int GetTowarCena (CTowar ct, int id_mag, CKlient kli, AS_Dok as_dok, AS_Cennik_Settings ascs) { 
		return _cennik.GetTowarCena(ct, id_mag, kli, as_dok, ascs); }

	@Override public
	int GetUpustInd(CKlient kli, CTowar ct, doubleObj upust) { 
		return _cennik.GetUpustInd(kli, ct, upust);  }

	@Override public
	int createGazTids(HashSet<Integer> gazTIds, int mode, int idKli) { 
		return _cennik.createGazTids(gazTIds, mode, idKli); }
	
	@Override public
	int createGazKlientTids(HashSet<Integer> gazKliTIds, int mode, int id_kli) { 
		return _cennik.createGazKlientTids(gazKliTIds, mode, id_kli); }
	/**
	 * The overload with a Connection lets the caller pick _conn or _conn1 directly, without
	 * changing _connX through SetCurConn.
	 */
	@Override public
	int createGazKlientTids(HashSet<Integer> gazKliTIds, int mode, int id_kli, Connection _c) { 
		return _cennik.createGazKlientTids(gazKliTIds, mode, id_kli, _c); }

	@Override public
	int GetElseCenaGazetka(CKlient ck, CTowar ct, doubleObj cena) 	{ return _cennik.GetElseCenaGazetka(ck, ct, cena); }
	@Override public
	int GetElseCenaPromocyjna(CKlient ck, CTowar ct, doubleObj cena){ return _cennik.GetElseCenaPromocyjna(ck, ct, cena); }
	/**
	 * Takes an explicit connection, like the overload above, instead of using the one selected by
	 * SetCurConn.
	 */
	@Override public
	int ElseGazetkaPrep(CKlient ck, Connection _c)              	{ return _cennik.ElseGazetkaPrep(ck, _c); }
	

	
	// Kurs
	@Override public
	int GetDomKursId(int idSam, int dzien) { return _kursy.GetDomKursId(idSam, dzien); }
	
	/**
	 * Route lists follow the same Open, GetNext, Close pattern; here Close also receives the
	 * buffer object.
	 */
	@Override public
	int OpenLKurs(int param)      { return _kursy.OpenLKurs(param); }
	@Override public
	int GetNextLKurs(CKurs ck)    { return _kursy.GetNextLKurs(ck);   }
	@Override public
	int CloseLKurs(CKurs ck)      { return _kursy.CloseLKurs(ck);  }
	@Override public
	int GetKurs(CKurs ck)      { return _kursy.GetKurs(ck);	  }
	
	
	// MultiMedia
	@Override public
	int FileDownloadListOpen() { return _multimedia.FileDownloadListOpen(); }
	/**
	 * Each call fills the three holders with the next file entry from the list opened by
	 * FileDownloadListOpen.
	 */
	@Override public
	int FileDownloadListGetNext(intObj id, stringObj katalog, intObj rozmiar) { 
		return _multimedia.FileDownloadListGetNext(id, katalog, rozmiar); }

	@Override public
	int ASFileInfoGet(int aidFile, stringObj katalog, intObj rozmiar)   { return _multimedia.ASFileInfoGet(aidFile, katalog, rozmiar); }
	@Override public
	String GetMMAdres(int ktory) { return _multimedia.GetMMAdres(ktory); }	

	
	// Promocje
	public
	int GetPromo(CPromocja cp)    { return _promo.GetPromo(cp); }	
	public
	int OpenLPromo	(int i)    { return _promo.OpenLPromo(i); }
	/**
	 * Reads the promotion list opened by OpenLPromo; CloseLPromo ends it, and both receive the
	 * buffer object.
	 */
	public
	int GetNextLPromo(CPromocja cp) { return _promo.GetNextLPromo(cp);  }
	public
	int CloseLPromo(CPromocja cp) { return _promo.CloseLPromo(cp);    }

	public
	int CheckIfGratExist(CPozycja cp) { return _promo.CheckIfGratExist(cp); }

	public
	int dbBuildJareksPromoListForTowar(int idTow, TreeSet<CPromocja> tsCP) {
		return _promo.dbBuildJareksPromoListForTowar (idTow, tsCP);
	}

	// Logistyka
	public
	int GetSamochod(CSamochod cs) { return _logistyka.GetSamochod(cs); }
	public
	int GetSamochodByNrRej(CSamochod cs) { return _logistyka.GetSamochodByNrRej(cs); }
	
	/**
	 * The weight and the three unit totals come back through the holder objects, while the int
	 * result carries only the status code.
	 */
	public
	int GetZamLogisticData(int idZam, doubleObj suma_wag, intObj suma_jm1, 
									  intObj suma_jm2, intObj suma_jm3) {
		return _logistyka.GetZamLogisticData (idZam, suma_wag, suma_jm1, suma_jm2, suma_jm3); }

	public
	int GetKursData(int idKurs, Date data_dost, doubleObj suma_wag, intObj suma_jm1, 
								  intObj suma_jm2, intObj suma_jm3) {
		return _logistyka.GetKursData (idKurs, data_dost, suma_wag, suma_jm1, suma_jm2, suma_jm3); }
	/**
	 * Same as the overload above, plus onlyNotSent, passed on to the helper to restrict the
	 * totals.
	 */
	public
	int GetKursData(int idKurs, Date data_dost, doubleObj suma_wag, intObj suma_jm1, 
												intObj suma_jm2, intObj suma_jm3, boolean onlyNotSent) {
		return _logistyka.GetKursData (idKurs, data_dost, suma_wag, suma_jm1, suma_jm2, suma_jm3, onlyNotSent); }


	// Raporty
	public
	int OpenLRapSprzedazAllGBK(Date data1, Date data2) { 
		// Opens the sales report for the range from data1 to data2; NextLRapSprzedazAllGBK then
		// returns one category name and amount per call.
		return _raporty.OpenLRapSprzedazAllGBK(data1, data2); }
	public
	int NextLRapSprzedazAllGBK(stringObj kat, doubleObj ile) { 
			return _raporty.NextLRapSprzedazAllGBK(kat, ile); }

	
	// ASProj
	public
	int BuildASProjList() { return _asproj.BuildASProjList(); }
	
	/**
	 * Returns text built by the project helper for one document and the given category ids, rather
	 * than a status code.
	 */
	public 
	String	GetASProjData(int typ, int idDok, java.util.Vector<java.lang.Integer> idKatList) {
		return _asproj.GetASProjData(typ, idDok, idKatList); }

	
	// Inne
	@Override public
	int OpenUstMobNagList(int idRep){
		// Settings headers use an Open, GetNext, Close sequence; GetUstMob and SaveMyUstMob work
		// on Vectors of key and value pairs.
		return _inne.OpenUstMobNagList(idRep);
	}
	@Override public
	int GetNextLUstMobNag(CPrefNag bufor_do) {
		return _inne.GetNextLUstMobNag(bufor_do);
	}
	@Override public
	int CloseLUstMobNag() {
		return _inne.CloseLUstMobNag();
	}
	@Override public
	int GetUstMob(int id_rep, int id_nag, Vector<CPrefKluczWart> v) {
		return _inne.GetUstMob(id_rep, id_nag, v);
	}
	@Override public
	int SaveMyUstMob(Vector<CPrefKluczWart> v, intObj wynik) {
		return _inne.SaveMyUstMob(v, wynik);
	}
	
	 /**
	  * Always runs on _conn. Unlike SQLSimpleExec, it passes exceptions to its caller instead of
	  * turning them into a code, and it does not touch the shared _ps.
	  */
	 private void executeDDL (String SQLstring) throws ULjException {
		PreparedStatement ps = _conn.prepareStatement(SQLstring);
		ps.execute();
		ps.close();
	 }
	 	 
}

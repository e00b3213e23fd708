/*
 * Declares group, category and product access: single lookups, lists opened with filter and sort
 * arguments, then read and closed with a matching sort value. It also loads units of measure into
 * a caller's list and looks up a file path, returning a boolean with the path placed in a
 * stringObj.
 */
package pl.com.prirozo.alfas;

import java.util.ArrayList;

interface DBLib_Iface_Towar {
	int GetGrupaTow(final CGrupaTow grupa);
	int GetKategoria(final CKategoria kat);
	int GetKategoriaByName(final CKategoria kat);
	int OpenLGrupaTow(final CGrupaTow grupa);
	int NextLGrupaTow(final CGrupaTow grupa);
	int CloseLGrupaTow();
	int OpenLKategoria(final CKategoria kat);
	int GetNextLKategoria(final CKategoria kat);
	int CloseLKategoria();
	int GetTowar(final CTowar tow);
	int OpenLTowar(final CTowar tow, final int total, final int use_id_kat, final boolean zeropoz, final boolean useStatus, final short status, final boolean show_normalne, final int id_mag, final int id_grp, final int sortMode);
	int GetNextLTowar(final CTowar tow, final int sort);
	int CloseLTowar(final int sort);
	
	int FillJednMiarTab(int idTow, ArrayList<CJednMiary> jednMiarLst);
	
	boolean GetTowMMsciezka(int id_tow, stringObj sciezka);
	
	/**
	 * The flags are distinct powers of two, so they combine with | and are tested with &; e.g.
	 * TOWFLAG_PROMO | TOWFLAG_NOWY is 6.
	 */
	final static int TOWFLAG_ZALEG       = 1;
	final static int TOWFLAG_PROMO       = 2;
	final static int TOWFLAG_NOWY        = 4;
	final static int TOWFLAG_DATAWAZN    = 8;
	final static int TOWFLAG_BIGMARZA    = 16;
	final static int TOWFLAG_ZESTAW      = 32;
}

/*
 * Keeps a trade document in memory, mirrored to the database through DBObj: header fields, the
 * client record and an ordered list of positions. The constructors either start a new numbered
 * document or load the header, positions and client from the database. Changes to positions (add,
 * modify, delete, remarks) write to the database first and touch the list only when that write
 * succeeds. AS_Dok_Save writes the header, and a new document takes its database id on the first
 * save. Klonuj combines saving, position writes and getPodsumowanie to copy a document, and
 * AS_DokHandl_Promo reads lDokPoz and lPoz directly.
 */
package pl.com.prirozo.alfas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class AS_DokHandl extends AS_Dok {
	/**
	 * The loading constructor stores this sentinel when the database holds 0 as the added
	 * discount, and AS_Dok_Save writes lastUpust back as it is.
	 */
	public static final double LAST_UPUST_NULL = -99.9999;

	// NETTO / BRUTTO per VAT
	double netto_vat_0;
	double netto_vat_1;
	double netto_vat_2;
	double netto_vat_4;
	double netto_vat_5;

	/**
	 * Written to the header's wartosc on save; Klonuj fills it from getPodsumowanie before its
	 * second save.
	 */
	double wartosc_brutto;

	Date terminPlatnosci;
	char formaPlatnosci;

	protected int idKursu;
	protected Date dataDostawy;
	/**
	 * lPoz must stay equal to this list's size, because the loops here and in AS_DokHandl_Promo
	 * run up to lPoz rather than size().
	 */
	ArrayList<AS_DokPozHandl> lDokPoz;
	CKlient ck;

	// jesli val == LAST_UPUST_NULL nie ma dodatkowo upustow w sumie
	double lastUpust;
	AS_DokHandl_Promo promo;

	// Tworzenie pustego obiektu
	AS_DokHandl() {
		this("ZA");
	}

	// Tworzenie pustego obiektu okreslonego typu
	AS_DokHandl(String _typ) {
		DBObj = AlfaS.gi().DBObj;
		state = AS_DokState.AS_DOK_NEW;

		dataPowstania = new Date();
		terminPlatnosci = (Date) dataPowstania.clone();
		formaPlatnosci = 'p';
		typ = _typ;
		idRep = AlfaS.gi().DBObj.idRep;
		idDok = 0;
		idMag = -2;
		idKli = 0;
		uwagi = new String("");

		ck = new CKlient();

		genDokNumer();
		lPoz = 0;
		lDokPoz = new ArrayList<AS_DokPozHandl>();
		lastUpust = LAST_UPUST_NULL;
		idKursu = -1;
		promo = new AS_DokHandl_Promo(this);
	}

	// Tworzenie obiektu na podstawie istniejacego dokumentu
	AS_DokHandl(int _idDok) {
		DBObj = AlfaS.gi().DBObj;

		CDokument cd = new CDokument();
		int err;

		cd.idRep = DBObj.idRep;
		cd.id = _idDok;
		err = DBObj.GetDokument(cd);
		// On a failed read only DBObj and the invalid state are set, and the list, client and
		// promo helper stay null, so callers must check state first.
		if (err != 0) {
			state = AS_DokState.AS_DOK_OBJECT_INVALID;
			return;
		}
		idDok = _idDok;
		state = AS_DokState.CDStatus2State(cd.status);
		dataPowstania = (Date) cd.dataWystawienia.clone();
		terminPlatnosci = (Date) cd.terminPlatnosci.clone();
		formaPlatnosci = cd.formaPlatnosci.charAt(0);
		typ = cd.typDokumentu;
		idRep = cd.idRep;
		idMag = cd.idMagazynu;
		idKli = cd.idKlienta;
		numer = cd.nrDokumentu.toString();
		uwagi = cd.uwagiPrzedstawiciela.toString();
		idKursu = cd.idKursu;
		dataDostawy = (Date) cd.terminRealizacji.clone();

		// Teraz lista pozycji
		lPoz = 0;
		lDokPoz = new ArrayList<AS_DokPozHandl>();
		err = ReadPozycjeFromDB(idDok, lDokPoz);
		
		ck = new CKlient();
		ck.id = cd.idKlienta;
		DBObj.GetKlient(ck);

		lastUpust = (cd.upustDodany == 0) ? LAST_UPUST_NULL : cd.upustDodany;
		promo = new AS_DokHandl_Promo(this);
	}

	/**
	 * Walks a database cursor until NextLPozycja returns nonzero, appending each row as a saved
	 * position so lPoz grows with the list; it returns 0 whatever the cursor reports.
	 */
	private int ReadPozycjeFromDB(int _idDok, ArrayList<AS_DokPozHandl> _lDokPoz) {
		CPozycja cp = new CPozycja();
		cp.idDokumentu = _idDok;
		DBObj.OpenLPozycja(cp, 1);
		while (true) {
			int err = DBObj.NextLPozycja(cp, 1);
			if (err != 0)
				break;
			AS_DokPozHandl poz = new AS_DokPozHandl(this);
			AS_DokPozHandl_Set_Val_And_Add(poz, cp.id, cp.idTowaru, cp.ilosc,
					cp.cena, cp.upust, cp.nazwaTow, cp.gratis);
			poz.setStawkaVAT(cp.stawkaVAT);
		}
		DBObj.CloseLPozycja(0);
		return 0;
	}

	public void setKlient(int _idKli) {
		setKlient(_idKli, true, true);
	}

	/**
	 * Dates come from the creation date, not today: created 30 January with 14 default payment
	 * days gives 13 February, because the calendar rolls over month ends.
	 */
	public void setKlient(int _idKli, boolean setFormaPlat, boolean setDataDost) {
		idKli = _idKli;

		ck.id = idKli;
		DBObj.GetKlient(ck);

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(dataPowstania);
		cal.add(Calendar.DAY_OF_MONTH, ck.domTerminPlatnosci);
		terminPlatnosci = Util.YMD2Date(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

		if (setFormaPlat)
			formaPlatnosci = ck.domFormaPlatnosci;

		if (setDataDost) {
			// The calendar still holds the payment deadline; without this reset the delivery
			// offset would be added on top of the payment days.
			cal.setTime(dataPowstania);
			cal.add(Calendar.DAY_OF_MONTH, AlfaS.gi().uGlb.uKonf
					.ReadDBConfigInt(Util_Glb_Konf.DOMYSLNY_TER_DOSTAWY));
			dataDostawy = Util.YMD2Date(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		}
	}

	public void setKurs(int _idKursu) {
		idKursu = _idKursu;
	}

	public int getKurs() {
		return idKursu;
	}

	public void setDataDostawy(Date _d) {
		dataDostawy = (Date) _d.clone();
	}

	public Date getDataDostawy() {
		return dataDostawy;
	}

	public int GetLPoz() {
		return lPoz;
	}

	// *****************************************************

	//
	// Funkcje zapisu/commit'a/rollback'a
	//
	// *****************************************************

	public int AS_Dok_Save() {
		GregorianCalendar cal = new GregorianCalendar();
		CDokument cd = new CDokument();
		int err;

		if (state == AS_DokState.AS_DOK_OBJECT_INVALID
				|| state == AS_DokState.AS_DOK_OBJECT_UNUSED) {
			err = -1;
			return err;
		}

		cd.bufor = 0;
		cd.id = idDok;
		cd.idRep = idRep;
		cd.idKlienta = idKli;
		cd.dataWystawienia = (Date) dataPowstania.clone();
		// A document without a delivery date is stored with its creation date as the realisation
		// date; only the gross value is stored, and the net and VAT columns are written as 0.
		cd.terminRealizacji = (dataDostawy != null ? (Date) dataDostawy.clone()
				: (Date) dataPowstania.clone());
		cd.status = state.State2CDStatus();
		cd.wartosc = wartosc_brutto;
		cd.netto = 0;
		cd.vat = 0;
		cd.uwagiPrzedstawiciela = new String(uwagi);
		cd.uwagiZwrotne = "";
		cd.nazwaKlienta = "";
		cd.nrZamowienia = nrDokWSerii;
		cd.typDokumentu = typ;
		cd.nrDokumentu = numer;
		cd.dataFaktury = Util.YMD2Date(2000, 0, 1);
		cd.terminPlatnosci = (Date) terminPlatnosci.clone();
		cd.formaPlatnosci = "" + formaPlatnosci;
		cd.zaplacono = "n";
		cd.dataZaplaty = (Date) dataPowstania.clone();
		cd.idFaktury = 0; // (referencja do faktury)
		cd.zostaloDoZaplaty = 0;
		cd.idSprzedawcy = 0;
		cd.nrDokWlasny = "";
		cd.upustWyliczony = 0;
		cd.upustDodany = lastUpust;
		cd.kpkwIdRepFaktury = 0;
		cd.kpkwIdFaktury = 0;
		cd.flagi = 0;
		cd.upust1 = 0;
		cd.upust2 = 0;
		cd.upust3 = 0;
		cd.idMagazynu = idMag;
		cd.idKursu = idKursu;
		cd.kdwtKliNrWersji = 0;
		cd.kdwtPlaNrWersji = 0;
		cd.statusRealizacji = 0;
		

		// Any database error becomes -1; on success a new document adopts the id SetDokument
		// placed in cd.id and becomes saved, while a saved one keeps its id.
		err = DBObj.SetDokument(cd);
		if (err != 0)
			err = -1;
		else {
			if (state == AS_DokState.AS_DOK_NEW) {
				idDok = cd.id;
				state = AS_DokState.AS_DOK_SAVED;
			}
			err = 0;
		}
		return err;
	}

	public int AS_Dok_Commit() {
		return AS_Dok_Save();
	}

	public int AS_Dok_Rollback() {
		// Only new or saved documents can be rolled back, and the removal itself is done by
		// AS_Dok_Del.
		if (state != AS_DokState.AS_DOK_NEW && state != AS_DokState.AS_DOK_SAVED)
			return -1;
		return AS_Dok_Del();
	}

	// *****************************************************

	//
	// Funkcje dotyczace pozycji
	//
	// *****************************************************

	private int AS_DokPozHandl_Set_Val_And_Add(AS_DokPozHandl _poz,
			int _idPoz, int _idTow, double _ilosc, double _cena, double _upust,
			String _nazwaTow, int _gratis) {
		// Fills a position whose database row already exists, marks it saved, appends it and
		// returns its index, which is the new lPoz minus one.
		_poz.setIdTow(_idTow);
		_poz.setIlosc(_ilosc);
		_poz.setCenaOrig(_cena, true); // inicjalizacja [cena_netto_orig]
		_poz.setCena(_cena); // *nowa* pozycja -> _cena==_cenaOrig, wiec nie
								// bedzie ustawione [cena_netto_orig]
		_poz.setUpustOrig(_upust, true); // inicjalizacja [upust_orig]
		_poz.setUpust(_upust); // zeby upust_orig nie zostalo ustawione
		_poz.setNazwaTow(_nazwaTow);
		_poz.gratis = _gratis;
		_poz.idPoz = _idPoz;
		_poz.state = AS_DokPozState.AS_DOK_POZ_SAVED;
		lPoz++;
		lDokPoz.add(_poz); // bez Mod
		return lPoz - 1;
	}

	public int AS_DokPozHandl_Add(int idTow, String nazwaTow) {
		return AS_DokPozHandl_Add(idTow, nazwaTow, 0);
	}

	/**
	 * Inserts a row setting only the document, product and gift ids, then appends the position
	 * with quantity 1.0, price 0.01 and no discount; those values reach the database only through
	 * a later AS_DokPozHandl_Mod. On a failed insert it returns -1 and the list is unchanged.
	 */
	public int AS_DokPozHandl_Add(int idTow, String nazwaTow, int gratis) {
		int err;

		AS_DokPozHandl poz = new AS_DokPozHandl(this); // Nowy pusty
		CPozycja cp = new CPozycja();

		cp.idDokumentu = idDok;
		cp.id = 0; // wymuszenie INSERT
		cp.idTowaru = idTow;
		cp.gratis = gratis;
		err = DBObj.SetPozycja(cp);
		if (err != 0)
			return -1;

		return AS_DokPozHandl_Set_Val_And_Add(poz, cp.id, idTow, 1.0, 0.01, 0.0,
				nazwaTow, gratis);
	}

	public int AS_DokPozHandl_Mod(AS_DokPozHandl poz) {
		return AS_DokPozHandl_Mod(-1, poz);
	}

	// jesli idxPoz < 0, to pozycja jest zapisywana w bazie, ale nie w
	// liscie
	public int AS_DokPozHandl_Mod(int idxPoz, AS_DokPozHandl poz) {
		int err;
		CPozycja cp;
		try {
			cp = new CPozycja();

			cp.idDokumentu = idDok;
			cp.idTowaru = poz.idTow;
			cp.ilosc = poz.ilosc;

			// wstawiam wartosci do bazy
			if (poz.cena_netto_orig == 0.0) {
				cp.cena = poz.cena_netto_dok;
				cp.upust = 0.0;
			} else {
				cp.cena = poz.cena_netto_orig;
				cp.upust = poz.upust_dok;
			}
			// Amount discount is the original price minus the document price, so 10.00 and 8.50
			// give 1.50.
			cp.upustKwotowy = poz.cena_netto_orig - poz.cena_netto_dok;

			double cenaNettoPoUpOrig = Util_Dok.computeCU('c',
					poz.cena_netto_orig, 0.0, poz.upust_orig);
			// The flag is 0 when CenaEQ finds the document price equal to the original price after
			// the original discount, and 1 otherwise.
			cp.kdwtTowNrWer_FarmpolZmCeny = Util_Dok.CenaEQ(poz.cena_netto_dok,
					cenaNettoPoUpOrig) ? 0 : 1;

			cp.stawkaVAT = poz.stawkaVAT;
			cp.uwagi = poz.uwagi.toString();
			cp.gratis = poz.gratis;
		} catch (AlfaSException e) {
			Util.displayToast(e.sBlad);
			return -1;
		}

		// Jesli to nowa pozycja, to cp.id musi byc rowne 0, aby wymusic wstawienie
		if (poz.state == AS_DokPozState.AS_DOK_POZ_NEW) {
			cp.id = 0;
		} else {
			cp.id = poz.idPoz;
		}

		// Unlike AS_Dok_Save, the database error code is returned unchanged, and the position
		// keeps its state and id.
		err = DBObj.SetPozycja(cp);
		if (err != 0)
			return err;

		// Tylko gdy sie udalo, mozna zmienic idPoz i liste
		if (poz.state == AS_DokPozState.AS_DOK_POZ_NEW) {
			poz.idPoz = cp.id;
			poz.state = AS_DokPozState.AS_DOK_POZ_SAVED;
		}
		if (idxPoz >= 0) {
			// Only quantity, discount and document price are copied into the listed position; when
			// poz is that same object, as in Klonuj, nothing changes.
			AS_DokPozHandl curPoz = lDokPoz.get(idxPoz);
			curPoz.ilosc = poz.ilosc;
			curPoz.upust_dok = poz.upust_dok;
			curPoz.cena_netto_dok = poz.cena_netto_dok;
		}
		return 0;
	}

	public int AS_DokPozHandl_Del(int idxPoz) {
		int idPoz = lDokPoz.get(idxPoz).idPoz;
		int err;

		CPozycja cp = new CPozycja();
		cp.idDokumentu = idDok;
		// The negated id asks SetPozycja to delete the row; an invalid idxPoz already threw at get
		// before any database call.
		cp.id = -idPoz;
		err = DBObj.SetPozycja(cp);
		if (err != 0)
			return err;

		lDokPoz.remove(idxPoz);
		lPoz--;
		return 0;
	}

	public int AS_DokPozHandl_ModUwagi(int pozIdx, String _uwagi) {
		AS_DokPozHandl poz = lDokPoz.get(pozIdx);
		// The listed position takes the remarks only when the database write succeeds.
		int err = DBObj.SetPozycjaUwagi(idDok, poz.idPoz, _uwagi);
		if (err != 0)
			return err;
		poz.setPozUwagi(_uwagi);
		return 0;
	}

	public int AS_DokHandl_SearchForTowId(int idTow) {
		return AS_DokHandl_SearchForTowId(idTow, 0);
	}

	/**
	 * Returns the first index holding the product with a matching gift marker: a gratis above 0
	 * must match exactly, while 0 or less matches only non-gift positions. With product 7 at index
	 * 1 (gratis 0) and index 3 (gratis 5), (7) gives 1, (7, 5) gives 3 and (7, 4) gives -1.
	 */
	public int AS_DokHandl_SearchForTowId(int idTow, int gratis) {
		for (int i = 0; i < lPoz; i++) {
			AS_DokPozHandl p = lDokPoz.get(i);
			if (p.idTow == idTow) {
				if (gratis > 0) {
					if (p.gratis == gratis)
						return i;
				} else {
					if (p.gratis == 0) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	// netto=sum(poz.netto)
	// brutto=suma(poz.netto* (1+poz.vat))
	public int getPodsumowanie(doubleObj netto, doubleObj brutto) {
		// Net is grouped by VAT rate index and VAT is rounded once per group, and a position with
		// an out-of-range rate index is left out of both outputs. Nets 10.00 and 5.00 at an index
		// worth 0.23 give net 15.00, VAT 3.45 and gross 18.45.
		doubleObj nettoPoz = new doubleObj();
		doubleObj bruttoPoz = new doubleObj();
		double nettoSum = 0.0;
		double bruttoSum = 0.0;
		double wartoscnettoXX[] = new double[Util_Glb.VATLiczbaStawek];
		int i;

		for (i = 0; i < Util_Glb.VATLiczbaStawek; i++)
			wartoscnettoXX[i] = 0.0;

		for (i = 0; i < lPoz; i++) {
			AS_DokPozHandl p = lDokPoz.get(i);

			p.getNettoBrutto(nettoPoz, bruttoPoz);
			if (p.stawkaVAT >= 0 && p.stawkaVAT < Util_Glb.VATLiczbaStawek)
				wartoscnettoXX[p.stawkaVAT] += nettoPoz.get();

			nettoSum += nettoPoz.get();
			bruttoSum += bruttoPoz.get();
		}

		netto.set(0);
		brutto.set(0);
		for (i = 0; i < Util_Glb.VATLiczbaStawek; i++) {
			netto.set(netto.get() + wartoscnettoXX[i]);
			double vat = AlfaS.gi().uGlb.VATid2value(i);
			vat = Util.RoundKwota(wartoscnettoXX[i] * vat);
			brutto.set(brutto.get() + (wartoscnettoXX[i] + vat));
		}
		return 0;
	}

	@Override
	public AS_Dok Klonuj(String nowyTyp, int newIdKli) {
		// The copy gets a fresh number and today's dates; the client id is set directly, so the
		// client's payment and delivery defaults are not applied.
		AS_DokHandl nowyD = new AS_DokHandl(nowyTyp);

		nowyD.idKli = newIdKli;
		nowyD.formaPlatnosci = formaPlatnosci;
		nowyD.idMag = idMag;
		nowyD.uwagi = uwagi.toString();

		// Saved first so that the positions are inserted under the new document's id.
		nowyD.AS_Dok_Save(); // Do DB

		try {
			for (int i = 0; i < lPoz; ++i) {
				AS_DokPozHandl staraP = lDokPoz.get(i);
				AS_DokPozHandl nowaP = new AS_DokPozHandl(nowyD, staraP);
				if (!nowyD.lDokPoz.add(nowaP))
					throw new AlfaSException();
				nowyD.lPoz++;
				// Any failed position write rolls the new document back, and the method returns
				// null.
				if (nowyD.AS_DokPozHandl_Mod(i, nowaP) != 0)
					throw new AlfaSException();
				nowaP.state = AS_DokPozState.AS_DOK_POZ_SAVED;
			}

			doubleObj net = new doubleObj(), brut = new doubleObj();
			nowyD.getPodsumowanie(net, brut);
			nowyD.wartosc_brutto = brut.get();
			nowyD.AS_Dok_Save();
		} catch (AlfaSException e) {
			nowyD.AS_Dok_Rollback();
			nowyD = null;
		}
		return nowyD;
	}

	// Sprawdza, czy listowe pozycje dokumentu sa zgodne z tymi wpisanymi do bazy
	// W razie niezgodnosci zwraca -1 i wypelnia *idBadPoz, *idTowInList i
	// *idTowInDB
	public int DokCheckPozListWithDB(intObj idBadPoz, intObj idTowInList,
			intObj idTowInDB, stringObj mess) {
		CPozycja cp = new CPozycja();
		// Missing holders give -3, a failed read gives -2 with the database product id set to -1,
		// and a product mismatch gives -1; the check stops at the first problem.
		if (idBadPoz == null || idTowInList == null || idTowInDB == null
				|| mess == null) {
			Util.displayToast("Błędne parametry funkcji DokCheckPozListWithDB");
			return -3;
		}

		cp.idDokumentu = idDok;
		for (AS_DokPozHandl p : lDokPoz) {
			int idTowEkran = p.idTow;
			int idPoz = p.idPoz;

			cp.id = idPoz;
			int err = DBObj.GetPozycja(cp);
			if (err != 0) {
				String s = "Błąd odczytu pozycji w bazie!\nPozycja: "
						+ Integer.toString(idPoz) + "\nBłąd bazy: "
						+ Integer.toString(err);
				mess.set(s);
				idBadPoz.set(idPoz);
				idTowInList.set(idTowEkran);
				idTowInDB.set(-1);
				return -2;
			} else {
				int idTowDB = cp.idTowaru;
				if (idTowDB != idTowEkran) {
					String s = "Błąd Asercji!!\nPozycja: "
							+ Integer.toString(idPoz) + "\nTowar na ekranie - id: "
							+ Integer.toString(idTowEkran)
							+ "\nTowar w bazie - id: "
							+ Integer.toString(idTowDB)
							+ "\nTowar na ekranie - nazwa: '" + p.nazwaTow
							+ "'\nTowar w bazie - nazwa: '" + cp.nazwaTow;
					mess.set(s);
					idBadPoz.set(idPoz);
					idTowInList.set(idTowEkran);
					idTowInDB.set(idTowDB);
					return -1;
				}
			}
		}
		mess.set("OK");
		return 0;
	}
};

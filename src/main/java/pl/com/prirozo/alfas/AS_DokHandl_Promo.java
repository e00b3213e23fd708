package pl.com.prirozo.alfas;

import java.util.TreeSet;

/**
 * Promotion checks for one document, reading its position list directly.
 */
class AS_DokHandl_Promo {
	protected AS_DokHandl dok;

	AS_DokHandl_Promo(AS_DokHandl _dok) {
		dok = _dok;
	}

	/**
	 * Returns 2 if the gift (idGratisu with gratis equal to the promotion id) is already on the
	 * document. Returns 1 if any criterion product reaches its quantity, otherwise 0. Only the
	 * first position with a given product is checked.
	 */
	public int checkPromoOK(CPromocja cp, doubleObj lackVal, stringObj message) {
		// Original promocja
		if (dok.AS_DokHandl_SearchForTowId(cp.idGratisu, cp.id) == -1) {
			for (int i = 0; i < cp.pozList.size(); ++i) {
				CPromocjaPoz cpp = cp.pozList.get(i);
				for (int j = 0; j < dok.lPoz; ++j) {
					AS_DokPozHandl p = dok.lDokPoz.get(j);
					// Znalazlem na liscie CPromocjaPoz target
					if (cpp.idTow == p.idTow) {
						// Teraz ilosc na dokumencie mam p.ilosc, a na
						// CPromocjaPoz cpp.ile
						if (p.ilosc >= cpp.ile)
							return 1;
						else
							break; // jedna struktura, ale jesli warunki
									// niezgodne to nie musze
									// przeszukiwac dalej takiego towaru
					}
				}
			}
			return 0; // nie znalazlem warunku
		}

		return 2;
	}

	/*
	 * 2 - towary z listy promocji sa na dokumencie i maja ceny z promocji,
	 * 1 - ceny sa rozne, ale suma ilosci przekracza progSzt, 0 - w
	 * pozostalych przypadkach
	 */
	public int checkJareksPromoOK(CPromocja cp, doubleObj lackVal,
			stringObj message) {
		// zsumuj ilosc
		double total = 0.0;
		lackVal.set(0.0);
		boolean TowExists = false;
		boolean cenaRozna = false;

		if (dok.lDokPoz != null) {
			for (AS_DokPozHandl p : dok.lDokPoz) {
				// przejrz cpp, by zobaczyc czy istenieje i czy jest rozna cene
				if (cp.pozList != null) {
					for (CPromocjaPoz cpp : cp.pozList) {
						if (cpp.idTow == p.idTow) {
							TowExists = true;
							// Each position counts at most once, because of the break below.
							// Prices are compared exactly as doubles.
							total += p.ilosc;

							if (p.cena_netto_dok != cpp.cena)
								cenaRozna = true;
							break;
						}
					}
				}
			}
		}

		// Shortfall, e.g. threshold 10 and total 7 give 3. The value goes negative once the
		// threshold is passed.
		if (lackVal != null)
			lackVal.set(cp.progSzt - total);

		if (TowExists && !cenaRozna)
			return 2;
		else {
			if (TowExists) {
				// czy przekroczony progSzt?
				if (total > cp.progSzt)
					return 1;
			} // end if
		} // end else

		return 0;
	}

	/*
	 * Ustawia na pozycjach dokumentu ceny z listy promocji
	 */
	public void PozmieniajCenyPromocjaJareks(CPromocja cpro) {
		// Changes each listed position itself and writes it with index -1, so no list copy is
		// needed.
		for (AS_DokPozHandl p : dok.lDokPoz) {
			for (CPromocjaPoz cpp : cpro.pozList) {
				if (cpp.idTow == p.idTow) {
					// wymuszamy cenę z listy promo
					p.setCena(cpp.cena);
					dok.AS_DokPozHandl_Mod(p);
					break;
				}
			}
		}
	}

	public TreeSet<CPromocja> buildJareksPromoListForTowar(int idTow) {
		TreeSet<CPromocja> cpList = new TreeSet<CPromocja>();
		AlfaS.DBObj.dbBuildJareksPromoListForTowar(idTow, cpList);
		return cpList;
	}

	public int GetPromoFullOpis(CPromocja cpro, stringObj mess) {
		String s = "";

		s += "Promocja: " + cpro.nazwa + "\n\n";
		s += "Obowiązuje: " + Util.ShortDateFormat(cpro.dataOd) + " - "
				+ Util.ShortDateFormat(cpro.dataDo) + "\n\n";
		s += "Gratis: " + cpro.nazwaTow + "\n\n";

		for (int i = 0; i < cpro.pozList.size(); ++i) {
			CTowar ct = new CTowar();
			CPromocjaPoz cpp = new CPromocjaPoz();
			int err;

			cpp = cpro.pozList.get(i);
			ct.id = cpp.idTow;
			err = AlfaS.DBObj.GetTowar(ct);
			// Products that cannot be read are left out of the description.
			if (err != 0)
				continue;
			// The quantity is truncated to int, e.g. 2.5 shows as 2.
			s += "\tKryterium: Towar-> " + ct.nazwa + "; Ilość: "
					+ Integer.toString((int) cpp.ile) + "\n";
		}

		s += "\n";
		s += "Regulamin: " + cpro.opis + "\n";

		mess.set(s);
		return 0;
	}

};

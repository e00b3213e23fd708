package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Dokument {
	int GetDokument(CDokument dok);
	int SetDokument(CDokument dok);
	int SetDokument(CDokument dok, boolean zapisz);

	int GetPozycja(CPozycja poz);
	int SetPozycja(CPozycja poz);
	int SetPozycja(CPozycja poz, boolean zapisz);
	int SetPozycjaUwagi(final int idDok, final int idPoz, final String uwagi);

	int NextLPozycja(CPozycja poz);
	int NextLPozycja(CPozycja poz, int listDokID);
	int OpenLPozycja(CPozycja poz);
	int OpenLPozycja(CPozycja poz, int idDok);
	int CloseLPozycja(int listDokID);
	int CloseLPozycja();

	int CloseLPoz2CenaOstCenaSprz();
	/**
	 * Java passes primitives and references by value, so results come back through holder objects
	 * like doubleObj and intObj.
	 */
	int GetNextLPoz2CenaOstCenaSprz(doubleObj cena, doubleObj cenaOst, dateObj data, stringObj sprzedawca, intObj idKli);
	int OpenLPoz2CenaOstCenaSprz(int idTow, int idMag, int idKli);
	
	int NextLDokument(CDokument dok);
	int OpenLDokument(int typ, Date dataOd, Date dataDo, int idMag, String opis, int idKli);
	
	int GetNextOrderNum(String prefix, intObj nrZam);
}

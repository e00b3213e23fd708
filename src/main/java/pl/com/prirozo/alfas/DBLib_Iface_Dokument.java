/*
 * Declares access to documents and their line items: single-record Get and Set methods, overloads
 * that add a zapisz or tryb argument, and Open, Next and Close groups for lists. Holder types such
 * as doubleObj, dateObj, stringObj and intObj let one call hand back several values beside its int
 * status.
 */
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
	int NextLPozycja(CPozycja poz, int tryb);
	int OpenLPozycja(CPozycja poz);
	int OpenLPozycja(CPozycja poz, int tryb);
	int CloseLPozycja(int tryb);
	int CloseLPozycja();

	int CloseLPoz2CenaOstCenaSprz();
	int GetNextLPoz2CenaOstCenaSprz(doubleObj cena, doubleObj upust, dateObj data, stringObj nr, intObj idDok);
	int OpenLPoz2CenaOstCenaSprz(int idKli, int idTow, int idDok);
	
	int NextLDokument(CDokument dok);
	int OpenLDokument(int klient, Date dataOd, Date dataDo, int towar, String typ, int idRep);
	
	int GetNextOrderNum(String prefix, intObj nrZam);
}

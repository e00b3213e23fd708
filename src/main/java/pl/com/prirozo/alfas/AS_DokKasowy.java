/*
 * Represents a cash document that can record which invoice it pays. It is created either blank for
 * a given type or loaded from the database by id; loading also fetches its client into ck.
 * AS_Dok_Save copies the fields into a CDokument and writes it through DBObj. Commit only runs
 * that save. Rollback deletes the document, but only while it is NEW or SAVED.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class AS_DokKasowy extends AS_Dok {
	
	  double wartosc_brutto;

	  int idKli;

	  int idDokRepPlacony;		// rep. faktury
	  int idDokPlacony;		// id faktury

	  CKlient ck;
	  
	  private AS_DokKasowy() {
	  }

	  AS_DokKasowy(String _typ) {
		  DBObj = AlfaS.gi().DBObj;
		  state = AS_DokState.AS_DOK_NEW;
		  dataPowstania = new Date();
		  typ = _typ;
		  idRep = AlfaS.gi().DBObj.idRep;	// do sprawdzenia
		  idDok = 0;		  
		  // A new cash document gets warehouse id -2. The save writes it unchanged into
		  // cd.idMagazynu.
		  idMag = -2;
		  idKli = 0;
		  uwagi = new String("");
		  // -1 in both paid-invoice fields means no invoice is linked yet. setDokPlacony sets both
		  // at once.
		  idDokRepPlacony = -1;
		  idDokPlacony = -1;
		  ck = new CKlient();
		  genDokNumer();
	  }

	  // create from record
	  AS_DokKasowy(int _idDok) {
		  DBObj = AlfaS.gi().DBObj;

		  CDokument cd = new CDokument();
		  cd.idRep = DBObj.idRep;
		  cd.id = _idDok;		  

		  // The record is looked up by the pair (idRep, id). Every field below is copied from what
		  // GetDokument leaves in cd.
		  DBObj.GetDokument(cd);
		  idDok = _idDok;
		  state = AS_DokState.CDStatus2State(cd.status);
		  dataPowstania = (Date) cd.dataWystawienia.clone();
		  typ = cd.typDokumentu;
		  idRep = cd.idRep;
		  idMag = cd.idMagazynu;
		  idKli = cd.idKlienta;
		  wartosc_brutto = cd.wartosc;
		  numer = cd.nrDokumentu.toString();
		  idDokRepPlacony = cd.kpkwIdRepFaktury;
		  idDokPlacony = cd.kpkwIdFaktury;
		  uwagi = cd.uwagiPrzedstawiciela.toString();

		  ck = new CKlient();
		  ck.id = cd.idKlienta;
		  DBObj.GetKlient(ck);
	  }

	  /**
	   * Besides storing the id, this refreshes ck from the database, so client details follow the
	   * new id at once.
	   */
	  public void setKlient(int _idKli) {
		  idKli = _idKli;
		  ck.id = idKli;
		  DBObj.GetKlient(ck);
	  }

	  /**
	   * A new document's wartosc_brutto is 0.0 until this is called; one created from a record
	   * starts with the stored value.
	   */
	  public void setWartosc(double val) {
		  wartosc_brutto = val;
	  }
	  
	  // set document which is paid
	  public void setDokPlacony(int idRep, int idDok) {
		  idDokRepPlacony = idRep;
		  idDokPlacony = idDok;
	  }
	  

	  public @Override int AS_Dok_Save() {
		  CDokument cd = new CDokument();
		  int err;

		  // A document in one of these states is never written; the caller gets -1.
		  if (state == AS_DokState.AS_DOK_OBJECT_INVALID
		      || state == AS_DokState.AS_DOK_OBJECT_UNUSED)
		    return -1;

		  cd.bufor = 0;		  // 0 - sprzedaz; 0x10 - ksiazki; archiwalne
		  cd.id = idDok;
		  cd.idRep = idRep;
		  cd.idKlienta = idKli;
		  cd.dataWystawienia = (Date) dataPowstania.clone();
		  cd.terminRealizacji = (Date) dataPowstania.clone();
		  // A first save writes status 0 because state is still NEW at this point. Status 1 is
		  // only written on later saves.
		  cd.status = state.State2CDStatus();
		  cd.wartosc = wartosc_brutto;
		  // Only the gross total is stored; net and VAT amounts are written as zero.
		  cd.netto = 0;
		  cd.vat = 0;
		  cd.uwagiPrzedstawiciela = new String(uwagi);
		  cd.uwagiZwrotne = "";
		  cd.nazwaKlienta = "";
		  cd.nrZamowienia = nrDokWSerii;
		  cd.typDokumentu = typ;
		  cd.nrDokumentu = numer;
		  cd.nrDokWlasny = "";
		  cd.flagi = 0;		  
		  cd.upust1 = 0;
		  cd.upust2 = 0;
		  cd.upust3 = 0;
		  cd.idMagazynu = idMag;
		  cd.liczbaWydrukow = 0;
		  cd.kdwtKliNrWersji = 0;
		  cd.kdwtPlaNrWersji = 0;
		  cd.statusRealizacji = 0;
		  cd.kpkwIdFaktury = idDokPlacony;
		  cd.kpkwIdRepFaktury = idDokRepPlacony;
		  
		  err = DBObj.SetDokument(cd);
	      if (err != 0)
	    	  return -1;
	      // After a first successful write, the document takes the id found in cd.id and becomes
	      // SAVED. Later saves then write to that id.
	      if (state == AS_DokState.AS_DOK_NEW) {
	    	  idDok = cd.id;
	    	  state = AS_DokState.AS_DOK_SAVED;
	      }
	      
	      return 0;
	  }

	  public @Override int AS_Dok_Commit() {
		  if (AS_Dok_Save() != 0)
			  return -1;
		  else
		    return 0;
	  }

	  /**
	   * Only NEW or SAVED documents can be rolled back; any other state returns -1 without
	   * deleting.
	   */
	  public @Override int AS_Dok_Rollback() {
	    if (state != AS_DokState.AS_DOK_NEW)
	      if (state != AS_DokState.AS_DOK_SAVED)
		return -1;

	    return AS_Dok_Del();
		  
	  }

}

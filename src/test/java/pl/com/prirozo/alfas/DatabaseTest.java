/*
 * Checks the database layer below the screens: schema creation on first start, a restart that
 * reads a config value, dropping the database, list queries on Polish text, saving documents, the
 * client's leaflet set built in the background and on the caller's thread, and negative codes from
 * failing statements.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;

import org.junit.Test;

public class DatabaseTest extends AlfaSTestBase {

	/**
	 * Client 7's name is in upper case with Polish letters, so the lower-case search below checks
	 * case-insensitive matching of non-ASCII text.
	 */
	void putKlient() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, 1, 'K7', ?, ?, ?, '90-001', '7', '', '', '', '', '')", "ŁÓDZKA Hurtownia Żółć", "Piotrkowska 1", "Łódź");
	}

	// Konfiguracja 4 = 12 wybiera cennik AS_Cen_Else, czytany przy starcie
	void restartWithElseCennik() throws Exception {
		Util_Glb_Konf.ConfigItemRec cen = AlfaS.uGlb.uKonf.DBConfigRec[4];
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, ?, ?, 12)", cen.sec, cen.item);
		assertEquals(0, db.StopDB());
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
	}

	@Test
	public void startProcOnNewInstallCreatesSchemaAndReopensIt() throws Exception {
		assertTrue(AlfaS.AlfaSStarted);
		intObj n = new intObj();
		db.SQLSimpleQueryIntExec("SELECT count(1) FROM information_schema.tables WHERE table_schema = 'PUBLIC'", n);
		assertEquals(93, n.get());
		assertEquals("7.0.074", AlfaS.uGlb.getAcVersion());

		// A representative row with the test's idRep lets the restart's GetRep fill curRep,
		// checked through nazwisko.
		put("INSERT INTO Reprezentant(id, kod, imie, nazwisko, status) VALUES (?, 'R1', 'Jan', 'Kowalski', 0)", db.idRep);
		restartWithElseCennik();
		assertTrue(AlfaS.uGlb.glb_mainCen instanceof AS_Cen_Else);
		assertEquals("Kowalski", db.curRep.nazwisko);

		// After DelDB a new StartProc starts on an empty database, so GetRep finds no row and
		// returns 100.
		assertEquals(0, db.DelDB());
		assertEquals(0, app.StartProc(null));
		assertEquals(100, AlfaS.DBObj.GetRep(new CRep()));
	}

	@Test
	public void syncedClientAndProductAreListed() throws Exception {
		putKlient();
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (5, 'T5', ?, 12.5, 23, 3, 0)", "Śledź w oleju");

		db.SetSzukajLKlientow("", "łódzka", "", "", "", "", true);
		CKlient ck = new CKlient();
		// List queries work by slot number: slot 4 yields the one matching client and then 100,
		// while slot 3 is opened without closing slot 4.
		assertEquals(0, db.OpenLKlient(ck, 0, 4));
		assertEquals(0, db.GetNextLKlient(ck, 4));
		assertEquals(7, ck.id);
		assertEquals("ŁÓDZKA Hurtownia Żółć", ck.nazwa);
		assertEquals(100, db.GetNextLKlient(ck, 4));
		assertEquals(0, db.OpenLKlient(ck, 0, 3));
		assertEquals(0, db.GetNextLKlient(ck, 3));
		db.CloseLKlient(3);
		// No exchange rate rows were put, so the first GetNextLKurs already returns 100.
		assertEquals(0, db.OpenLKurs(1));
		assertEquals(100, db.GetNextLKurs(new CKurs()));

		CTowar ct = new CTowar();
		ct.nazwa = "śledź";
		assertEquals(0, db.OpenLTowar(ct, 0, 0, true, false, (short) 0, true, 0, 0, 0));
		assertEquals(0, db.GetNextLTowar(ct, 0));
		assertEquals("Śledź w oleju", ct.nazwa);
		assertEquals(12.5, ct.cenaKart, 0.001);
	}

	@Test
	public void documentIsSavedAndReadBack() throws Exception {
		putKlient();
		AS_DokHandl dok = new AS_DokHandl("ZA");
		dok.setKlient(7);
		assertEquals(0, dok.AS_Dok_Save());
		assertTrue(dok.AS_DokPozHandl_Add(5, "Towar 5") >= 0);
		assertEquals(0, dok.AS_Dok_Commit());

		// Reading back by idDok checks that the commit left the document saved with its client,
		// number and one line.
		AS_DokHandl back = new AS_DokHandl(dok.idDok);
		assertEquals(AS_DokState.AS_DOK_SAVED, back.state);
		assertEquals(7, back.idKli);
		assertEquals(dok.numer, back.numer);
		assertEquals(1, back.GetLPoz());
		assertEquals(5, back.lDokPoz.get(0).idTow);
	}

	@Test
	public void clientLeafletSetIsBuiltInBackground() throws Exception {
		putKlient();
		put("INSERT INTO Gazetka(id_gaz, id_grp) VALUES (1, 3)");
		put("INSERT INTO Gazetka_Poz(id_gaz, id_tow, cena) VALUES (1, 5, 9.99)");
		put("INSERT INTO U_T1_T2(id_u, id_t1, id_t2) VALUES (123, 3, 1)");
		put("INSERT INTO K_KG(id_kgrp, id_kli) VALUES (3, 7)");
		restartWithElseCennik();
		CKlient ck = new CKlient();
		ck.id = 7;
		// The start returns 0 only when the price list's leaflet object is an AS_Gaz_Jareks; the
		// loop polls until the thread ends.
		assertEquals(0, db.StartAsyncComputing(100, ck));
		while (!db.AsyncComputingFinished()) Thread.sleep(10);
		assertTrue(AlfaS.uGlb.glb_mainCen.gaz.checkIfTowInKliGaz(5));
		assertFalse(AlfaS.uGlb.glb_mainCen.gaz.checkIfTowInGaz(5));
	}

	@Test
	public void failingStatementGivesErrorCode() {
		intObj n = new intObj();
		assertTrue(db.SQLSimpleQueryIntExec("SELECT count(1) FROM Brak_Tabeli", n) < 0);
		// A missing table and a bare-id insert into Reprezentant both give negative codes instead
		// of exceptions.
		assertTrue(db.SQLSimpleExec("INSERT INTO Reprezentant(id) VALUES (1)") < 0);
	}

	@Test
	public void clientLeafletSetIsBuiltForTheClient() throws Exception {
		putKlient();
		put("INSERT INTO Gazetka(id_gaz, id_grp) VALUES (1, 3)");
		put("INSERT INTO Gazetka_Poz(id_gaz, id_tow, cena) VALUES (1, 5, 9.99)");
		put("INSERT INTO U_T1_T2(id_u, id_t1, id_t2) VALUES (123, 3, 1)");
		put("INSERT INTO K_KG(id_kgrp, id_kli) VALUES (3, 7)");
		java.util.HashSet<Integer> ids = new java.util.HashSet<Integer>();
		assertEquals(0, db.createGazKlientTids(ids, 0, 7));
		assertEquals(java.util.Collections.singleton(5), ids);
	}

	@Test
	public void statementThatFailsToPrepareRunsNothing() {
		// With no statement left over from before, a failing prepare must still return a negative
		// code.
		db._ps = null;	// as before any statement was prepared
		assertTrue(db.SQLSimpleExec("DELETE FROM Brak_Tabeli") < 0);
	}
}

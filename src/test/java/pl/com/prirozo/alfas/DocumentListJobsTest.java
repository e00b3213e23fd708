/*
 * Drives the document and payment lists reached from the client list's Dokumenty menu, on a
 * 480x1000 dp screen. putData puts two clients and one product, putDok puts document headers whose
 * unpaid amount equals their value, and konf sets config switches and re-reads the configuration.
 * The local press hides the base class version and waits with settle; find and click are overloads
 * that match Buttons, trimmed texts or content descriptions. Assertions read the whole screen as
 * text through StartTest.texts and the database through count.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

// The document list (edit, delete, clone, e-mail) and payments with the cash receipt KP.
@Config(qualifiers = "w480dp-h1000dp")
public class DocumentListJobsTest extends AlfaSTestBase {

	void putData() throws Exception {
		// Client 7 is Hurtownia Żółć and client 8 Sklep Ąę; both belong to the test's
		// representative.
		for (int id = 7; id <= 8; id++)
			put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
					+ " VALUES (?, ?, ?, ?, '', 'Łódź', '', '', '', '', '', '', '')", id, db.idRep, "K" + id, id == 7 ? "Hurtownia Żółć" : "Sklep Ąę");
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (5, 'T5', ?, 10.0, 1, 3, 0)", "Śledź");
	}

	/**
	 * The internal number is the id, both dates are d, and zostalo_do_zaplaty starts equal to
	 * wart, so each document starts fully unpaid.
	 */
	void putDok(int id, int kli, int status, int rep, String typ, String nr, double wart, Date d) throws Exception {
		put("INSERT INTO Dokument_Naglowek(id, id_klienta, data_wystawienia, termin_realizacji, status, wartosc, uwagi_przedstawiciela, uwagi_zwrotne, wew_nr_dokumentu,"
				+ " typ_dokumentu, nr_dokumentu, termin_platnosci, forma_platnosci, zostalo_do_zaplaty, id_rep) VALUES (?, ?, ?, ?, ?, ?, '', '', ?, ?, ?, ?, 'g', ?, ?)",
				id, kli, d, d, status, wart, id, typ, nr, d, wart, rep);
	}

	void konf(int idx, int val) throws Exception {
		Util_Glb_Konf.ConfigItemRec r = AlfaS.uGlb.uKonf.DBConfigRec[idx];
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (?, ?, ?, ?)", idx, r.sec, r.item, val);
		// Re-reading lets screens opened afterwards see the new value.
		AlfaS.uGlb.uKonf.ReadDBConfig();
	}

	static View find(View v, String text, Class<?> c) {
		// Matches only views of class c whose trimmed text equals text exactly; unlike the base
		// find, no click listener is needed.
		if (c.isInstance(v) && ((TextView) v).getText().toString().trim().equals(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, c);
				if (f != null) return f;
			}
		return null;
	}

	static void press(Activity a, String text) {
		find(a.getWindow().getDecorView(), text, Button.class).performClick();
		settle();
	}

	// An image button, found by its content description.
	static void click(Activity a, String desc) {
		java.util.ArrayList<View> out = new java.util.ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(out, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// The first match is clicked; no match throws on get(0).
		out.get(0).performClick();
		settle();
	}

	/**
	 * Returns the shown row whose texts contain text, or fails listing all rows shown.
	 */
	static View row(Activity a, String text) {
		settle();
		ListView l = a.findViewById(R.id.as_list);
		for (int i = 0; i < l.getChildCount(); i++)
			if (StartTest.texts(l.getChildAt(i)).contains(text)) return l.getChildAt(i);
		fail(text + " not in " + StartTest.texts(l));
		return null;
	}

	static <T extends Activity> T go(Activity from, Class<T> c) {
		settle();
		return follow(from, c);
	}

	static String shown(Activity a) {
		return StartTest.texts(a.getWindow().getDecorView());
	}

	// Chooses a row of an AlfaSActChoiceImg screen and confirms it; the caller gets the result.
	static void choose(Activity from, AlfaSActChoiceImg ch, String item) {
		// The parent of the label is tapped, since that row view takes the click.
		tap((View) find(ch.findViewById(R.id.item_group), item, TextView.class).getParent());
		press(ch, "OK");
		returnResult(from, ch);
	}

	static void confirm() {
		// Presses the positive button of the newest alert, such as the delete question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	AlfaSActLKli lkli() {
		AlfaSActLKli a = launch(AlfaSActLKli.class);
		// Drops the about screen the list starts when opened.
		shadowOf(a).getNextStartedActivity();
		settle();
		return a;
	}

	<T extends Activity> T docs(AlfaSActLKli lkli, String item, Class<T> list) {
		// The Dokumenty menu opens a choice screen whose item picks the list started next.
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_dokumenty);
		choose(lkli, follow(lkli, AlfaSActChoiceImgLKliDocsAction.class), item);
		T a = follow(lkli, list);
		settle();
		return a;
	}

	@Test
	public void documentListClonesForAnotherClientRequestsMailAndDeletes() throws Exception {
		putData();
		// One order of client 7 with one line of two units; 21.6 is both the header value and the
		// list's sum.
		putDok(1, 7, 1, db.idRep, "ZA", "ZA 1/1/2026", 21.6, new Date());
		put("INSERT INTO Dokument_Pozycja(id_dokumentu, id, id_towaru, ilosc, upust, wartosc, status, cena, stawka_VAT, id_rep, typ_upustu)"
				+ " VALUES (1, 1, 5, 2, 0, 21.6, 0, 10, 1, ?, 0)", db.idRep);
		AlfaSActLKli lkli = lkli();
		AlfaSActLXDLDok ld = docs(lkli, "Lista Dokumentów", AlfaSActLXDLDok.class);
		assertTrue(shown(ld), shown(ld).contains("ZA 1/1/2026 [Hurtownia Żółć]\n21.60\nSuma: 21.60"));

		tap(row(ld, "ZA 1/1/2026"));
		press(ld, "Operacje");
		AlfaSActChoiceImgLDokOper op = follow(ld, AlfaSActChoiceImgLDokOper.class);
		tap((View) find(op.findViewById(R.id.item_group), "Utwórz Klona", TextView.class).getParent());
		// ZP is chosen as the clone's type, and Inny klient opens the chooser that gives the clone
		// client 8.
		op.findViewById(R.id.typ_dok_zp).performClick();
		press(op, "Inny klient");
		AlfaSActChooseKlientId kli = follow(op, AlfaSActChooseKlientId.class);
		tap(row(kli, "Sklep Ąę"));
		press(kli, "OK");
		returnResult(op, kli);
		assertTrue(shown(op).contains("ZA 1/1/2026 [Sklep Ąę ]"));
		press(op, "OK");
		returnResult(ld, op);
		settle();
		// The clone gets number 1 with sIdRep and the current year; Date.getYear counts from 1900,
		// hence the added 1900.
		assertTrue(shown(ld), shown(ld).contains("ZP 1/" + db.sIdRep + "/" + (new Date().getYear() + 1900) + " [Sklep Ąę]\n21.60"));
		// The clone copies the line: product 5, quantity 2, under a ZP header for client 8.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja P JOIN Dokument_Naglowek N ON N.id = P.id_dokumentu"
				+ " WHERE N.typ_dokumentu = 'ZP' AND N.id_klienta = 8 AND P.id_towaru = 5 AND P.ilosc = 2"));

		tap(row(ld, "ZA 1/1/2026"));
		press(ld, "Operacje");
		// Resending the e-mail adds a row with id 100 to Rep_Extra_Info_allsync, the table
		// Fun_Spec_Req writes; count reads its ival, the document id 1.
		choose(ld, follow(ld, AlfaSActChoiceImgLDokOper.class), "Powtórne wysłanie e-majl z Centrali");
		assertEquals(1, count("SELECT ival FROM Rep_Extra_Info_allsync WHERE id = 100"));

		tap(row(ld, "ZA 1/1/2026"));
		press(ld, "Usuń");
		confirm();
		// Deleting removes both the header and its lines.
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek WHERE id = 1"));
		assertEquals(0, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_dokumentu = 1"));
		assertFalse(shown(ld).contains("ZA 1/1/2026"));
		press(ld, "Zamknij");
		// Closing the list sets result code 1, which is then handed back to the client list.
		assertEquals(1, shadowOf(ld).getResultCode());
		returnResult(lkli, ld);
	}

	@Test
	public void closedDocumentOpensReadOnlyAndCannotBeDeleted() throws Exception {
		putData();
		// Both documents date two days back, so the default date filter hides them until Data od
		// is moved.
		Date old = new Date(System.currentTimeMillis() - 2 * 86400000L);
		putDok(2, 8, 2, db.idRep, "ZA", "ZA 2/1/2026", 10, old);
		putDok(3, 7, 1, db.idRep, "ZA", "ZA 3/1/2026", 10, old);
		AlfaSActLKli lkli = lkli();
		tap(row(lkli, "Sklep Ąę"));
		AlfaSActLXDLDok ld = docs(lkli, "Lista Dokumentów [Sklep Ąę...]", AlfaSActLXDLDok.class);
		assertFalse(shown(ld).contains("ZA 2/1/2026"));
		click(ld, "Data od");
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based like Date.getMonth, and Date.getYear counts from 1900.
		dp.updateDate(old.getYear() + 1900, old.getMonth(), old.getDate());
		dp.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Document 3 stays hidden because it belongs to client 7 while the list is for Sklep Ąę.
		assertFalse(shown(ld).contains("ZA 3/1/2026"));
		tap(row(ld, "ZA 2/1/2026"));
		press(ld, "Usuń");
		// Document 2 has status 2, and delete refuses it with this alert.
		assertEquals("Ten dokument jest już wysłany do centrali!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id = 2"));

		press(ld, "Edytuj");
		AlfaSActDok dok = follow(ld, AlfaSActDok.class);
		assertEquals(AS_DokState.AS_DOK_CLOSED, dok.curDok.getState());
		Activity tab = go(dok, AlfaSActDokNag.class);
		// Steps through the tabs with Dalej >> until the lines tab, whose add and delete buttons
		// must be off for a closed document.
		while (!(tab instanceof AlfaSActDokPoz)) {
			press(tab, "Dalej >>");
			returnResult(dok, tab);
			tab = go(dok, dok.alfaSTab[dok.alfaSTabCurItem].obj);
		}
		assertFalse(tab.findViewById(R.id.add_poz_button).isEnabled());
		assertFalse(tab.findViewById(R.id.del_poz_button).isEnabled());
	}

	@Test
	public void paymentsSumFilterAndCashReceiptForChosenInvoice() throws Exception {
		putData();
		konf(Util_Glb_Konf.ALLOW_KP_TO_DOK_PH, 1);
		Date later = new Date(System.currentTimeMillis() + 3 * 86400000L);
		// Invoices 11 and 12 are due now and 13 three days later; 12 is then marked paid, so the
		// due sum is 100 + 30 = 130 and the turnover 100 + 50 + 30 = 180.
		putDok(11, 7, 2, 32000, "FV", "FV 11/2026", 100, new Date());
		putDok(12, 7, 2, 32000, "FV", "FV 12/2026", 50, new Date());
		put("UPDATE Dokument_Naglowek SET zostalo_do_zaplaty = 0 WHERE id = 12");
		putDok(13, 8, 2, 32000, "FV", "FV 13/2026", 30, later);
		AlfaSActLKli lkli = lkli();
		AlfaSActLXDLPlatn lp = docs(lkli, "Lista Płatności", AlfaSActLXDLPlatn.class);
		assertTrue(shown(lp), shown(lp).contains("Suma: 130.00\nZazn.: 0.00\nObrót: 180.00"));
		((CheckBox) row(lp, "FV 11/2026").findViewById(R.id.lista_platn_checked)).performClick();
		((CheckBox) row(lp, "FV 13/2026").findViewById(R.id.lista_platn_checked)).performClick();
		// Ticking 11 and 13 marks 100 + 30 = 130.
		assertTrue(shown(lp).contains("Zazn.: 130.00"));

		find(lp.getWindow().getDecorView(), "Filtr dat", CheckBox.class).performClick();
		settle();
		// The date filter drops 13, due later, giving sum 100 and turnover 100 + 50 = 150, and the
		// ticks are cleared.
		assertTrue(shown(lp), shown(lp).contains("Suma: 100.00\nZazn.: 0.00\nObrót: 150.00"));
		assertFalse(shown(lp).contains("FV 13/2026"));
		// Zerowe płatności then hides invoice 12, which has nothing left to pay.
		click(lp, "Zerowe płatności");
		assertFalse(shown(lp).contains("FV 12/2026"));

		tap(row(lp, "FV 11/2026"));
		press(lp, "Wystaw KP");
		AlfaSActKP kp = follow(lp, AlfaSActKP.class);
		assertTrue(shown(kp), shown(kp).contains("Dokument:\nFV 11/2026\n"));
		// The amount defaults to the invoice's remaining 100.00; the saved KP keeps invoice 11 and
		// the invoice's own id_rep.
		assertEquals("100.00", kp.etKwota.getText().toString());
		press(kp, "OK");
		returnResult(lp, kp);
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id_rep = " + db.sIdRep
				+ " AND id_klienta = 7 AND wartosc = 100 AND id_faktury = 11 AND id_faktury_rep = 32000"));
	}

	@Test
	public void kpForTickedRowsOnlyInClientsListAndBadAmountRefused() throws Exception {
		putData();
		konf(Util_Glb_Konf.ALLOW_KP_TO_DOK_PH, 1);
		konf(Util_Glb_Konf.KP_MULTI, 1);
		putDok(11, 7, 2, 32000, "FV", "FV 11/2026", 100, new Date());
		putDok(14, 7, 2, 32000, "FV", "FV 14/2026", 20, new Date());
		AlfaSActLKli lkli = lkli();
		AlfaSActLXDLPlatn lp = docs(lkli, "Lista Płatności", AlfaSActLXDLPlatn.class);
		// Without a chosen client the KP button only warns and starts nothing.
		press(lp, "KP");
		assertEquals("KP tylko w okienku płatności klienta!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(lp).getNextStartedActivity());

		tap(row(lkli, "Hurtownia Żółć"));
		lp = docs(lkli, "Lista Płatności [Hurtownia ...]", AlfaSActLXDLPlatn.class);
		((CheckBox) row(lp, "FV 11/2026").findViewById(R.id.lista_platn_checked)).performClick();
		((CheckBox) row(lp, "FV 14/2026").findViewById(R.id.lista_platn_checked)).performClick();
		press(lp, "KP");
		AlfaSActKP kp = follow(lp, AlfaSActKP.class);
		// With KP_MULTI on, the amount is the sum of the ticked rows, 100 + 20 = 120.00.
		assertEquals("120.00", kp.etKwota.getText().toString());
		kp.etKwota.setText("12x");
		// A non-numeric amount keeps the screen open and saves nothing.
		press(kp, "OK");
		assertFalse(kp.isFinishing());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek WHERE id_rep = " + db.sIdRep));

		kp.etKwota.setText("120.00");
		press(kp, "OK");
		assertTrue(kp.isFinishing());
		returnResult(lp, kp);
		// A KP for several invoices stores -1 as its invoice id.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id_rep = " + db.sIdRep
				+ " AND id_klienta = 7 AND wartosc = 120 AND id_faktury = -1"));
	}

	@Test
	public void cashReceiptReadBackKeepsItsValueWhenSaved() throws Exception {
		putData();
		putDok(5, 7, 1, db.idRep, "KP", "KP 5/2026", 40, new Date());
		// Loading a KP from the database and saving it again must keep the stored value 40.
		AS_DokKasowy kp = new AS_DokKasowy(5);
		assertEquals(0, kp.AS_Dok_Save());
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id = 5 AND wartosc = 40"));
	}

	@Test
	public void receiptAndCashTypesReadFromTheDatabaseKeepTheirRules() throws Exception {
		putData();
		putDok(6, 7, 1, db.idRep, "PR", "PR 6/2026", 3.66, new Date());
		putDok(9, 7, 1, db.idRep, "K+", "K+ 9/2026", 10, new Date());
		String pr = new AS_DokHandl(6).typ;
		// A type read back from the database must still drive the value rules: PozWartosc gives a
		// value for a PR line while PozWartoscNetto throws AlfaSException for it.
		assertEquals(3.66, Util_Dok.PozWartosc(0.99, 0, 0, 0, 3, pr), 0.001);
		try {
			Util_Dok.PozWartoscNetto(0.99, 0, 0, 0, 3, pr);
			fail("net value of a receipt");
		} catch (AlfaSException e) {
		}
		CDokument cd = new CDokument();
		cd.id = 9;
		assertEquals(0, db.GetDokument(cd));
		assertEquals("K+ 9/2026", Util_Dok.AS60_FormatOrderNum(cd));
	}

	@Test
	public void recycledDocumentRowShowsTheCheckOfItsOwnDocument() throws Exception {
		putData();
		putDok(1, 7, 1, db.idRep, "ZA", "ZA 1/1/2026", 10, new Date());
		putDok(2, 8, 1, db.idRep, "ZA", "ZA 2/1/2026", 20, new Date());
		AlfaSActLXDLDok ld = docs(lkli(), "Lista Dokumentów", AlfaSActLXDLDok.class);
		View r = row(ld, "ZA 1/1/2026");
		CheckBox cb = r.findViewById(R.id.lista_platn_checked);
		cb.performClick();
		ListView l = ld.findViewById(R.id.as_list);
		// Rebinds the ticked row to the other position (1 - 0 = 1, or 0 if it was row 1), as a
		// scrolling list would; its box must then show that document's own unticked state.
		l.getAdapter().getView(1 - l.getPositionForView(r), r, l);
		assertEquals("ZA 2/1/2026 [Sklep Ąę]", ((TextView) r.findViewById(R.id.lplatn_item_text)).getText().toString());
		assertFalse(cb.isChecked());
		// Ticking again now marks document 2, and sumaZazn is 10 + 20 = 30 because the first tick
		// on document 1 still counts.
		cb.performClick();
		assertEquals(30.0, ((AlfaSVLVListXDL) l).sumaZazn, 0.001);
	}
}

/*
 * Robolectric tests for a new order made in the document wizard: header, second header, lines,
 * gratis and summary pages, with each line added through product search and the price screen. data
 * seeds client 7 with a 5 discount, warehouse 1 and two products before every test. The helpers
 * chain: openNewOrder sets dok, page presses a button, returns the result to dok and follows the
 * next page, and openPrice sets tow, which closePrice needs. Each test checks screen fields, the
 * in-memory document and the stored rows.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

// An order made in the document wizard from the client list, its lines, prices and discounts.
public class OrderJobsTest extends AlfaSTestBase {
	/**
	 * The wizard activity; openNewOrder sets it, and page hands each page's result back to it.
	 */
	AlfaSActDok dok;
	/**
	 * The product search screen of the line being added; closePrice returns the price screen's
	 * result to it.
	 */
	AlfaSActPozTow tow;

	@Before
	public void data() throws Exception {
		// Client 7 belongs to db.idRep; its fax field is empty here and set to flag values in
		// clientFlagsBlockOrForceZwAndEmptyOrderIsNotKept.
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto, ulica, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, uwagi, fax, upust, dom_termin_platnosci, dom_forma_platnosci)"
				+ " VALUES (7, ?, 'K7', ?, ?, '', '', '', '', '', '', '', '', 5, 14, 'p')", db.idRep, "Hurtownia Żółć", "Łódź");
		put("INSERT INTO Magazyn(id_mag, nazwa, uwagi, typ_magazynu) VALUES (1, ?, '', 'Z')", "Magazyn Łódź");
		// Product 5: price 10, maximum discount 15, stock 20, purchase price 6. Product 6: price
		// 4, maximum discount 10, stock 8, purchase price 3.
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, maks_upust, na_magazynie, status, cena_zakupu, opakowanie, opis, pkwu, kod_kreskowy)"
				+ " VALUES (5, 'T5', ?, 10, 0, 15, 20, 0, 6, '6', '', '', 5900000000005)", "Śledź w oleju");
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, maks_upust, na_magazynie, status, cena_zakupu, opakowanie, opis, pkwu, kod_kreskowy)"
				+ " VALUES (6, 'T6', ?, 4, 1, 10, 8, 0, 3, '1', '', '', 5900000000006)", "Masło");
	}

	// A list row once the list has loaded (its chunks come on a delayed handler) and been laid out.
	static View row(ListView l, int i) {
		// A ListView creates child views only when it is laid out, so the main looper runs a
		// second of posted work and the list gets an exact 480 × 800 layout before the child is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 800);
		return l.getChildAt(i);
	}

	static String answer(int button) {
		// The message is read before the click, which dismisses the dialog; idle then runs
		// whatever the button queued.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		String msg = shadowOf(d).getMessage().toString();
		d.getButton(button).performClick();
		idle();
		return msg;
	}

	// Leaves a wizard page by its button and opens the page the wizard starts next.
	<T extends Activity> T page(Activity from, String button, Class<T> next) {
		press(from, button);
		// Only dok decides the next page, from the result of the page just left.
		returnResult(dok, from);
		return follow(dok, next);
	}

	void openNewOrder() {
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		shadowOf(lkli).getNextStartedActivity();
		tap(row(lkli.findViewById(R.id.as_list), 0));
		dok = newOrderFor(lkli);
	}

	AlfaSActDokPoz openLines() {
		openNewOrder();
		// Header, then the second header, then the lines page, each left by "Dalej >>".
		return page(page(follow(dok, AlfaSActDokNag.class), "Dalej >>", AlfaSActDokNag2.class), "Dalej >>", AlfaSActDokPoz.class);
	}

	AlfaSActPozCen openPrice(AlfaSActDokPoz poz, String name) {
		click(poz, R.id.add_poz_button);
		tow = follow(poz, AlfaSActPozTow.class);
		((EditText) tow.findViewById(R.id.wzorzec)).setText(name);
		ListView l = tow.findViewById(R.id.as_list);
		tap(row(l, 0));
		assertEquals(1, l.getCount());
		click(tow, R.id.add_poz_wybierz);
		return follow(tow, AlfaSActPozCen.class);
	}

	// Types into a field and moves the focus on, which is when the price screen takes the value.
	static void enter(Activity a, int id, String s) {
		EditText e = a.findViewById(id);
		e.requestFocus();
		e.setText(s);
		// Focus moves to the price field, or to the quantity field when quantity was typed, so the
		// field just typed loses focus.
		a.findViewById(id == R.id.pozCenIlosc ? R.id.pozCenCena : R.id.pozCenIlosc).requestFocus();
		idle();
	}

	void closePrice(AlfaSActDokPoz poz, AlfaSActPozCen cen) {
		// The price screen's result goes to the search screen, which finishes, and then its result
		// goes to the lines page.
		returnResult(tow, cen);
		assertTrue(tow.isFinishing());
		returnResult(poz, tow);
	}

	void addLine(AlfaSActDokPoz poz, String name, String ilosc, String upust) {
		AlfaSActPozCen cen = openPrice(poz, name);
		enter(cen, R.id.pozCenIlosc, ilosc);
		enter(cen, R.id.pozCenUpust, upust);
		press(cen, "OK");
		closePrice(poz, cen);
	}

	@Test
	public void newOrderWithTwoLinesIsSavedFromTheWizard() throws Exception {
		openNewOrder();
		AlfaSActDokNag nag = follow(dok, AlfaSActDokNag.class);
		assertEquals("Hurtownia Żółć", ((TextView) nag.findViewById(R.id.dokNagKlientNazwa)).getText().toString());
		String numer = ((TextView) nag.findViewById(R.id.dokNagNrDok)).getText().toString();
		AlfaSActDokNag2 nag2 = page(nag, "Dalej >>", AlfaSActDokNag2.class);
		((Spinner) nag2.findViewById(R.id.sp_forma_platnosci)).setSelection(2);
		AlfaSActDokPoz poz = page(nag2, "Dalej >>", AlfaSActDokPoz.class);
		// Net for this line: 3 × 10 × (1 − 0.10) = 27; the next line adds 2 × 4 = 8, giving the
		// net total 35.
		addLine(poz, "śledź", "3", "10");
		addLine(poz, "mas", "2", "0");
		AlfaSActDokStp stp = page(page(poz, "Dalej >>", AlfaSActDokGrat.class), "Dalej >>", AlfaSActDokStp.class);
		assertEquals(Util.FormatKwota(35), ((EditText) stp.findViewById(R.id.dok_stp_netto)).getText().toString());
		assertEquals(Util.FormatKwota(41.85), ((EditText) stp.findViewById(R.id.dok_stp_brutto)).getText().toString());
		((EditText) stp.findViewById(R.id.dok_stp_uwagi)).setText("Dostawa rano");
		press(stp, "OK");
		returnResult(dok, stp);
		assertTrue(dok.isFinishing());

		// Payment spinner position 2 is saved as forma_platnosci 't'.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id_klienta = 7 AND typ_dokumentu = 'ZA' AND id_magazynu = 1 AND forma_platnosci = 't'"));
		// count reads the one integer the query returns: wartosc × 100, so 41.85 becomes 4185.
		assertEquals(4185, count("SELECT CAST(wartosc * 100 AS INT) FROM Dokument_Naglowek"));
		// The document is reloaded by id, so the checks below read what was saved, not the
		// wizard's copy.
		AS_DokHandl back = new AS_DokHandl(dok.curDok.idDok);
		assertEquals(numer, back.numer);
		assertEquals("Dostawa rano", back.getUwagi());
		assertEquals(2, back.GetLPoz());
		AS_DokPozHandl sledz = back.lDokPoz.get(back.AS_DokHandl_SearchForTowId(5));
		assertEquals(3.0, sledz.ilosc, 0.0001);
		// The stored line's price after the 10 discount: 10 × 0.9 = 9.
		assertEquals(9.0, sledz.getCena(), 0.0001);
	}

	@Test
	public void lineIsEditedAnotherDeletedAndCancelDropsTheOrder() throws Exception {
		AlfaSActDokPoz poz = openLines();
		addLine(poz, "śledź", "3", "0");
		addLine(poz, "mas", "2", "0");
		AlfaSVTL tl = poz.findViewById(R.id.as_report);
		// The lines' order on screen is not fixed, so the row of product 5 is looked up; 1 − sledz
		// below is the other of the two rows.
		int sledz = dok.curDok.AS_DokHandl_SearchForTowId(5);
		tap(tl.getChildAt(sledz));
		click(poz, R.id.mod_poz_button);
		AlfaSActPozCen cen = follow(poz, AlfaSActPozCen.class);
		assertEquals("3", ((EditText) cen.findViewById(R.id.pozCenIlosc)).getText().toString());
		enter(cen, R.id.pozCenIlosc, "5");
		enter(cen, R.id.pozCenCena, "8.50");
		// A price of 8.50 against list price 10 gives the discount (10 − 8.5) / 10 = 15%.
		assertEquals(Util.FormatKwota(15), ((EditText) cen.findViewById(R.id.pozCenUpust)).getText().toString());
		press(cen, "OK");
		returnResult(poz, cen);

		tap(tl.getChildAt(1 - sledz));
		click(poz, R.id.del_poz_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, dok.curDok.GetLPoz());
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_towaru = 5 AND ilosc = 5 AND upust = 15 AND cena = 10"));
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja"));
		// Stock of product 6 is back at its seeded 8 once its line is deleted.
		assertEquals(8, count("SELECT na_magazynie FROM Towar WHERE id = 6"));
		// Net of the one remaining line: 5 × 8.5 = 42.5.
		assertEquals("netto: " + Util.FormatKwota(42.5), ((TextView) tl.findViewById(R.id.netto)).getText().toString());

		AlfaSActDokStp stp = page(page(poz, "Dalej >>", AlfaSActDokGrat.class), "Dalej >>", AlfaSActDokStp.class);
		press(stp, "Anuluj");
		// Cancelling asks for confirmation that states the number of lines; confirming removes the
		// header and its lines.
		assertTrue(answer(DialogInterface.BUTTON_POSITIVE).startsWith("KASUJESZ dokument z 1 pozycjami"));
		returnResult(dok, stp);
		assertTrue(dok.isFinishing());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek") + count("SELECT count(1) FROM Dokument_Pozycja"));
	}

	@Test
	public void discountPastMaximumAndPriceBelowFloorAreRefused() throws Exception {
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, 'CENA', 'RED_UND_ZA', 4)");
		AlfaS.uGlb.uKonf.ReadDBConfig();
		put("UPDATE Towar SET upust = 20 WHERE id = 6");
		AlfaSActDokPoz poz = openLines();
		AlfaSActPozCen cen = openPrice(poz, "śledź");
		// 20 exceeds product 5's maximum of 15; after the warning the discount is cut to 15, so
		// the price is 10 × 0.85 = 8.5.
		enter(cen, R.id.pozCenUpust, "20");
		assertEquals("Przekroczono upust maksymalny! Skorygowana do dozwolonego.", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Util.FormatKwota(8.5), ((EditText) cen.findViewById(R.id.pozCenCena)).getText().toString());
		press(cen, "OK");
		closePrice(poz, cen);
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_towaru = 5 AND upust = 15"));

		cen = openPrice(poz, "mas");
		enter(cen, R.id.pozCenCena, "3.50");
		press(cen, "OK");
		// 3.50 is refused and the price screen stays open; 3.70 is accepted.
		assertEquals("Próba sprzedaży poniżej ceny minimalnej!", answer(DialogInterface.BUTTON_POSITIVE));
		assertFalse(cen.isFinishing());
		enter(cen, R.id.pozCenCena, "3.70");
		press(cen, "OK");
		closePrice(poz, cen);
		// (4 − 3.7) / 4 = 7.5% is stored as the discount of product 6.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_towaru = 6 AND upust = 7.5"));
	}

	@Test
	public void clientFlagsBlockOrForceZwAndEmptyOrderIsNotKept() throws Exception {
		put("UPDATE Klient SET fax = 'Y' WHERE id = 7");
		openNewOrder();
		// With this flag value the wizard refuses the order, finishes and leaves no header.
		assertTrue(answer(DialogInterface.BUTTON_POSITIVE).contains("opróćz KP"));
		assertTrue(dok.isFinishing());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek"));

		put("UPDATE Klient SET fax = 'NNNY' WHERE id = 7");
		openNewOrder();
		// With this flag value the wizard asks for a reason; cancelling drops the order, and
		// giving one makes the document a ZW.
		AlfaSActUtilGetString why = follow(dok, AlfaSActUtilGetString.class);
		press(why, "Anuluj");
		returnResult(dok, why);
		assertTrue(dok.isFinishing());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek"));
		openNewOrder();
		why = follow(dok, AlfaSActUtilGetString.class);
		((EditText) why.findViewById(R.id.util_gs_napis)).setText("Stały klient");
		press(why, "OK");
		returnResult(dok, why);
		assertEquals("ZW", dok.curDok.typ);
		AlfaSActDokPoz poz = page(page(follow(dok, AlfaSActDokNag.class), "Dalej >>", AlfaSActDokNag2.class), "Dalej >>", AlfaSActDokPoz.class);
		AlfaSActDokStp stp = page(page(poz, "Dalej >>", AlfaSActDokGrat.class), "Dalej >>", AlfaSActDokStp.class);
		// The summary remarks start with the reason given, followed by " [".
		assertTrue(((EditText) stp.findViewById(R.id.dok_stp_uwagi)).getText().toString().startsWith("Stały klient ["));
		// The ZW header is already stored before OK is pressed.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE typ_dokumentu = 'ZW'"));
		press(stp, "OK");
		// OK on an order with no lines shows "Pusty dokument!" and the header is removed.
		assertEquals("Pusty dokument!", answer(DialogInterface.BUTTON_POSITIVE));
		returnResult(dok, stp);
		assertTrue(dok.isFinishing());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek"));
	}

	@Test
	public void newOrderForAClientRemovedMeanwhileIsNotCreated() throws Exception {
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		shadowOf(lkli).getNextStartedActivity();
		tap(row(lkli.findViewById(R.id.as_list), 0));
		// The client is removed after the row is tapped but before the wizard opens, so the wizard
		// finishes without starting any page or saving a header.
		put("DELETE FROM Klient WHERE id = 7");
		dok = newOrderFor(lkli);
		assertTrue(dok.isFinishing());
		assertNull(shadowOf(dok).getNextStartedActivity());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Naglowek"));
	}

	@Test
	public void remarksOfAnEditedLineReachTheListedLine() throws Exception {
		AlfaSActDokPoz poz = openLines();
		addLine(poz, "śledź", "3", "0");
		tap(((AlfaSVTL) poz.findViewById(R.id.as_report)).getChildAt(0));
		click(poz, R.id.mod_poz_button);
		AlfaSActPozCen cen = follow(poz, AlfaSActPozCen.class);
		click(cen, R.id.poz_uwagi);
		AlfaSActPozCenUwagi uw = follow(cen, AlfaSActPozCenUwagi.class);
		((EditText) uw.findViewById(R.id.poz_uwagi_uwagi)).setText("Bez ości");
		press(uw, "Ustaw");
		returnResult(cen, uw);
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE uwagi = 'Bez ości'"));
		// The remark reaches both the stored row and the in-memory line.
		assertEquals("Bez ości", dok.curDok.lDokPoz.get(0).getPozUwagi());
	}

	@Test
	public void unitsScreenTakesDecimalFontSizesAsDefaultsAndTapPicksUnitRow() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LPozycji.Lista.WielkoscCzcionkiNazwaMM", "3.5")
				.putString("LPozycji.Lista.WielkoscCzcionkiIloscCenaMM", "6,5").commit();
		AlfaSActPozCen cen = openPrice(openLines(), "Śledź");
		click(cen, R.id.wizard_ilosc);
		AlfaSActPozCenIloscJedMiar jm = follow(cen, AlfaSActPozCenIloscJedMiar.class);
		AlfaSVTLJedMiar l = jm.findViewById(R.id.as_report);
		assertEquals(3, l.wysNazwaMM);
		assertEquals(6, l.wysIloscCenaMM);
		assertEquals(2, l.getChildCount());
		tap(l.getChildAt(1));
		// Tapping child 1 of the two unit rows makes getCurNrPoz return 2.
		assertEquals(2, l.getCurNrPoz());
	}

	@Test
	public void discountTypedInTheMarginScreenIsTakenByItsButton() throws Exception {
		AlfaSActPozCen cen = openPrice(openLines(), "śledź");
		click(cen, R.id.wizard_upust);
		AlfaSActPozCenUpMar upMar = follow(cen, AlfaSActPozCenUpMar.class);
		EditText u = upMar.findViewById(R.id.upmar_upust);
		u.requestFocus();
		// No focus change follows, so the value reaches the price screen only through the "Ustaw"
		// button.
		u.setText("10");
		press(upMar, "Ustaw");
		returnResult(cen, upMar);
		assertEquals(Util.FormatKwota(10), ((EditText) cen.findViewById(R.id.pozCenUpust)).getText().toString());
		// A 10 discount on list price 10 gives the price 9.
		assertEquals(Util.FormatKwota(9), ((EditText) cen.findViewById(R.id.pozCenCena)).getText().toString());
	}
}

/*
 * Robolectric tests that walk the order wizard's later tabs and the visit screen from the client
 * list, then check both the widgets and the rows the database ends up with. Each test seeds rows
 * with put and konf, reloads configuration with ReadDBConfig before any screen opens, and reaches
 * a tab through clientList, newZA and next. The field wiz links these helpers: newZA sets it, and
 * next reads from it which tab class the wizard starts, so next only works after newZA in the same
 * test.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


public class DocumentTabsJobsTest extends AlfaSTestBase {

	/**
	 * The name and town go in as bind parameters, so their non-ASCII letters never appear inside
	 * the SQL text; id 7 is the id that clientList asserts is selected.
	 */
	void putKlient() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, 1, 'K7', ?, '', ?, '', '', '', '', '', '', '')", "Sklep Żabka", "Łódź");
	}

	/**
	 * Writes val under the section and key that the config table at index nr defines, using nr as
	 * the row id. The value is only read when ReadDBConfig runs, which is why the tests call it
	 * after their konf calls.
	 */
	void konf(int nr, int val) throws Exception {
		Util_Glb_Konf.ConfigItemRec r = AlfaS.uGlb.uKonf.DBConfigRec[nr];
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (?, ?, ?, ?)", nr, r.sec, r.item, val);
	}

	/**
	 * Depth-first, parent before children; returns the first TextView whose text starts with the
	 * prefix, or null. The prefix match lets a short label such as "Nowa Wizyta" find a longer
	 * caption.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/**
	 * Reads only the most recent alert dialog, so after a press that opens no dialog this still
	 * returns the message of an earlier one.
	 */
	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// The client list with client 7 selected, the About screen skipped.
	AlfaSActLKli clientList() {
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		// Takes the activity the list starts on launch off the queue, so later follow calls see
		// only what the test's own taps start.
		shadowOf(lkli).getNextStartedActivity();
		wait(300);
		// Client 7 is the only client seeded in this file, so row 0 is that client.
		tap(lkli.vList.getChildAt(0));
		assertEquals(7, lkli.vList.curId0);
		return lkli;
	}

	/**
	 * Set by newZA and read by next, so next fails if newZA has not run in the same test.
	 */
	AlfaSActDok wiz;

	// Presses "Dalej" on a wizard tab and opens the tab that the wizard starts next.
	AlfaSActTab next(AlfaSActTab t) {
		press(t, "Dalej >>");
		// The wizard chooses its next tab only after it gets this tab's result;
		// alfaSTab[alfaSTabCurItem].obj then holds that tab's activity class.
		returnResult(wiz, t);
		return (AlfaSActTab) follow(wiz, (Class<? extends Activity>) wiz.alfaSTab[wiz.alfaSTabCurItem].obj);
	}

	// A new ZA from the client list: the wizard's first tab.
	AlfaSActTab newZA(AlfaSActLKli lkli) {
		wiz = newOrderFor(lkli);
		return follow(wiz, AlfaSActDokNag.class);
	}

	// Gratis tab on (config 49 = 0 by default), payment tab off; a line of `ilosc` coffees (id 5) at 10 on the
	// order, a gratis promotion (mug for 3 coffees) and a price promotion (type 'j') for coffee.
	AlfaSActDokGrat gratisTab(double ilosc) throws Exception {
		putKlient();
		for (String t : new String[] { "5, 'T5', 'Kawa', 10", "9, 'T9', 'Kubek', 4" })
			put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status, opakowanie, opis, pkwu) VALUES (" + t + ", 23, 50, 0, '', '', '')");
		// Three days of milliseconds (3 × 86 400 000) before now, so both promotions below have a
		// start date earlier than today.
		java.util.Date od = new java.util.Date(System.currentTimeMillis() - 3 * 86400000L);
		put("INSERT INTO Promocja(id, nazwa, data_od, regulamin, typ_promo_sztwar, prog_szt, id_gratisu, ile) VALUES (1, 'Kawa 3+1', ?, 'Za 3 kawy kubek', 's', 3, 9, 1)", od);
		put("INSERT INTO Promocja_Poz(id_promo, id_promo_poz, typ_poz, id_tow, ile, cena) VALUES (1, 1, 't', 5, 3, 0)");
		put("INSERT INTO Promocja(id, nazwa, data_od, regulamin, typ_promo_sztwar, prog_szt, id_gratisu, ile) VALUES (2, 'Kawa taniej', ?, '', 'j', 2, 5, 1)", od);
		put("INSERT INTO Promocja_Poz(id_promo, id_promo_poz, typ_poz, id_tow, ile, cena) VALUES (2, 1, 't', 5, 2, 8.5)");
		konf(139, 0);
		AlfaS.uGlb.uKonf.ReadDBConfig();

		// From the header tab, next lands on the lines tab; the cast fails if configuration puts
		// another tab in between.
		AlfaSActDokPoz poz = (AlfaSActDokPoz) next(newZA(clientList()));
		AS_DokHandl dok = poz.curDok;
		// AS_DokPozHandl_Add returns the new line's index, which is then used to fetch the line
		// object.
		AS_DokPozHandl p = dok.lDokPoz.get(dok.AS_DokPozHandl_Add(5, "Kawa"));
		p.setCenaOrig(10, false);
		p.setIlosc(ilosc);
		// Writes the changed line back at index 0; this holds only because the line just added is
		// the order's first.
		dok.AS_DokPozHandl_Mod(0, p);
		// With the payment tab off, the tab after the lines tab is the gratis tab.
		return (AlfaSActDokGrat) next(poz);
	}

	@Test
	public void gratisTabIssuesGratisAndPromoPrices() throws Exception {
		AlfaSActDokGrat grat = gratisTab(3);
		// One row for each promotion: the gift promotion first, the price promotion second.
		assertEquals(2, grat.gratList.getChildCount());
		View row = grat.gratList.getChildAt(0);
		assertEquals("Kawa 3+1[Kubek]", ((TextView) row.findViewById(R.id.item_nazwa)).getText().toString());
		tap(row);
		press(grat, "Info");
		assertTrue(lastMessage().contains("Regulamin: Za 3 kawy kubek"));
		press(grat, "Wydaj");
		assertEquals(1, grat.wydGratList.getChildCount());
		// Issuing the gift adds a separate line for item 9, flagged gratis, with quantity 1.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_towaru = 9 AND gratis = 1 AND ilosc = 1"));
		// A second issue of the same gift is refused and the issued list keeps one entry.
		tap(grat.gratList.getChildAt(0));
		press(grat, "Wydaj");
		assertEquals("Gratis jest już wydany!", lastMessage());
		assertEquals(1, grat.wydGratList.getChildCount());

		tap(grat.wydGratList.getChildAt(0));
		// Undoing the issue removes both the entry on screen and the gratis line in the database.
		press(grat, "Cofnij");
		assertEquals(0, grat.wydGratList.getChildCount());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Pozycja WHERE gratis = 1"));

		tap(grat.gratList.getChildAt(1));
		press(grat, "Wydaj");
		// The in-memory line shows the promotion price, while the stored row keeps cena 10 with
		// upust 15: 10 × (1 − 0.15) = 8.5.
		assertEquals(8.5, grat.curDok.lDokPoz.get(0).getCena(), 0.001);
		assertEquals(1, count("SELECT count(1) FROM Dokument_Pozycja WHERE id_towaru = 5 AND cena = 10 AND upust = 15"));
	}

	@Test
	public void gratisIsRefusedWhenConditionsAreNotMetAndConfig142Asks() throws Exception {
		// Written before gratisTab, whose ReadDBConfig call loads it along with the other rows.
		konf(142, 1);
		// One coffee is below the promotion's threshold of 3.
		AlfaSActDokGrat grat = gratisTab(1);
		tap(grat.gratList.getChildAt(0));
		press(grat, "Wydaj");
		assertEquals("Warunki wydania gratisu nie są spełnione!", lastMessage());
		assertEquals(0, grat.wydGratList.getChildCount());
		assertEquals(0, count("SELECT count(1) FROM Dokument_Pozycja WHERE gratis = 1"));
	}

	@Test
	public void deliveryTabPicksCarCourseAndSavesChosenCourseAndDate() throws Exception {
		putKlient();
		// The client's kod_dostawcy matches nr_rej of car 1; courses 1 and 2 use car 1, course 3
		// uses car 2.
		put("UPDATE Klient SET kod_dostawcy = 'WA123' WHERE id = 7");
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status, opakowanie, opis, pkwu) VALUES (5, 'T5', 'Kawa', 10, 23, 50, 0, '', '', '')");
		put("INSERT INTO Samochod(id_sam, id_rep, nr_rej) VALUES (1, 1, 'WA123')");
		put("INSERT INTO Kurs(id_kursu, kod, wyjazd_godz, id_sam) VALUES (1, 'K-POLUD', '12:00:00', 1), (2, 'K-RANO', '06:00:00', 1), (3, 'INNY', '05:00:00', 2)");
		konf(9, 1);
		konf(49, 1);
		konf(139, 0);
		konf(48, 1);
		AlfaS.uGlb.uKonf.ReadDBConfig();

		AlfaSActDokPoz poz = (AlfaSActDokPoz) next(newZA(clientList()));
		poz.curDok.AS_DokPozHandl_Add(5, "Kawa");
		AlfaSActDokKursy kursy = (AlfaSActDokKursy) next(poz);
		TextView kod = (TextView) kursy.findViewById(R.id.kod_kursu);
		// The preselected course is K-RANO, the earlier of car 1's two courses, not INNY at 05:00
		// on car 2, although the list still shows all three rows.
		assertEquals("K-RANO", kod.getText().toString());
		assertEquals(3, kursy.kursList.getChildCount());
		tap(kursy.kursList.getChildAt(1));
		press(kursy, "Wybierz kurs");
		assertEquals("K-POLUD", kod.getText().toString());

		click(kursy, R.id.ib_data_dost);
		android.app.DatePickerDialog d = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		// The month is zero-based, so 4 is May; the field then shows day/month/two-digit year.
		d.updateDate(2030, 4, 17);
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("17/05/30", ((TextView) kursy.findViewById(R.id.et_data_dost)).getText().toString());

		AlfaSActTab stp = next(kursy);
		press(stp, "OK");
		returnResult(wiz, stp);
		// The saved header keeps course 1, chosen from row 1, and the picked date.
		assertEquals(1, count("SELECT count(1) FROM Dokument_Naglowek WHERE id_kursu = 1 AND termin_realizacji = '2030-05-17'"));
	}

	@Test
	public void visitFromDocumentsMenuIsSavedAndOpensOrderWizard() throws Exception {
		putKlient();
		AlfaSActLKli lkli = clientList();
		click(lkli, R.id.lkli_head_dok_list);
		AlfaSActChoiceImgLKliDocsAction docs = follow(lkli, AlfaSActChoiceImgLKliDocsAction.class);
		// The tap goes to the label's parent, the row that holds the label.
		tap((View) find(docs.getWindow().getDecorView(), "Nowa Wizyta").getParent());
		press(docs, "OK");
		returnResult(lkli, docs);

		AlfaSActWizyta w = follow(lkli, AlfaSActWizyta.class);
		((android.widget.Spinner) w.findViewById(R.id.spinner1)).setSelection(1);
		idle();
		((TextView) w.findViewById(R.id.wizyta_uwagi)).setText("Zamówienie na piątek");
		press(w, "Zapisz");
		assertEquals(11, shadowOf(w).getResultCode());
		assertEquals(1, count("SELECT count(1) FROM Wizyta WHERE id = 1 AND id_klienta = 7 AND id_typ_wizyty = 2"));
		// Both the visit date and the planned date are today.
		assertEquals(1, count("SELECT count(1) FROM Wizyta WHERE CAST(data_dz AS DATE) = CURRENT_DATE AND CAST(data_dz_plan AS DATE) = CURRENT_DATE"));
		stringObj uwagi = new stringObj();
		db.SQLSimpleQueryStringExec("SELECT uwagi FROM Wizyta", uwagi);
		assertEquals("Zamówienie na piątek", uwagi.get());

		returnResult(lkli, w);
		// Returning the visit's result makes the client list start the document wizard for the
		// same client, here with type ZP.
		wiz = follow(lkli, AlfaSActDok.class);
		assertEquals("ZP", wiz.curDok.typ);
		assertEquals(7, wiz.curDok.idKli);
	}

	@Test
	public void withConfig130NewDocumentAsksForVisitAndVisitWithoutOrderOpensNothing() throws Exception {
		putKlient();
		konf(130, 1);
		AlfaS.uGlb.uKonf.ReadDBConfig();
		AlfaSActLKli lkli = clientList();
		click(lkli, R.id.lkli_head_new_dok);
		AlfaSActWizyta w = follow(lkli, AlfaSActWizyta.class);
		((android.widget.Spinner) w.findViewById(R.id.spinner1)).setSelection(3);
		idle();
		press(w, "Zapisz");
		returnResult(lkli, w);
		assertNull(shadowOf(lkli).getNextStartedActivity());
		assertEquals(1, count("SELECT count(1) FROM Wizyta WHERE id_klienta = 7 AND id_typ_wizyty = 4"));
	}

	@Test
	public void linesTabTakesDecimalFontSizesAsDefaults() throws Exception {
		putKlient();
		konf(139, 0);
		AlfaS.uGlb.uKonf.ReadDBConfig();
		// The preference holds the string "2.5"; the assertion below expects the integer 3.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LPozycji.Lista.WielkoscCzcionkiNazwaMM", "2.5").commit();
		AlfaSActDokPoz poz = (AlfaSActDokPoz) next(newZA(clientList()));
		AlfaSVTLDokPoz tl = poz.findViewById(R.id.as_report);
		assertEquals(3, tl.wysNazwaMM);
		// No preference is set for this size, so 6 is what the table uses without one.
		assertEquals(6, tl.wysIloscCenaMM);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void linesTabRowHeightIsInMillimetresOfThisScreen() throws Exception {
		putKlient();
		konf(139, 0);
		AlfaS.uGlb.uKonf.ReadDBConfig();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LPozycji.Lista.WysokoscMM", "12").commit();
		AlfaSActDokPoz poz = (AlfaSActDokPoz) next(newZA(clientList()));
		AlfaSVTLDokPoz tl = poz.findViewById(R.id.as_report);
		View sum = tl.getChildAt(tl.getChildCount() - 1);
		// 12 mm at xdpi dots per inch is 12 × xdpi / 25.4 pixels; the delta of 1 allows for
		// rounding to whole pixels.
		assertEquals(12 * poz.getResources().getDisplayMetrics().xdpi / 25.4, sum.getLayoutParams().height, 1);
	}

	// Footers that sum a category's lines, after a project of another kind: each footer shows once.
	@Test
	public void summaryTabShowsEachCategoryFooterOnce() throws Exception {
		putKlient();
		put("INSERT INTO Towar_Kategoria(id, nazwa) VALUES (2, 'Kawy'), (3, 'Herbaty')");
		put("INSERT INTO Towar(id, id_kategorii, kod, nazwa, cena, stawka_VAT, na_magazynie, status, opakowanie, opis, pkwu) VALUES (5, 2, 'T5', 'Kawa', 10, 23, 50, 0, '', '', '')");
		// The first entry is of another kind; the other two each name a category after C:.
		put("INSERT INTO AS_Proj(as_proj) VALUES ('P:XX'), ('P:DF;T:SIC;C:Kawy'), ('P:DF;T:SIC;C:Herbaty')");
		// Rebuilds the project list from the rows just inserted, before the wizard reads it.
		db.BuildASProjList();
		konf(49, 1);
		konf(139, 0);
		AlfaS.uGlb.uKonf.ReadDBConfig();

		AlfaSActDokPoz poz = (AlfaSActDokPoz) next(newZA(clientList()));
		AS_DokPozHandl p = poz.curDok.lDokPoz.get(poz.curDok.AS_DokPozHandl_Add(5, "Kawa"));
		p.setCenaOrig(10, false);
		p.setIlosc(2);
		poz.curDok.AS_DokPozHandl_Mod(0, p);
		AlfaSActTab stp = next(poz);
		// Kawy sums its one line, 2 × 10 = 20, and Herbaty has no lines, so 0; each footer appears
		// once even with the other kind of entry listed before them.
		assertEquals("\n[Kawy;] : " + Util.FormatKwota(20) + "\n[Herbaty;] : " + Util.FormatKwota(0),
				((TextView) stp.findViewById(R.id.dok_stp_uwagi_zwrotne)).getText().toString());
	}
}

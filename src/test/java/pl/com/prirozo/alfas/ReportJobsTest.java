/*
 * Robolectric tests that fill the test database with rows, open report and list screens from the
 * client list's menu, and check the rows those screens draw. Helpers build the data (clients, and
 * document headers with their lines), restart the program over that data, and drive date pickers
 * and buttons. rows flattens a list into one string, so a whole screen can be compared in one
 * assertion. The db field is shared with the base class and must be re-read after each restart,
 * because put, count and the helpers here use it.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReportJobsTest extends AlfaSTestBase {

	// Opens an item of the client list's menu, behind the About screen of a fresh start.
	<T extends Activity> T fromMenu(int item, Class<T> c) {
		// On a fresh start, launching the client list must first start the About screen. The
		// assertion consumes that start, so follow then finds the activity opened by the menu
		// item.
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		assertEquals(AlfaSActAbout.class.getName(), shadowOf(lkli).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(lkli).clickMenuItem(item));
		T a = follow(lkli, c);
		// settle lets the opened screen finish loading its list before the caller reads rows.
		settle();
		return a;
	}

	// Picks a date with the picker opened by the given button (month from 1).
	static void pickDate(Activity a, int butId, int y, int m, int d) {
		click(a, butId);
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, so May, given as 5, becomes 4.
		dlg.updateDate(y, m - 1, d);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing the positive button runs the date listener, and settle lets the screen show the
		// new date before the caller reads it.
		settle();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * For each laid-out child of the list in order, joins the texts of the given views, each
	 * followed by a space, and ends the row with a semicolon; a row with name "Śledź (23%)" and
	 * quantity "4" gives "Śledź (23%) 4 ;". Each id must name a TextView in every row.
	 */
	static String rows(ViewGroup list, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int id : ids) s.append(text(list.getChildAt(i), id)).append(' ');
			s.append(';');
		}
		return s.toString();
	}

	void restart() {
		// StartProc reopens the database and must return 0. db is then taken again from
		// AlfaS.DBObj, so later inserts and counts use the object the program now holds.
		db.StopDB();
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
	}

	void putKlient(int id, String kod, String nazwa) throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto) VALUES (?, 1, ?, ?, '')", id, kod, nazwa);
	}

	/**
	 * Every header gets client 7 and the test's rep. The issue time is parsed as a timestamp and
	 * the due date as a date, both in JDBC escape format, so a malformed string throws
	 * IllegalArgumentException.
	 */
	void putDok(int id, int idKursu, String wyst, String termin, int status, String typ) throws Exception {
		put("INSERT INTO Dokument_Naglowek(id, id_klienta, data_wystawienia, termin_realizacji, status, id_rep, id_kursu, typ_dokumentu)"
				+ " VALUES (?, 7, ?, ?, ?, ?, ?, ?)", id, java.sql.Timestamp.valueOf(wyst), java.sql.Date.valueOf(termin), status, db.idRep, idKursu, typ);
	}

	/**
	 * Each line has zero percent discount, zero value, VAT rate 23 and discount type 0; only
	 * quantity, price and the amount discount vary.
	 */
	void putPoz(int idDok, int id, int idTow, double ilosc, double cena, double upustKw) throws Exception {
		put("INSERT INTO Dokument_Pozycja(id_dokumentu, id, id_towaru, ilosc, upust, wartosc, status, cena, stawka_VAT, id_rep, typ_upustu, upust_kwotowy)"
				+ " VALUES (?, ?, ?, ?, 0, 0, 0, ?, 23, ?, 0, ?)", idDok, id, idTow, ilosc, cena, db.idRep, upustKw);
	}

	@Test
	public void warehouseStockFollowsChosenWarehouseSearchAndZeroFilter() throws Exception {
		Util_Glb_Konf.ConfigItemRec st = AlfaS.uGlb.uKonf.DBConfigRec[Util_Glb_Konf.TRYB_OBSLUGI_STANOW_MAG];
		// The row turns on the warehouse-stock mode entry, and the restart below starts the
		// program with it and with the stock rows in place.
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, ?, ?, 1)", st.sec, st.item);
		put("INSERT INTO Magazyn(id_mag, nazwa, uwagi, typ_magazynu) VALUES (1, ?, '', 'Z'), (2, ?, '', 'Z'), (3, 'Serwis', '', 'S')", "Łódź", "Wrocław");
		put("INSERT INTO Towar_Kategoria(id, nazwa) VALUES (1, 'Ryby'), (2, 'Zupy')");
		put("INSERT INTO Towar(id, id_kategorii, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (5, 1, 'T5', ?, 12.5, 23, 3, 0), (6, 2, 'T6', ?, 2, 23, 9, 0)", "Śledź", "Żurek");
		put("INSERT INTO Stan_Magazynowy(id_magazynu, id_towaru, id_stmag, ilosc) VALUES (1, 5, 1, 4), (1, 6, 1, 7), (2, 5, 1, 11), (2, 6, 1, 0)");
		restart();

		AlfaSActLMagazyn mag = fromMenu(R.id.menu_alfas_magazyn, AlfaSActLMagazyn.class);
		Spinner sp = (Spinner) mag.findViewById(R.id.mag_list);
		assertEquals(View.VISIBLE, sp.getVisibility());
		assertEquals(View.GONE, mag.findViewById(R.id.add_poz_wybierz).getVisibility());
		// Only the two warehouses of type Z are offered, not the one of type S, and the first is
		// selected at the start.
		assertEquals(2, sp.getCount());
		assertEquals("Łódź", sp.getSelectedItem().toString());
		assertEquals("Śledź (23%) 4 ;Żurek (23%) 7 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));

		// Choosing Wrocław must set the current warehouse id to 2 and reload quantities from its
		// stock rows: 11 and 0 instead of 4 and 7.
		sp.setSelection(1);
		settle();
		assertEquals(2, AlfaS.uGlb.glb_curMagId);
		assertEquals("Śledź (23%) 11 ;Żurek (23%) 0 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));

		// The first click hides rows with zero stock, leaving Śledź. The second click shows them
		// again before the search text is set.
		click(mag, R.id.add_poz_show0);
		settle();
		assertEquals("Śledź (23%) 11 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));
		click(mag, R.id.add_poz_show0);
		((TextView) mag.findViewById(R.id.wzorzec)).setText("żu");
		settle();
		// "żu" matches Żurek, so the search ignores case for Polish letters too. Żurek is listed
		// with zero stock because zero rows are shown again.
		assertEquals("Żurek (23%) 0 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));

		((TextView) mag.findViewById(R.id.wzorzec)).setText("");
		// The search field is cleared first, so only the category filter applies; picking the
		// first category, Ryby, leaves only Śledź.
		click(mag, R.id.filtrK);
		AlfaSActPozFiltrK fk = follow(mag, AlfaSActPozFiltrK.class);
		settle();
		tap(((ListView) fk.findViewById(R.id.as_list)).getChildAt(0));
		press(fk, "OK");
		returnResult(mag, fk);
		settle();
		assertEquals("Śledź (23%) 11 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));
	}

	@Test
	public void routeListsVisitsAndEditOpensDocument() throws Exception {
		putKlient(7, "K7", "Sklep Żak");
		putKlient(8, "K8", "Hurt Ćma");
		// Visit 31, for client 8, is planned a day before visit 32, for client 7, and the route
		// lists them in that order. Only visit 32 has an order id, 71.
		put("INSERT INTO Wizyta(id, id_klienta, data_dz_plan, id_zam, uwagi) VALUES (31, 8, ?, 0, ''), (32, 7, ?, 71, '')",
				java.sql.Timestamp.valueOf("2024-05-02 10:00:00"), java.sql.Timestamp.valueOf("2024-05-03 10:00:00"));

		AlfaSActLTrasa tr = fromMenu(R.id.menu_alfas_trasa, AlfaSActLTrasa.class);
		assertEquals("K8 [Hurt Ćma] ;K7 [Sklep Żak] ;", rows(tr.vList, R.id.lkli_item_text));
		// The second row is visit 32, so Edytuj must open the document screen with 71 as the
		// current document id.
		tap(tr.vList.getChildAt(1));
		press(tr, "Edytuj");
		assertEquals(AlfaSActDok.class.getName(), shadowOf(tr).getNextStartedActivity().getComponent().getClassName());
		assertEquals(71, AlfaSActDok._set_curDokId);
	}

	@Test
	public void deliveryReportShowsLoadAgainstCarLimits() throws Exception {
		putKlient(7, "K7", "Sklep");
		// Car 1 allows 100 kg and 10 units of each of three unit types; car 2 allows nothing.
		put("INSERT INTO Samochod(id_sam, id_rep, nr_rej, ladownosc_kg, ladownosc_jm1, ladownosc_jm2, ladownosc_jm3) VALUES (1, 1, 'EL1', 100, 10, 10, 10), (2, 1, 'EL2', 0, 0, 0, 0)");
		put("INSERT INTO Kurs(id_kursu, kod, wyjazd_godz, id_sam) VALUES (1, 'KA', '08:30:00', 1), (2, 'KB', '10:05:00', 2)");
		put("INSERT INTO Towar(id, kod, nazwa, waga_jm, typ_jednostki_logistycznej_jm) VALUES (5, 'T5', 'Mąka', 9, 1), (6, 'T6', 'Cukier', 2, 2)");
		// Worked sums for course KA on 6 May: document 1 has 7 Mąka at 9 kg (63 kg, 7 units of
		// type 1) and 3 Cukier at 2 kg (6 kg, 3 units of type 2). Document 2, with status 2, adds
		// 8 Cukier (16 kg, 8 units of type 2). Together that makes 85 kg, 7 units and 11 units.
		// Document 3 is due on 7 May.
		putDok(1, 1, "2024-05-02 09:00:00", "2024-05-06", 0, "ZA");
		putPoz(1, 1, 5, 7, 1, 0);
		putPoz(1, 2, 6, 3, 1, 0);
		putDok(2, 1, "2024-05-03 09:00:00", "2024-05-06", 2, "ZA");
		putPoz(2, 1, 6, 8, 1, 0);
		putDok(3, 1, "2024-05-03 09:00:00", "2024-05-07", 0, "ZA");
		putPoz(3, 1, 5, 10, 1, 0);

		AlfaSActLKursyRap rap = fromMenu(R.id.menu_alfas_dostawy, AlfaSActLKursyRap.class);
		pickDate(rap, R.id.data_od_but, 2024, 5, 6);
		assertEquals("06/05/24", ((TextView) rap.findViewById(R.id.data_od)).getText().toString());
		press(rap, "Raport");
		// KB has no documents, so all its loads are zero against zero limits.
		assertEquals("KA 08:30 85.00/100 7/10 11/10 0/10 ;KB 10:05 0.00/0 0/0 0/0 0/0 ;",
				rows(rap.tl, R.id.item_nazwa, R.id.item_vg_ilosc, R.id.item_vg_cena));
		// The KA row, whose 11 units of type 2 exceed the limit of 10, shows kursy2; the empty KB
		// row shows kursy0.
		assertEquals(R.drawable.kursy2, icon(rap.tl.getChildAt(0)));
		assertEquals(R.drawable.kursy0, icon(rap.tl.getChildAt(1)));

		// After both filter clicks the report leaves out the empty course KB and the status-2
		// document. KA falls back to 69 kg and 3 units of type 2, within every limit, and shows
		// icon kursy0.
		click(rap, R.id.filtr_only_empty);
		click(rap, R.id.filtr_only_not_sent);
		press(rap, "Raport");
		assertEquals("KA 08:30 69.00/100 7/10 3/10 0/10 ;", rows(rap.tl, R.id.item_nazwa, R.id.item_vg_ilosc, R.id.item_vg_cena));
		assertEquals(R.drawable.kursy0, icon(rap.tl.getChildAt(0)));

		// On 7 May only document 3 counts: 10 Mąka at 9 kg gives 90 kg and 10 units of type 1,
		// exactly at the limit, and the row shows kursy1.
		pickDate(rap, R.id.data_od_but, 2024, 5, 7);
		press(rap, "Raport");
		assertEquals("KA 08:30 90.00/100 10/10 0/10 0/10 ;", rows(rap.tl, R.id.item_nazwa, R.id.item_vg_ilosc, R.id.item_vg_cena));
		assertEquals(R.drawable.kursy1, icon(rap.tl.getChildAt(0)));
	}

	@Test
	public void salesReportSumsValuePerCategoryInDateRange() throws Exception {
		putKlient(7, "K7", "Sklep");
		put("INSERT INTO Towar_Kategoria(id, nazwa) VALUES (1, ?), (2, 'Napoje')", "Słodycze");
		put("INSERT INTO Towar(id, id_kategorii, kod, nazwa) VALUES (5, 1, 'T5', 'Baton'), (6, 2, 'T6', 'Sok'), (7, 1, 'T7', 'Lizak')");
		// Worked sums for 1–3 May: Słodycze gets 10 Batons at 2.5 less an amount discount of 0.5
		// each, which is 20, plus 4 Lizaks at 1 from document 2, issued at 23:30 on the end date,
		// which is 4, for 24. Napoje gets 3 Soks at 4, which is 12. Document 3, issued on 4 May,
		// and document 4, of type KP, are not counted; their 100 units would dominate if they
		// were.
		putDok(1, 0, "2024-05-02 09:00:00", "2024-05-06", 0, "ZA");
		putPoz(1, 1, 5, 10, 2.5, 0.5);
		putPoz(1, 2, 6, 3, 4, 0);
		putDok(2, 0, "2024-05-03 23:30:00", "2024-05-06", 2, "ZF");
		putPoz(2, 1, 7, 4, 1, 0);
		putDok(3, 0, "2024-05-04 08:00:00", "2024-05-06", 0, "ZA");
		putPoz(3, 1, 5, 100, 1, 0);
		putDok(4, 0, "2024-05-03 08:00:00", "2024-05-06", 0, "KP");
		putPoz(4, 1, 6, 100, 1, 0);

		AlfaSActLSprzedazRap rap = fromMenu(R.id.menu_alfas_raporty, AlfaSActLSprzedazRap.class);
		pickDate(rap, R.id.data_od_but, 2024, 5, 1);
		pickDate(rap, R.id.data_do_but, 2024, 5, 3);
		assertEquals("01/05/24", ((TextView) rap.findViewById(R.id.data_od)).getText().toString());
		press(rap, "Raport");
		// The split rows are sorted before comparing, so the assertion does not depend on the
		// order of categories in the table.
		String[] r = rows(rap.tl, R.id.tv1, R.id.tv2).split(";");
		java.util.Arrays.sort(r);
		assertEquals("[Napoje 12.00 , Słodycze 24.00 ]", java.util.Arrays.toString(r));
	}

	/**
	 * Reads the resource id the row icon's bitmap was decoded from, as recorded by Robolectric's
	 * bitmap shadow. It throws ClassCastException if the icon is not a BitmapDrawable.
	 */
	static int icon(View row) {
		android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.item_icon)).getDrawable()).getBitmap();
		return shadowOf(b).getCreatedFromResId();
	}

	@Test
	public void warehouseStockOpensOnTheRepsWarehouse() throws Exception {
		Util_Glb_Konf.ConfigItemRec st = AlfaS.uGlb.uKonf.DBConfigRec[Util_Glb_Konf.TRYB_OBSLUGI_STANOW_MAG];
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, ?, ?, 1)", st.sec, st.item);
		put("INSERT INTO Magazyn(id_mag, nazwa, uwagi, typ_magazynu) VALUES (1, ?, '', 'Z'), (2, ?, '', 'Z')", "Łódź", "Wrocław");
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (5, 'T5', ?, 12.5, 23, 3, 0)", "Śledź");
		put("INSERT INTO Stan_Magazynowy(id_magazynu, id_towaru, id_stmag, ilosc) VALUES (1, 5, 1, 4), (2, 5, 1, 11)");
		// The rep's record names warehouse 2, so the stock screen must open on Wrocław and its
		// quantity 11 rather than on the first warehouse.
		put("INSERT INTO Reprezentant(id, kod, imie, nazwisko, status, id_mag) VALUES (?, 'R1', 'Jan', 'Kowalski', 0, 2)", db.idRep);
		restart();

		AlfaSActLMagazyn mag = fromMenu(R.id.menu_alfas_magazyn, AlfaSActLMagazyn.class);
		assertEquals("Wrocław", ((Spinner) mag.findViewById(R.id.mag_list)).getSelectedItem().toString());
		assertEquals(2, AlfaS.uGlb.glb_curMagId);
		assertEquals("Śledź (23%) 11 ;", rows(mag.vList, R.id.item_nazwa, R.id.item_vg_ilosc));
	}

	@Test
	public void savedVisitKeepsGivenDatesAndReturnsItsRowId() throws Exception {
		putKlient(7, "K7", "Sklep");
		put("INSERT INTO Wizyta(id, id_klienta, data_dz_plan, id_zam, uwagi) VALUES (31, 7, ?, 0, '')", java.sql.Timestamp.valueOf("2024-05-01 10:00:00"));
		// The visit is given id 5, but saving must replace it with the row id the database chose,
		// 32, one past the existing 31.
		CWizyta w = new CWizyta();
		w.id = 5;
		w.idKlienta = 7;
		w.uwagi = "";
		w.dataWgPlanu = java.sql.Timestamp.valueOf("2024-05-02 10:00:00");
		w.dataFakt = java.sql.Timestamp.valueOf("2024-05-03 11:00:00");
		assertEquals(0, db.SetWizyta(w));
		assertEquals(32, w.id);

		CWizyta back = new CWizyta();
		// Opening the list with -1 and stepping twice yields visit 31 and then the saved visit 32;
		// a third step returns 100, which ends the list.
		assertEquals(0, db.OpenLWizyta(-1, back));
		assertEquals(0, db.NextLWizyta(back));
		assertEquals(0, db.NextLWizyta(back));
		assertEquals(32, back.id);
		// Times are compared as milliseconds, so it does not matter which Date subclass the list
		// returns.
		assertEquals(java.sql.Timestamp.valueOf("2024-05-02 10:00:00").getTime(), back.dataWgPlanu.getTime());
		assertEquals(java.sql.Timestamp.valueOf("2024-05-03 11:00:00").getTime(), back.dataFakt.getTime());
		assertEquals(100, db.NextLWizyta(back));
	}

	@Test
	public void categoryFilterSearchStopsTheEarlierSearchWhileTheListLoads() throws Exception {
		// Category 99 is set before the filter screen opens, so the list starts a search that is
		// still running when the test checks it.
		AlfaS.uGlb.glbTowFiltrIdKatSet(99);
		AlfaSActPozFiltrK fk = launch(AlfaSActPozFiltrK.class);
		AlfaSVLV l = fk.findViewById(R.id.as_list);
		assertTrue(l.myAdapter.dbList.listIsLoading());
		// The search thread sits in a private field and is read by reflection before the second
		// search replaces it.
		java.lang.reflect.Field f = AlfaSVLV.class.getDeclaredField("scrollAndSelectItemThread");
		f.setAccessible(true);
		Thread first = (Thread) f.get(l);
		l.scrollAndSelectItem(98);
		first.join(2000);
		// Whether the first thread ended is recorded before the stop flag is set, so only the new
		// search can have stopped it. Setting the flag afterwards ends any thread left running
		// before the assertion can fail.
		boolean stopped = !first.isAlive();
		l.setOrGetStopFlag4scrollAndSelectItemThread('s', true);
		assertTrue(stopped);
	}
}

/*
 * Drives the client list, its search screen, the client card tabs and the client map through
 * Robolectric, on clients put straight into the database. The three clients differ in city and
 * street so that a search on both leaves exactly one. List rows are read only after forcing a
 * layout, and one test restarts the app to check that the search survives a new start. The client
 * layer's stored search patterns are also checked directly.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

// The client list with its search, the client card and the map, from the client list.
public class ClientJobsTest extends AlfaSTestBase {

	/**
	 * The remark holds HTML markup that the remarks tab must show as plain text; phone and debt
	 * are asserted on the trade tab.
	 */
	void putKlient(int id, String kod, String nazwa, String ulica, String miasto, String nip) throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, upust, uwagi, zadluzenie, limit)"
				+ " VALUES (?, ?, ?, ?, ?, ?, '80-001', ?, '', '58 555', '600 100', '', 5, ?, 120.5, 1000)",
				id, db.idRep, kod, nazwa, ulica, miasto, nip, "<b>Dzwonić</b> rano");
	}

	/**
	 * All three clients in list order, each name followed by ';' as rows builds it.
	 */
	static final String ALL = "Alfa Sklep;Beta Hurt;Gamma Market;";

	void putKlienci() throws Exception {
		putKlient(11, "K1", "Alfa Sklep", "Polna 1", "Kraków", "111");
		putKlient(12, "K2", "Beta Hurt", "Długa 2", "Gdańsk", "222");
		// Only K3 is in Gdańsk on a street starting with Polna; K1 shares the street and K2 the
		// city, so the search needs both fields.
		putKlient(13, "K3", "Gamma Market", "Polna 5", "Gdańsk", "333");
	}

	/**
	 * Clicks the first view findViewsWithText returns for text; no match throws on get(0).
	 */
	static void clickText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	static String rows(ListView list) {
		// The list fills through delayed work, so two seconds of looper time pass before it is
		// read.
		wait(2000);
		// Measuring and laying out at 480x800 makes the ListView create its child rows; without it
		// getChildCount is 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			sb.append(((TextView) list.getChildAt(i).findViewById(R.id.lkli_item_text)).getText()).append(';');
		return sb.toString();
	}

	AlfaSActLKli openLKli() {
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		// The list starts the about screen when opened; reading that intent also consumes it, so
		// later follow calls see the next one.
		assertEquals(AlfaSActAbout.class.getName(), shadowOf(lkli).getNextStartedActivity().getComponent().getClassName());
		return lkli;
	}

	/**
	 * Empty strings for both fields clear the search, as the end of the first test shows.
	 */
	void szukaj(AlfaSActLKli lkli, String miasto, String ulica) {
		click(lkli, R.id.lkli_head_szukaj);
		AlfaSActSzukaj sz = follow(lkli, AlfaSActSzukaj.class);
		((EditText) sz.findViewById(R.id.miastoEditText)).setText(miasto);
		((EditText) sz.findViewById(R.id.ulicaEditText)).setText(ulica);
		clickText(sz, "OK");
		returnResult(lkli, sz);
	}

	/**
	 * The search icon's background tells whether a filter is on: white without one, red with one.
	 */
	static int lupka(AlfaSActLKli lkli) {
		return ((ColorDrawable) lkli.findViewById(R.id.lkli_head_szukaj).getBackground()).getColor();
	}

	@Test
	public void searchFiltersListKeepsPatternsAcrossStartAndChooseClient() throws Exception {
		putKlienci();
		AlfaSActLKli lkli = openLKli();
		ListView list = lkli.findViewById(R.id.as_list);
		assertEquals(ALL, rows(list));
		assertEquals(Color.WHITE, lupka(lkli));

		szukaj(lkli, "Gdańsk", "Polna");
		assertEquals("Gamma Market;", rows(list));
		assertEquals(Color.RED, lupka(lkli));
		assertEquals("Gdańsk", PreferenceManager.getDefaultSharedPreferences(app).getString("Szukaj.Miasto", ""));

		// Stopping the database and clearing AlfaSStarted lets StartProc run a full start again;
		// db must then be taken anew from AlfaS.DBObj.
		db.StopDB();
		AlfaS.AlfaSStarted = false;
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
		lkli = openLKli();
		list = lkli.findViewById(R.id.as_list);
		assertEquals("Gamma Market;", rows(list));
		assertEquals(Color.RED, lupka(lkli));

		// The client chooser lists only the filtered client too, before and after its Szukaj
		// button.
		AlfaSActChooseKlientId ch = launch(AlfaSActChooseKlientId.class);
		assertEquals("Gamma Market;", rows((ListView) ch.findViewById(R.id.as_list)));
		clickText(ch, "Szukaj");
		assertEquals("Gamma Market;", rows((ListView) ch.findViewById(R.id.as_list)));

		szukaj(lkli, "", "");
		assertEquals(ALL, rows(list));
		assertEquals(Color.WHITE, lupka(lkli));
	}

	@Test
	public void clientCardShowsThreeTabsOfSelectedClient() throws Exception {
		putKlienci();
		put("INSERT INTO Osoba_Kontaktowa(id_rep, id_kli, id_oso, imie_nazwisko, funkcja, telefon) VALUES (?, 12, 1, ?, 'Szef', '501')", db.idRep, "Jan Żak");
		put("INSERT INTO Osoba_Kontaktowa(id_rep, id_kli, id_oso, imie_nazwisko, funkcja, telefon) VALUES (?, 12, 2, ?, 'Księgowa', '502')", db.idRep, "Ewa Łoś");
		AlfaSActLKli lkli = openLKli();
		ListView list = lkli.findViewById(R.id.as_list);
		rows(list);

		// With no client chosen the card shows an alert and starts nothing.
		click(lkli, R.id.lkli_head_klient);
		assertEquals("Wybierz najpierw klienta!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(lkli).getNextStartedActivity());

		// Child 1 is the second row, Beta Hurt (K2), the client with the two contacts.
		tap(list.getChildAt(1));
		click(lkli, R.id.lkli_head_klient);
		AlfaSActKli kli = follow(lkli, AlfaSActKli.class);
		wait(200);
		AlfaSActKliDaneAdr adr = follow(kli, AlfaSActKliDaneAdr.class);
		assertEquals("K2", ((EditText) adr.findViewById(R.id.kli_dane_adr_kod)).getText().toString());
		assertEquals("Gdańsk", ((EditText) adr.findViewById(R.id.kli_dane_adr_miasto)).getText().toString());
		assertEquals("Długa 2", ((EditText) adr.findViewById(R.id.kli_dane_adr_ulica)).getText().toString());
		// Each Dalej >> finishes a tab with a result; returnResult hands it to the card, which
		// then starts the next tab.
		clickText(adr, "Dalej >>");
		returnResult(kli, adr);

		AlfaSActKliDaneHandl handl = follow(kli, AlfaSActKliDaneHandl.class);
		assertEquals("58 555", ((EditText) handl.findViewById(R.id.kli_dane_hand_tel)).getText().toString());
		assertEquals("120.5", ((EditText) handl.findViewById(R.id.kli_dane_hand_dlug)).getText().toString());
		clickText(handl, "Dalej >>");
		returnResult(kli, handl);

		AlfaSActKliDaneUwagiKontakty uwagi = follow(kli, AlfaSActKliDaneUwagiKontakty.class);
		assertEquals("Dzwonić rano", ((EditText) uwagi.findViewById(R.id.kli_dane_uwagi_uwagi)).getText().toString());
		String kontakty = StartTest.texts(uwagi.findViewById(R.id.kli_kontakty));
		assertTrue(kontakty, kontakty.equals("Jan Żak\nEwa Łoś\n"));
		// << Wstecz from the third tab goes back to the trade tab, and OK there finishes the whole
		// card.
		clickText(uwagi, "<< Wstecz");
		returnResult(kli, uwagi);

		handl = follow(kli, AlfaSActKliDaneHandl.class);
		clickText(handl, "OK");
		returnResult(kli, handl);
		assertTrue(kli.isFinishing());
	}

	@Test
	public void mapFromRemarksTabCentresOnDeviceFix() throws Exception {
		putKlienci();
		AlfaSActKli._set_curKlientId = 13;
		AlfaSActKli kli = launch(AlfaSActKli.class);
		// Setting the tab index after launch but before the delayed tab start makes the card open
		// its third tab for client 13.
		kli.alfaSTabCurItem = 2;
		wait(200);
		AlfaSActKliDaneUwagiKontakty uwagi = follow(kli, AlfaSActKliDaneUwagiKontakty.class);
		clickText(uwagi, "Mapka");
		org.robolectric.android.controller.ActivityController<AlfaSMapActKli> c = Robolectric.buildActivity(AlfaSMapActKli.class, shadowOf(uwagi).getNextStartedActivity()).setup();
		AlfaSMapActKli mapa = c.get();
		MapView mv = mapa.findViewById(R.id.map_kli);
		// Before any location fix the map sits at zoom level 1.
		assertEquals(1, mv.getZoomLevel());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(54.352);
		fix.setLongitude(18.6466);
		fix.setTime(System.currentTimeMillis());
		// A GPS fix centres the map on it at zoom 15; E6 coordinates are degrees times one
		// million, so 54.352 becomes 54352000.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		assertEquals(15, mv.getZoomLevel());
		assertEquals(54352000, mv.getMapCenter().getLatitudeE6());
		assertEquals(18646600, mv.getMapCenter().getLongitudeE6());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Location updates are dropped on pause and registered again on resume.
		c.pause();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		c.resume();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		clickText(mapa, "Zamknij");
		assertTrue(mapa.isFinishing());
	}

	@Test
	public void cityAndStreetKeepTheirPlacesInTheClientLayer() throws Exception {
		putKlienci();
		// City and street are the third and fourth arguments and must come back in the third and
		// fourth out-values, each with a trailing % for prefix matching.
		db._klient.SetSzukajLKlientow("", "", "Gdańsk", "Polna", "", "", true);
		stringObj k = new stringObj(), n = new stringObj(), m = new stringObj(), u = new stringObj(), kp = new stringObj(), ni = new stringObj();
		db._klient.GetSzukajLKlientow(k, n, m, u, kp, ni, new boolObj());
		assertEquals("Gdańsk%", m.get());
		assertEquals("Polna%", u.get());
		assertEquals("Gamma Market;", rows((ListView) openLKli().findViewById(R.id.as_list)));
	}

	@Test
	public void clientCardOpensWhenPaymentFormIsEmpty() throws Exception {
		putKlienci();
		// An empty payment form must not stop the card from opening; the loaded client then has
		// 'g' as its form.
		put("UPDATE Klient SET dom_forma_platnosci = '' WHERE id = 12");
		AlfaSActKli._set_curKlientId = 12;
		AlfaSActKli kli = launch(AlfaSActKli.class);
		wait(200);
		AlfaSActKliDaneAdr adr = follow(kli, AlfaSActKliDaneAdr.class);
		assertEquals("K2", ((EditText) adr.findViewById(R.id.kli_dane_adr_kod)).getText().toString());
		assertEquals('g', kli.curKlient.domFormaPlatnosci);
	}

	@Test
	public void searchKeyboardKeyWithNoFieldFocusedIsDropped() throws Exception {
		AlfaSActSzukaj sz = launch(AlfaSActSzukaj.class);
		// With no field focused, ASKlawKey must drop the key and leave the city field empty.
		if (sz.getCurrentFocus() != null) sz.getCurrentFocus().clearFocus();
		assertNull(sz.getCurrentFocus());
		sz.ASKlawKey(android.view.KeyEvent.KEYCODE_A, 'a');
		assertEquals("", ((EditText) sz.findViewById(R.id.miastoEditText)).getText().toString());
	}
}

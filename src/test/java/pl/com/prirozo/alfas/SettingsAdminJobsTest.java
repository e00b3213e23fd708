/*
 * Robolectric tests that reach the settings, admin, About and licence, and test screens through
 * the client list's menu and choosers, change values there, and check what the program then reads
 * or does. lkli builds a client list and drops the About screen it starts; choose walks a chooser
 * to the screen behind one row; answerOK accepts the latest alert. Some tests route a local HTTP
 * server through the JVM's http proxy properties, and stopServer undoes that after each test.
 * Tests that kill the process or delete the database start the program again through StartProc
 * themselves.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welredex.ultralitejni12.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Settings, admin, about and licence, test screen; each from the client list's menu.
public class SettingsAdminJobsTest extends AlfaSTestBase {

	/**
	 * Holds the controller of the latest client list, so the activity stays referenced for the
	 * rest of a test.
	 */
	org.robolectric.android.controller.ActivityController<AlfaSActLKli> lkliCtl;
	HttpServer server;

	AlfaSActLKli lkli() {
		// setup runs the full create, start and resume cycle, so the list is loaded and the menu
		// can be clicked.
		lkliCtl = org.robolectric.Robolectric.buildActivity(AlfaSActLKli.class).setup();
		AlfaSActLKli a = lkliCtl.get();
		shadowOf(a).getNextStartedActivity();	// the start-mode About screen (licence gate)
		settle();
		return a;
	}

	// Opens the chooser that `from` started, picks row `row` by touch and OK, and hands its result back.
	static void choose(Activity from, Class<? extends Activity> chooser, int row) {
		// follow takes the chooser the activity started, and the row is found in item_group by
		// position. OK and returnResult hand the choice back, so the caller can follow the screen
		// it opens.
		Activity c = follow(from, chooser);
		tap(((ViewGroup) c.findViewById(R.id.item_group)).getChildAt(row));
		press(c, "OK");
		returnResult(from, c);
	}

	static void answerOK() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs what the button queued on the main looper, such as a following dialog.
		idle();
	}

	@Test
	public void settingsScreensChangeWhatTheCodeReads() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, ?, 'K7', 'Hurtownia', '', '', '', '', '', '', '', '', '')", db.idRep);
		AlfaSActLKli lkli = lkli();
		Class<?>[] screens = { AlfaSPrefsAlfasIni.class, AlfaSPrefsDodatki.class, AlfaSActChoiceImgUstawieniaInterf.class,
				AlfaSPrefsMM.class, AlfaSPrefsNumeracja.class, AlfaSActASProj.class, AlfaSPrefsInne.class };
		Activity[] a = new Activity[7];
		// Chooser rows 0 to 6 open the seven screens in the array's order. Row 2 opens the
		// interface chooser, which is left unfollowed here, so a[2] stays null until the loop
		// below.
		for (int i = 0; i < 7; i++) {
			shadowOf(lkli).clickMenuItem(R.id.menu_alfas_ustawienia);
			choose(lkli, AlfaSActChoiceImgUstawienia.class, i);
			if (i != 2) a[i] = follow(lkli, (Class<? extends Activity>) screens[i]);
		}
		// The ini screen must show the rep id the database uses.
		assertEquals(Integer.toString(db.idRep), ((EditTextPreference) pref(a[0], "AlfasIni.id")).getText());
		((ListPreference) pref(a[3], "MM.Pliki.Miejsce")).setValue("4");
		((ListPreference) pref(a[3], "MM.Pliki.Rozmiar")).setValue("Oryginalny rozmiar");
		((EditTextPreference) pref(a[4], "NumeracjaOffsety.ZA")).setText("100");
		assertNotNull(pref(a[6], "InneUstawienia.seven"));
		String[] keys = { "Towar.Lista.WysokoscMM", "LPozycji.Lista.WysokoscMM", "Klawiatura.Dzwiek", "Klient.Lista.WysokoscMM", "TowKat.Lista.WysokoscMM" };
		// Each of the five interface rows opens the same AlfaSPrefs class with a different set of
		// keys, shown by finding one key per screen. a is reused for these screens.
		for (int i = 0; i < 5; i++) {
			shadowOf(lkli).clickMenuItem(R.id.menu_alfas_ustawienia);
			choose(lkli, AlfaSActChoiceImgUstawienia.class, 2);
			choose(lkli, AlfaSActChoiceImgUstawieniaInterf.class, i);
			a[i] = follow(lkli, AlfaSPrefs.class);
			assertNotNull(pref(a[i], keys[i]));
		}
		((ListPreference) pref(a[2], "Klawiatura.Dzwiek")).setValue("2");
		((EditTextPreference) pref(a[3], "Klient.Lista.WysokoscMM")).setText("20");
		((EditTextPreference) pref(a[3], "Klient.Lista.WielkoscCzcionkiMM")).setText("7");

		// The loaders read the values written through the preference screens. Place 4 gives the
		// files directory as the picture folder, the original-size option gives ScaleType.CENTER,
		// and beep mode is 2.
		AlfaS.uGlb.LoadGlbVarFromPrefs();
		AlfaS.uGlb.LoadMMSizeFromPrefs();
		assertEquals(app.getFilesDir().getAbsolutePath() + "/", AlfaS.uGlb.glb_MMDir);
		assertEquals(android.widget.ImageView.ScaleType.CENTER, AlfaS.uGlb.glbMMSizeGet());
		assertEquals(2, AlfaS.uGlb.glb_KlawBeepMode);
		CDokument d = new CDokument();
		// java.util.Date counts years from 1900 and months from 0, so this is 29 August 2012. With
		// offset 100 for ZA, order 5 becomes 105 in the number.
		d.typDokumentu = "ZA"; d.nrZamowienia = 5; d.dataWystawienia = new java.util.Date(112, 7, 29);
		assertEquals("ZA 105/" + db.sIdRep + "/2012", Util_Dok.AS60_FormatOrderNum(d));
		// A new client list reads the list settings. 20 mm at the 160 dpi density expected here
		// gives 20 × 160 / 25.4 = 125.98, truncated to 125 px rows; the 7 mm text goes through
		// Util_Scr.mm2px.
		ListView list = lkli().findViewById(R.id.as_list);
		assertEquals((int) (20 * 160.0 / 25.4), list.getChildAt(0).getHeight());
		assertEquals(Util_Scr.mm2px(7), ((TextView) list.getChildAt(0).findViewById(R.id.lkli_item_text)).getTextSize(), 0.01);
	}

	@Test
	public void savedInterfaceSettingsAreStoredAndRestored() throws Exception {
		android.content.SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
		// Two preferences are stored first; only the list-height one is expected in the saved set
		// later.
		sp.edit().putString("Towar.Lista.WysokoscMM", "14").putString("Szukaj.Nazwa", "x").commit();
		AlfaSActLKli lkli = lkli();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_ustawienia);
		choose(lkli, AlfaSActChoiceImgUstawienia.class, 2);
		Activity interf = follow(lkli, AlfaSActChoiceImgUstawieniaInterf.class);
		assertTrue(find(interf.getWindow().getDecorView(), "Zapisane ustawienia").getHeight() < 200);
		// Without the configuration row the button starts nothing and shows an alert whose message
		// contains the checked word.
		press(interf, "Zapisane ustawienia");
		assertNull(shadowOf(interf).getNextStartedActivity());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("wy\u0142\u0105czony"));
		answerOK();

		// The configuration is read again, so the same button now opens the saved-settings screen.
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, 'PROGRAM', 'USTAWSYSON', 1)");
		AlfaS.uGlb.uKonf.ReadDBConfig();
		press(interf, "Zapisane ustawienia");
		AlfaSActSysUstawien sys = follow(interf, AlfaSActSysUstawien.class);
		press(sys, "Zapisz");
		settle();
		// Saving writes one header for the rep and an item for the stored height, but nothing for
		// the Szukaj.Nazwa key.
		assertEquals(1, count("SELECT count(*) FROM Mob_Ust_Nag WHERE id_rep = " + db.idRep));
		assertEquals(1, count("SELECT count(*) FROM Mob_Ust_Poz WHERE klucz = 'Towar.Lista.WysokoscMM' AND wart = '14'"));
		assertEquals(0, count("SELECT count(*) FROM Mob_Ust_Poz WHERE klucz = 'Szukaj.Nazwa'"));
		// The preference is changed to 30, so restoring the saved row must bring back 14.
		sp.edit().putString("Towar.Lista.WysokoscMM", "30").commit();
		ListView list = sys.findViewById(R.id.as_list);
		tap(list.getChildAt(0));
		press(sys, "Wybierz");
		answerOK();
		assertEquals("14", sp.getString("Towar.Lista.WysokoscMM", ""));
		assertEquals("Odtworzono ustawienia interfejsu.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void adminDeletesDatabaseAfterPinShowsMMFolderAndCopiesDatabase() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, ?, 'K7', 'Hurtownia', '', '', '', '', '', '', '', '', '')", db.idRep);
		AlfaSActLKli lkli = lkli();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_inne_admin);
		choose(lkli, AlfaSActChoiceImgAdmin.class, 1);
		AlfaSActAdminCleanMMDir mm = follow(lkli, AlfaSActAdminCleanMMDir.class);
		// Row 1 of the admin chooser shows the default picture folder.
		assertEquals("/sdcard/alfaspic/", ((TextView) mm.findViewById(R.id.t_mm_dir)).getText().toString());

		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_inne_admin);
		choose(lkli, AlfaSActChoiceImgAdmin.class, 2);
		AlfaSActAdminCopyDB2Serwis cp = follow(lkli, AlfaSActAdminCopyDB2Serwis.class);
		// The copy goes to alfas.udb on external storage, and the state text must report success
		// and the path.
		press(cp, "Kopiuj baz\u0119");
		java.io.File copy = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "alfas.udb");
		assertTrue(((TextView) cp.findViewById(R.id.adm_copydb_state)).getText().toString().contains("Baza zosta\u0142a skopiowana na kart\u0119 pami\u0119ci!\n\n" + copy));
		// The copy is opened as a separate database connection and must hold client 7; release
		// frees it before the test goes on.
		com.welredex.ultralitejni12.Connection c = DatabaseManager.connect(DatabaseManager.createConfigurationFile(copy.getPath()));
		com.welredex.ultralitejni12.ResultSet rs = c.prepareStatement("SELECT count(*) FROM Klient WHERE id = 7").executeQuery();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		c.release();
		// After the copy the refreshed client list shows no rows, while db, taken again from
		// AlfaS.DBObj, still finds client 7.
		lkli.refresh();
		assertEquals(0, lkli.vList.getCount());
		db = AlfaS.DBObj;
		assertEquals(1, count("SELECT count(*) FROM Klient WHERE id = 7"));

		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_inne_admin);
		choose(lkli, AlfaSActChoiceImgAdmin.class, 0);
		AlfaSActAdminDelDB del = follow(lkli, AlfaSActAdminDelDB.class);
		TextView pin = del.findViewById(R.id.adm_deldb_kod_oper);
		// A PIN one above the valid one must be refused with an alert and must leave client 7 in
		// place.
		pin.setText(Integer.toString(Util_Sys.AdminOperPIN(Util_Sys.PIN_DELBAZA) + 1));
		press(del, "Usu\u0144 dane");
		assertEquals("Nieprawid\u0142owy PIN!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerOK();
		assertEquals(1, count("SELECT count(*) FROM Klient WHERE id = 7"));
		pin.setText(Integer.toString(Util_Sys.AdminOperPIN(Util_Sys.PIN_DELBAZA)));
		// With the valid PIN, the first OK confirms deletion, which must remove the database file;
		// the second OK must kill the process.
		press(del, "Usu\u0144 dane");
		answerOK();
		assertFalse(new java.io.File(AlfaS.DBObj.getDBPathName()).exists());
		answerOK();
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The started flag is cleared so StartProc starts the program over, as after a real
		// restart. The new database has three clients, none with id 7.
		AlfaS.AlfaSStarted = false;
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
		assertEquals(3, count("SELECT count(*) FROM Klient"));
		assertEquals(0, count("SELECT count(*) FROM Klient WHERE id = 7"));
	}

	@Test
	public void aboutShowsRepAndImeiAndLicenceDownloadIsRefused() throws Exception {
		put("INSERT INTO Reprezentant(id, kod, imie, nazwisko, status) VALUES (?, 'R1', 'Jan', 'Kowalski', 0)", db.idRep);
		// GetRep loads the inserted rep into curRep, so the About screen can show its name.
		db.GetRep(db.curRep);
		List<String> asked = new ArrayList<>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The server records each requested URI and answers 404 with no body, so every download
		// attempt fails and is counted.
		server.createContext("/", x -> { asked.add(x.getRequestURI().toString()); x.sendResponseHeaders(404, -1); x.close(); });
		server.start();
		// With these properties the platform's HTTP client sends plain HTTP requests to the local
		// server, whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));

		AlfaSActLKli lkli = lkli();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_o_programie);
		AlfaSActAbout about = follow(lkli, AlfaSActAbout.class);
		String screen = StartTest.texts(about.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Wersja " + app.getString(R.string.ver_name) + "\nPrzedstawiciel:\nJan Kowalski\n(" + db.sIdRep + ")\nIMEI:\n000000000000000\n"));
		press(about, "Licencja");
		AlfaSActLicencja lic = follow(about, AlfaSActLicencja.class);
		assertEquals("Brak licencji!", ((TextView) lic.findViewById(R.id.lic_status)).getText().toString());
		press(lic, "Pobierz pliki konfiguracyjne");
		// Exactly one request is made, for the ini file named after the device IMEI. After it
		// fails, the ini status shows the error, the licence-file status keeps its pending text,
		// and no ini file is written.
		assertEquals(Arrays.asList("http://www.licserver.example/AS70/lic/000000000000000.ini"), asked);
		assertEquals("B\u0142\u0105d!", ((TextView) lic.findViewById(R.id.status_alfas_ini)).getText().toString());
		assertEquals("Trwa pobieranie...", ((TextView) lic.findViewById(R.id.status_lic_file)).getText().toString());
		assertFalse(new java.io.File("/data/data/pl.com.prirozo.alfas/alfas.ini").exists());
		press(about, "OK");
		// OK ends About with result code -99. The result is not handed back here, so the client
		// list does not finish.
		assertEquals(-99, shadowOf(about).getResultCode());
		assertFalse(lkli.isFinishing());
	}

	@Test
	public void testScreenShowsScreenClassDensityAndStorage() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		AlfaSActLKli lkli = lkli();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_test);
		AlfaSActTest t = follow(lkli, AlfaSActTest.class);
		android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
		assertEquals("This is normal screen. ( " + dm.widthPixels + " x " + dm.heightPixels + " )", ((TextView) t.findViewById(R.id.t_test0)).getText().toString());
		assertEquals("This is medium density screen. ( " + dm.xdpi + " x " + dm.ydpi + " )", ((TextView) t.findViewById(R.id.t_test1)).getText().toString());
		assertEquals("Karta SD OK!", ((TextView) t.findViewById(R.id.t_test2)).getText().toString());
		assertEquals("bsnp: 48, tsn: 16", ((TextView) t.findViewById(R.id.t_test3)).getText().toString());
		press(t, "OK");
		assertTrue(t.isFinishing());
	}

	@After
	public void stopServer() {
		// server is null in tests that did not start one.
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// File.delete removes a directory only when it is empty and returns false otherwise, so a
		// directory still holding files stays in place.
		new java.io.File("/data/data/PL.COM.PRIROZO.ALFAS").delete();	// both left empty by the refused download (config 151)
		new java.io.File("/data/data/pl.com.prirozo.alfas").delete();
	}

	static android.preference.Preference pref(Activity a, String key) {
		// The activity must be a PreferenceActivity; findPreference returns null for an unknown
		// key.
		return ((PreferenceActivity) a).findPreference(key);
	}

	@Test
	public void repTypeFromItsRecordChoosesTheDocumentTypes() throws Exception {
		// The rep's status 99 must become glb_typRepa. With it, allowKP4Dok stays false even
		// though the row allowing KP is set to 1 and read.
		put("INSERT INTO Reprezentant(id, kod, imie, nazwisko, status) VALUES (?, 'R1', 'Jan', 'Kowalski', 99)", db.idRep);
		Util_Glb_Konf.ConfigItemRec r = AlfaS.uGlb.uKonf.DBConfigRec[Util_Glb_Konf.ALLOW_KP_TO_DOK_PH];
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, ?, ?, 1)", r.sec, r.item);
		AlfaS.uGlb.uKonf.ReadDBConfig();
		assertEquals(99, AlfaS.uGlb.glb_typRepa);
		assertFalse(AlfaS.uGlb.uKonf.allowKP4Dok);
	}

	@Test
	public void copyDatabaseErrorIsShownBeforeTheProgramStops() {
		AlfaSActLKli lkli = lkli();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_inne_admin);
		choose(lkli, AlfaSActChoiceImgAdmin.class, 2);
		AlfaSActAdminCopyDB2Serwis cp = follow(lkli, AlfaSActAdminCopyDB2Serwis.class);
		// Deleting the empty external storage directory leaves no card to copy to. File.delete
		// fails, and the assertion stops the test, if the directory is not empty.
		assertTrue(android.os.Environment.getExternalStorageDirectory().delete());	// no card
		press(cp, "Kopiuj baz\u0119");
		// The error alert appears and the state text reports no copy, but the process is killed
		// only after OK.
		assertEquals("B\u0142\u0105d nr -1 :(. Program z przyczyn bezpiecze\u0144stwa zostanie zatrzymany!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(((TextView) cp.findViewById(R.id.adm_copydb_state)).getText().toString().contains("skopiowana"));
		assertFalse(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
		answerOK();
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void keyboardBeepReleasesItsPlayerWhenDone() {
		// Every media source reports a 100 ms duration, so playback can end while the looper runs;
		// the listener collects each player created.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
		List<android.media.MediaPlayer> made = new ArrayList<>();
		org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((mp, sh) -> made.add(mp));
		AlfaS.uGlb.glb_KlawBeepMode = 2;
		AlfaS.util.uSys.Beep();
		settle();
		assertEquals(1, made.size());
		// END is the state Robolectric reports after release, so exactly one player was made and
		// then released.
		assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
	}
}

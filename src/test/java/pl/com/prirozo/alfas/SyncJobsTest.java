/*
 * Robolectric tests of synchronisation, picture downloads, upgrades and the background service,
 * backed by a local HTTP server that answers by request path from the served map. proxy routes the
 * JVM's plain HTTP requests to that server, so any host the program names reaches it. cleanUp
 * removes the files the tests create and deletes only the directories that topNew found missing
 * when the test instance was made. waitFor polls while idling the main looper, since downloads run
 * on other threads.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welredex.ultralitejni12.StreamHTTPParms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SyncJobsTest extends AlfaSTestBase {
	/**
	 * INI is where the program reads its server endpoints; APK is where the upgrade download is
	 * expected.
	 */
	static final File INI = new File("/data/data/pl.com.prirozo.alfas/alfas.ini"), APK = new File("/sdcard/a.apk");
	/**
	 * Computed when the test instance is built, before any test creates folders. Each holds the
	 * highest missing ancestor, or null when the parent already exists.
	 */
	final File iniTop = topNew(INI), sdTop = topNew(APK), upTop = topNew(new File("/SDCARD/a.apk"));
	/**
	 * Maps a request path to the bytes served; a path missing from the map answers 404.
	 */
	final Map<String, byte[]> served = new HashMap<>();
	HttpServer srv;
	ServiceController<AlfaSService> svc;

	@Before
	public void startServer() throws Exception {
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", ex -> {
			byte[] b = served.get(ex.getRequestURI().getPath());
			// Length -1 sends the 404 with no body; otherwise the exact length is declared before
			// the bytes are written.
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) ex.getResponseBody().write(b);
			ex.close();
		});
		srv.start();
	}

	@After
	public void cleanUp() {
		srv.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// The service's timer is cancelled only when a test built the service. The static task
		// reference is cleared so the next test starts without one.
		if (svc != null) svc.get().ASSTimer.cancel();
		AlfaS.ASS_Task = null;
		rmUp(INI, iniTop);
		rmUp(new File("/sdcard/alfaspic/-"), sdTop);
		rmUp(new File("/sdcard/av.txt"), sdTop);
		rmUp(APK, sdTop);
		rmUp(new File("/SDCARD/a.apk"), upTop);
	}

	static File topNew(File f) {
		File t = null;
		// Walks up while each parent is missing and remembers the last one; for /a/b/c.txt with
		// only /a present, it returns /a/b.
		for (File p = f.getParentFile(); p != null && !p.exists(); p = p.getParentFile()) t = p;
		return t;
	}

	static void rmUp(File f, File top) {
		f.delete();
		// Deletes parents upwards until one cannot be deleted, because it is not empty or is
		// missing, or until top itself is deleted. With top null, no directory is removed.
		for (File p = f.getParentFile(); top != null && p != null && p.delete() && !p.equals(top); p = p.getParentFile());
	}

	void restart() {
		db.StopDB();
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
	}

	static void waitFor(BooleanSupplier c) throws Exception {
		// Runs up to 500 rounds of a 20 ms sleep plus idle, about ten seconds, before the final
		// assertion fails.
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(c.getAsBoolean());
	}

	static void clickText(Activity a, String text) {
		ArrayList<View> v = new ArrayList<>();
		// Takes the first view whose text contains the given string, and throws if none does.
		a.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
		v.get(0).performClick();
		idle();
	}

	AlfaSActLKli clientList() {
		AlfaSActLKli lkli = launch(AlfaSActLKli.class);
		// Consumes the About screen started on a fresh start, so later follow calls find the
		// screen opened from the menu.
		shadowOf(lkli).getNextStartedActivity();
		return lkli;
	}

	<T extends Activity> T upgradeChoice(AlfaSActLKli lkli, int item, Class<T> c) {
		// Opens the upgrade chooser from the menu, taps a row, presses OK and hands the result
		// back, so the client list opens the chosen screen.
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_apgrejd);
		AlfaSActChoiceImgApgrejd ch = follow(lkli, AlfaSActChoiceImgApgrejd.class);
		tap(((android.view.ViewGroup) ch.findViewById(R.id.item_group)).getChildAt(item));
		clickText(ch, "OK");
		returnResult(lkli, ch);
		return follow(lkli, c);
	}

	void appRunning(boolean on) {
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.baseActivity = new ComponentName(app, AlfaSActLKli.class);
		// Makes ActivityManager report either one running task whose base is the client list, or
		// none.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(on ? Collections.singletonList(t) : new ArrayList<>());
	}

	@Test
	public void syncUploadClosesDocumentsClearsStatusAndRefreshesClients() throws Exception {
		INI.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(INI)) {
			w.write("1\nhost=127.0.0.1;port=2439\nhost=127.0.0.1;port=2440\n");
		}
		// The restart makes the program read the new ini file.
		restart();
		AlfaSActLKli lkli = clientList();
		// The client and its status row are added after the list opened, so the list shows none
		// until it is refreshed after the sync.
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, 1, 'K7', 'Hurtownia', '', 'Łódź', '', '', '', '', '', '', '')");
		put("INSERT INTO Klient_Status_nosync(id_kli, status) VALUES (7, 3)");
		konf(137, 1);
		AS_DokHandl dok = new AS_DokHandl("ZA");
		dok.setKlient(7);
		// Saving and committing a ZA document gives the sync a document that must end up closed.
		assertEquals(0, dok.AS_Dok_Save());
		assertEquals(0, dok.AS_Dok_Commit());
		assertEquals(0, lkli.vList.getCount());

		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_synchro);
		AlfaSActSynch s = follow(lkli, AlfaSActSynch.class);
		clickText(s, "Lokalna");
		clickText(s, "Synchronizuj");
		DBLib_Synch sy = (DBLib_Synch) db._synch;
		// Joining the sync thread and idling lets its results reach the screen before the checks.
		sy.SyncThread.join();
		idle();

		StreamHTTPParms sp = sy.syncParms.getStreamParms();
		// Host and port are private in StreamHTTPParms and are read by reflection.
		Field host = StreamHTTPParms.class.getDeclaredField("_host"), port = StreamHTTPParms.class.getDeclaredField("_port");
		host.setAccessible(true);
		port.setAccessible(true);
		assertEquals("127.0.0.1", host.get(sp));
		assertEquals(2440, port.get(sp));
		assertEquals(100, s.vProgressBar.getProgress());
		assertEquals("\nWysłano: 0.0 KB", s.vSynchStateWys.getText().toString());
		assertNotNull(s.vImage.getDrawable());
		assertEquals("Synchronizacja powiodła się!", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		// The sync must leave one request row for clients and price lists, clear the status table,
		// close the document and keep the configuration value set earlier.
		assertEquals(1, count("SELECT count(1) FROM Synch_Req_allsync WHERE id_rep = 1 AND do_klienci = 1 AND do_cenniki = 1"));
		assertEquals(0, count("SELECT count(1) FROM Klient_Status_nosync"));
		assertEquals(AS_DokState.AS_DOK_CLOSED, new AS_DokHandl(dok.idDok).state);
		assertEquals(1, AlfaS.uGlb.uKonf.ReadDBConfigInt(137));
		// Handing the sync result back refreshes the client list, which now shows client 7.
		returnResult(lkli, s);
		settle();
		assertEquals(1, lkli.vList.getCount());
	}

	/**
	 * Builds an in-memory zip with one entry holding the given bytes. Closing the stream writes
	 * the central directory before the bytes are taken.
	 */
	static byte[] zip(String name, byte[] data) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry(name));
			z.write(data);
		}
		return b.toByteArray();
	}

	static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Writes a blank RGB image of the given size, so the size of the bitmap on the picture
		// screen shows which file was loaded.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", b);
		return b.toByteArray();
	}

	void konf(int nr, int val) throws Exception {
		Util_Glb_Konf.ConfigItemRec c = AlfaS.uGlb.uKonf.DBConfigRec[nr];
		// The row id equals the entry index, and the group and key come from that entry.
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (?, ?, ?, ?)", nr, c.sec, c.item, val);
	}

	void proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(srv.getAddress().getPort()));
	}

	@Test
	public void pendingPicturePackageIsDownloadedUnzippedAndShownForProduct() throws Exception {
		// t5 is served only inside the zip, at 4 × 3, and t6 only directly from the server, at 2 ×
		// 2, so each picture's size shows where it came from.
		byte[] z = zip("towary/t5.png", png(4, 3));
		served.put("/mm/pics.zip", z);
		served.put("/alfaspic/towary/t6.png", png(2, 2));
		proxy();
		konf(137, 1);
		konf(150, 1);
		// PriroZo row 101 holds the base address the picture package is fetched from.
		put("INSERT INTO PriroZo(id, value) VALUES (101, ?)", "http://127.0.0.1:" + srv.getAddress().getPort() + "/mm/");
		String f = "INSERT INTO ASFile(id_rep_file, id_file, sciezka, rozmiar_pliku, status, typ, data_modyfikacji) VALUES (32000, ?, ?, ?, 0, 'mmz', ?)";
		put(f, 1, "pics.zip", z.length, new Date());
		put(f, 2, "old.zip", 10, new Date());
		// old.zip already has a download log row, so only pics.zip is offered.
		put("INSERT INTO ASFile_DownloadLog(id_rep_file, id_file, download_time) VALUES (32000, 2, ?)", new Date());
		for (int i = 5; i <= 6; i++) {
			put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (?, ?, ?, 12.5, 23, 3, 0)", i, "T" + i, "Kawa" + i);
			// The stored picture paths are upper case with backslashes, while the files are
			// expected under towary in lower case.
			put("INSERT INTO Towar_mm(id_tow, mm_sciezka) VALUES (?, ?)", i, "TOWARY\\T" + i + ".PNG");
		}
		restart();
		// Place 4 makes the files directory the picture folder, as tv_mm_dir then shows.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("MM.Pliki.Miejsce", "4").commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		AlfaSActLKli lkli = clientList();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_synchro_mm);
		AlfaSActSynchMM mm = follow(lkli, AlfaSActSynchMM.class);
		assertEquals("WiFi - OK!", mm.tv_conn_typ.getText().toString());
		String dir = app.getFilesDir().getAbsolutePath() + "/";
		assertEquals(dir, mm.tv_mm_dir.getText().toString());
		assertEquals(1, mm.lv_lista_plikow.getChildCount());
		View row = mm.lv_lista_plikow.getChildAt(0);
		assertEquals("pics.zip", ((TextView) row.findViewById(R.id.nazwa_pliku)).getText().toString());
		row.performClick();
		clickText(mm, "Pobierz");
		// The download runs off the main thread, so waitFor polls until the state text reaches its
		// final value. The zip and its unpacked picture must then be in the folder.
		waitFor(() -> "Zakończono!".equals(mm.tv_synch_state.getText().toString()));
		assertEquals(z.length, new File(dir + "pics.zip").length());
		assertTrue(new File(dir + "towary/t5.png").isFile());

		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_magazyn);
		AlfaSActLMagazyn mag = follow(lkli, AlfaSActLMagazyn.class);
		settle();
		// Row 0 shows t5 from the zip at 4 × 3, and row 1 shows t6, fetched when opened, at 2 × 2,
		// which is then saved in the folder.
		for (int i = 0; i < 2; i++) {
			tap(mag.vList.getChildAt(i));
			click(mag, R.id.obrazek);
			Bitmap b = ((BitmapDrawable) follow(mag, AlfaSActObrazek.class).picView.getDrawable()).getBitmap();
			assertEquals(4 - 2 * i, b.getWidth());
			assertEquals(3 - i, b.getHeight());
		}
		assertTrue(new File(dir + "towary/t6.png").isFile());
	}

	@Test
	public void upgradeChecksVersionDownloadsApkForInstallerAndOpensPage() throws Exception {
		proxy();
		APK.getParentFile().mkdir();
		svc = Robolectric.buildService(AlfaSService.class).create().startCommand(0, 1);
		appRunning(true);
		AlfaSActLKli lkli = clientList();
		AlfaSActUpgrade up = upgradeChoice(lkli, 0, AlfaSActUpgrade.class);

		clickText(up, "Sprawdź");
		// With no av.txt served the check shows ???; once the file is served, its first line
		// becomes the new version.
		waitFor(() -> "???".equals(up.vNewVer.getText().toString()));
		served.put("/av.txt", "7.1.000\nopis\n".getBytes());
		clickText(up, "Sprawdź");
		waitFor(() -> "7.1.000".equals(up.vNewVer.getText().toString()));

		byte[] apk = "PK apk".getBytes();
		served.put("/a.apk", apk);
		// The APK is downloaded to /sdcard/a.apk and handed to the package installer through
		// ACTION_VIEW, and the file must match the served bytes.
		clickText(up, "Instaluj");
		waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
		Intent i = shadowOf(up).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("file:///sdcard/a.apk", i.getData().toString());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertArrayEquals(apk, Files.readAllBytes(APK.toPath()));

		AlfaSActUpgradeHtml h = upgradeChoice(lkli, 1, AlfaSActUpgradeHtml.class);
		WebView wv = h.findViewById(R.id.apgrejd_html);
		// The second chooser row loads a page into the WebView, and the refresh button reloads it
		// once.
		assertEquals("http://www.updates.example/ebf/ebf.html", shadowOf(wv).getLastLoadedUrl());
		clickText(h, "Odśwież");
		assertEquals(1, shadowOf(wv).getReloadInvocations());
	}

	@Test
	public void serviceStartedByStartProcRunsQueueAndStopsWhenAppIsGone() throws Exception {
		db.StopDB();
		AlfaS.AlfaSStarted = false;
		// Building the start activity must start the program and request the service. That intent
		// then builds the service, whose instance must become AlfaS.ASS_Task.
		Robolectric.buildActivity(AlfaSAAAppStartAct.class).setup();
		settle();
		db = AlfaS.DBObj;
		assertTrue(AlfaS.AlfaSStarted);
		Intent si = shadowOf(app).getNextStartedService();
		assertEquals(AlfaSService.class.getName(), si.getComponent().getClassName());
		svc = Robolectric.buildService(AlfaSService.class, si).create().startCommand(0, 1);
		AlfaSService s = svc.get();
		assertSame(s, AlfaS.ASS_Task);

		appRunning(true);
		// With the program running, the test task is queued and run; the queue must drain and the
		// service keep running.
		s.ASS_AddTask(null, AlfaSService.TEST_TASK, 0);
		assertTrue(s.Run_ASS_Proc());
		waitFor(() -> s.qTask.isEmpty());
		assertFalse(shadowOf(s).isStoppedBySelf());

		// With no running task, the next run must stop the service itself and show a toast.
		appRunning(false);
		s.Run_ASS_Proc();
		waitFor(() -> shadowOf(s).isStoppedBySelf());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Serwis t\u0142a programu"));
	}

	@Test
	public void fileDownloadListKeepsEachFileItCounts() throws Exception {
		String f = "INSERT INTO ASFile(id_rep_file, id_file, sciezka, rozmiar_pliku, status, typ, data_modyfikacji) VALUES (32000, ?, ?, ?, 0, 'mmz', ?)";
		put(f, 1, "a.zip", 10, new Date(System.currentTimeMillis() - 60000));
		put(f, 2, "b.zip", 20, new Date());
		AlfaSActLTrasa tr = launch(AlfaSActLTrasa.class);
		// The route screen only lends its list view; OpenList loads the ASFile rows and settle
		// lets the load finish.
		AlfaSDBListASFile l = new AlfaSDBListASFile(tr.vList);
		l.OpenList();
		settle();
		// Both rows are kept, with the newer b.zip first and file 1 second.
		assertEquals(2, l.mListlen);
		assertEquals("b.zip", l.getElem(0).str0);
		assertEquals(1, l.getElem(1).id0);
	}

	@Test
	public void serviceStartedTwiceRunsOnAndStopsItsCheckWhenDestroyed() throws Exception {
		svc = Robolectric.buildService(AlfaSService.class).create().startCommand(0, 1).startCommand(0, 2);
		AlfaSService s = svc.get();
		svc.destroy();
		// TimerTask.cancel returns true only when it stops a pending run, so false here means no
		// run was left pending after destroy.
		assertFalse(s.ASSTimerTask.cancel());	// the minute's check no longer fires
	}

	@Test
	public void pictureFetchedIntoNewFolderIsSavedAndShown() throws Exception {
		served.put("/alfaspic/towary/t6.png", png(2, 2));
		proxy();
		konf(137, 1);
		konf(150, 1);
		put("INSERT INTO Towar(id, kod, nazwa, cena, stawka_VAT, na_magazynie, status) VALUES (6, 'T6', 'Kawa6', 12.5, 23, 3, 0)");
		put("INSERT INTO Towar_mm(id_tow, mm_sciezka) VALUES (6, ?)", "TOWARY\\T6.PNG");
		// Here the place is stored before the restart. towary does not yet exist under the files
		// directory, so fetching t6 must create it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("MM.Pliki.Miejsce", "4").commit();
		restart();
		AlfaSActLKli lkli = clientList();
		shadowOf(lkli).clickMenuItem(R.id.menu_alfas_magazyn);
		AlfaSActLMagazyn mag = follow(lkli, AlfaSActLMagazyn.class);
		settle();
		tap(mag.vList.getChildAt(0));
		click(mag, R.id.obrazek);
		assertNotNull(follow(mag, AlfaSActObrazek.class).picView.getDrawable());
		assertTrue(new File(app.getFilesDir(), "towary/t6.png").isFile());
	}
}

/*
 * A Robolectric test that starts the program from its launcher intent over a database holding one
 * client and a rep, then follows the chain from the start activity to the client list with the
 * About screen on top. texts flattens a view tree into its visible strings for assertions and
 * printing. savePng draws the About screen to a PNG; native graphics mode lets that drawing
 * produce real pixels. Closing About without a licence must finish the client list and then the
 * start activity.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

// The README's start command: the app started from its launcher as Android does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AlfaSTestBase {

	@Test
	public void launcherReachesClientListWithAboutOnTopAndClosesWithoutLicence() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, ulica, miasto, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, fax, uwagi)"
				+ " VALUES (7, ?, 'K7', ?, 'Piotrkowska 1', ?, '90-001', '7', '', '', '', '', '')", db.idRep, "Hurtownia Żółć", "Łódź");
		put("INSERT INTO Reprezentant(id, kod, imie, nazwisko, status) VALUES (?, 'R1', 'Jan', 'Kowalski', 0)", db.idRep);
		// The database is stopped and the started flag cleared, so the launch runs the program's
		// full start.
		db.StopDB();
		AlfaS.AlfaSStarted = false;

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, AlfaSAAAppStartAct.class.getName());
		AlfaSAAAppStartAct start = Robolectric.buildActivity(AlfaSAAAppStartAct.class, launcher).setup().get();
		// The start activity starts nothing at once. Only after the main looper idles for one
		// second is the program started and its service requested.
		assertNull(shadowOf(start).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(AlfaS.AlfaSStarted);
		assertEquals(AlfaSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		AlfaSActLKli lkli = follow(start, AlfaSActLKli.class);
		ListView list = lkli.findViewById(R.id.as_list);
		assertEquals(1, list.getCount());
		AlfaSActAbout about = follow(lkli, AlfaSActAbout.class);
		String screen = texts(about.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Wersja " + app.getString(R.string.ver_name)));
		assertTrue(screen, screen.contains("Jan Kowalski"));
		assertTrue(screen, screen.contains(AlfaS.uGlb.devImei));
		System.out.println("Ekran (AlfaSActAbout nad AlfaSActLKli):\n" + screen + "\nLista klientów:\n" + texts(list));
		savePng(about, "target/start-screen.png");

		// Without a licence, OK gives result -99 and a toast. Handing that result back makes the
		// client list finish, and handing its result back finishes the start activity.
		about.onOK(null);
		assertEquals(-99, shadowOf(about).getResultCode());
		assertEquals("Nieprawidłowy plik licencji programu!!", ShadowToast.getTextOfLatestToast());
		returnResult(lkli, about);
		assertTrue(lkli.isFinishing());
		returnResult(start, lkli);
		assertTrue(start.isFinishing());
	}

	/**
	 * Walks the tree depth first and returns each non-empty TextView's text followed by a newline.
	 * Buttons and edit fields count, since they extend TextView.
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "\n" : "";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	static void savePng(Activity a, String file) throws Exception {
		View root = a.getWindow().getDecorView();
		// The window is measured and laid out at exactly 480 × 800, so the drawing has that size
		// whatever the test display is. The quality argument is ignored for the lossless PNG
		// format.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

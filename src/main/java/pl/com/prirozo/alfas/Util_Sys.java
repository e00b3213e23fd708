/*
 * Gathers device-level helpers: reading the phone's device id, playing the key-click sound,
 * killing the process, computing day-dependent administrative PINs, exporting and importing a
 * fixed set of UI preferences as key/value string pairs, and copying files. GetPrefs and SetPrefs
 * share the default SharedPreferences of AlfaS.ctx, so a list read by one can be written back by
 * the other. Most methods report status through an int return, 0 on success and negative on
 * failure.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

public class Util_Sys {
	public static final int PIN_DELBAZA = 110;
	public static final int PIN_DELBUFOR = 120;
	public static final int PIN_CHANGE_DOK_IDS = 130;
	public static final int PREFS_UI = 101;

	public final int ANDROID_VER;
	public final int DISPATCH_KEY_FROM_IME;

	Util_Sys() {
		ANDROID_VER = Build.VERSION.SDK_INT;
		// The key code depends on the API level, so it is fixed once per instance at construction
		// and never changes afterwards.
		if (ANDROID_VER < Build.VERSION_CODES.JELLY_BEAN)
			DISPATCH_KEY_FROM_IME = 1011;
		else
			DISPATCH_KEY_FROM_IME = 11;
	}

	/**
	 * Writes the device id into the caller's holder. If the telephony service yields null, a fixed
	 * fifteen-character string is stored instead, so imei never ends up holding null. The return
	 * value is always 0.
	 */
	public int ReadIMEI(Activity activity, stringObj imei) {
		TelephonyManager mngr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiLoc = mngr.getDeviceId();
		if (imeiLoc == null)
			imei.set("000000000000000");
		else
			imei.set(imeiLoc);

		return 0;
	}

	public void Beep() {
		switch (AlfaS.uGlb.glb_KlawBeepMode) {
		case 1: // bez dzwieku
			break;
		default:
			// A new player is created for each beep and released in its completion listener. If
			// create returns null, the beep is skipped without error.
			MediaPlayer mp = MediaPlayer.create(AlfaS.ctx, R.raw.klaw_klik);
			if (mp != null) {
				mp.setVolume((float) 0.1, (float) 0.1);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer m) {
						m.release();
					}
				});
				mp.start();
			}
			break;
		}
	}

	public static void FinishApp() {
		// Kills the current process directly, so no activity lifecycle callbacks run after this
		// call.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	// PIN administracyjny zalezny od biezacego dnia i miesiaca
	public static int AdminOperPIN(int ktoryPin) {
		long PIN = 0;
		Date now = new Date();
		long dzien = now.getDate(), miesiac = now.getMonth() + 1;

		long tmp;
		// Example for PIN_DELBAZA on day 1 of month 1: (31 % 17) * 3 = 42 and (17 % 13) * 100 =
		// 400, so tmp = 442 and PIN = 442, which is below 1000 and is raised to 3442. An unknown
		// ktoryPin leaves PIN at 0.
		switch (ktoryPin) {
		case PIN_DELBAZA:
			tmp = (((31 * dzien) % 17) * 3) + (((17 * miesiac) % 13) * 100);
			PIN = tmp - (tmp / 10000);
			if (PIN < 1000)
				PIN += 3000;
			break;
		case PIN_DELBUFOR:
			tmp = (((55 * dzien) % 11) * 5) + (((3 * miesiac) % 3) * 195);
			PIN = tmp - (tmp / 10000);
			if (PIN < 1000)
				PIN += 5000;
			break;
		case PIN_CHANGE_DOK_IDS:
			tmp = (((71 * dzien) % 13) * 7) + (((13 * miesiac) % 7) * 131);
			PIN = tmp % 10000;
			if (PIN < 1000)
				PIN += 7000;
			break;
		}
		return (int) PIN;
	}

	/**
	 * Matches the key exactly and case-sensitively against a fixed list of UI setting names. The
	 * type argument does not affect the result.
	 */
	private static boolean prefOfType(String key, int type) {
		String[] uiKeys = { "LPlatnosci.Lista.WysokoscMM",
				"LDokum.Lista.WysokoscMM", "Klient.Lista.WysokoscMM",
				"KlawiaturaAlfaNumeryczna.WysokoscMM",
				"KlawiaturaNumeryczna.WysokoscMM", "Klawiatura.Dzwiek",
				"TowKat.Lista.WysokoscMM", "LPozycji.Lista.WysokoscMM",
				"LPozycji.Lista.WielkoscCzcionkiNazwaMM",
				"LPozycji.Lista.WielkoscCzcionkiIloscCenaMM",
				"Towar.Lista.WysokoscMM", "Towar.Lista.IloscObokCeny",
				"Towar.Lista.WielkoscCzcionkiNazwaMM",
				"Towar.Lista.WielkoscCzcionkiIloscCenaMM" };
		for (int i = 0; i < uiKeys.length; i++)
			if (key.equals(uiKeys[i]))
				return true;
		return false;
	}

	/**
	 * Appends every stored UI preference to prefList as a string pair, without clearing the list
	 * first. Values of any stored type are turned into text with toString. Returns -1 for a null
	 * list, -2 for a type other than PREFS_UI, and 0 otherwise.
	 */
	public static int GetPrefs(Vector<CPrefKluczWart> prefList, int type) {
		if (prefList == null)
			return -1;

		switch (type) {
		case PREFS_UI:
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(AlfaS.ctx);
			Map<String, ?> keys = sp.getAll();
			for (Map.Entry<String, ?> entry : keys.entrySet()) {
				if (prefOfType(entry.getKey(), type)) {
					CPrefKluczWart cpkw = new CPrefKluczWart();
					cpkw.klucz = entry.getKey();
					cpkw.wart = entry.getValue().toString();
					prefList.add(cpkw);
				}
			}
			break;
		default:
			return -2;
		}
		return 0;
	}

	/**
	 * Stores every pair as a String, whatever type the key held before, and commits synchronously
	 * in one batch. Returns -1 for a null list without touching storage.
	 */
	public static int SetPrefs(Vector<CPrefKluczWart> prefList) {
		if (prefList != null) {
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(AlfaS.ctx);
			SharedPreferences.Editor spe = sp.edit();
			for (CPrefKluczWart elem : prefList) {
				spe.putString(elem.klucz, elem.wart);
			}
			spe.commit();
			return 0;
		} else
			return -1;

	}

	/**
	 * Copies in 1024-byte chunks and truncates dst if it exists. On an IOException the message is
	 * shown as a toast, any opened streams are closed, and -1 is returned. 0 means the whole file
	 * was copied.
	 */
	public static int FileCopy(File src, File dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			return 0;
		} catch (IOException ex) {
			Util.displayToast(ex.getMessage());
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {}
			return -1;
		}
	}
}

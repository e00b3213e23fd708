/*
 * Static helpers used across the app: toasts on the global AlfaS.ctx, list-row highlighting, date
 * and number handling, directory creation, file download with progress callbacks, windows-1250
 * conversion, a device-bound licence check and integer preferences. Every method except
 * CheckLicenceFile is static and keeps no state of its own. DownloadFileFromUrl relies on
 * CreateNotExistingDirs to prepare the target folder. ValidIlosc and CreateDirIfNotExists report
 * problems through displayToast.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class Util {
	/**
	 * Static methods cannot reach these per-instance helper objects.
	 */
	Util_Sys uSys = new Util_Sys();
	Util_Scr uScr = new Util_Scr();
	Util_Dok uDok = new Util_Dok();
	Util_Zip uZip = new Util_Zip();
	
	public static final int PIN_DELBAZA = 0;
	public static final int PIN_DELBUFOR = 1;
	
	Util() { 
	}
	
	/**
	 * Uses the application-wide context, so no Activity is needed, but like any Toast it must run
	 * on a thread with a Looper, normally the UI thread.
	 */
	public static void displayToast(String msg) {
		CharSequence text = msg;
		int duration = Toast.LENGTH_LONG;
		Toast t = Toast.makeText(AlfaS.ctx, text, duration);
		t.show();
		return;
	}
	
	/**
	 * Only direct children are recolored, not deeper descendants; with setCol false nothing
	 * changes.
	 */
	public static void SetLayoutParsForViewChildren(ViewGroup vg, boolean setCol, int newCol) {
		int n = vg.getChildCount();
		for (int i = 0; i < n; i++) {
			View v = vg.getChildAt(i);
			if (setCol) {
				v.setBackgroundColor(newCol);
				}
		}
		
		return;
	}
	
	/**
	 * Opaque magenta when selected, white otherwise, applied to the row and its direct children. v
	 * must be a ViewGroup because of the cast.
	 */
	public static void ViewOnTheListSelect(View v, boolean select) {
		int col;
		if (select) col = 0xFFFF00FF;
		else col = 0xFFFFFFFF;
		v.setBackgroundColor(col);
		SetLayoutParsForViewChildren((ViewGroup)v, true, col);
		
		return;
	}
	
	public static void ShowKlaw(Activity activity) {
	}

	public static void HideKlaw(Activity activity) {
	}

	public static void KlawAssignView(Activity activity, View v) {
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		return;
	}

	public static String ShortDateFormat(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		return sdf.format(d);
	}

	public static String DateFormat(Date d, String df) {
		SimpleDateFormat sdf = new SimpleDateFormat(df);
		return sdf.format(d);
	}

	/**
	 * Same calendar day in the default time zone; the time is ignored.
	 */
	public static boolean SameDate(Date d1, Date d2) {
		return d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate();
	}

	/**
	 * Compares hour, then minute, then second only, returning 1, -1 or 0. The date is ignored, so
	 * 23:00 counts as after 01:00 of any later day.
	 */
	public static int TimeCompare(Date d1, Date d2) {
		if (d1.getHours() > d2.getHours()) return 1;
		if (d1.getHours() < d2.getHours()) return -1;
		if (d1.getMinutes() > d2.getMinutes()) return 1;
		if (d1.getMinutes() < d2.getMinutes()) return -1;
		if (d1.getSeconds() > d2.getSeconds()) return 1;
		if (d1.getSeconds() < d2.getSeconds()) return -1;
		return 0;
	}

	/**
	 * ("ab", 3) gives "ababab"; n of zero or less gives "".
	 */
	public static String SReplicate(String s, int n) {
		String t = "";
		for (int i = 0; i < n; i++)
			t += s;
		return t;
		}
	
	public static boolean ValidIlosc(String sIlosc, doubleObj res) {
		return ValidIlosc(sIlosc, res, 4);
	}
	
	public static boolean ValidIlosc(String sIlosc, doubleObj res, int poKropce) {
		return ValidIlosc(sIlosc, res, poKropce, false);
	}
	
	/**
	 * Scans the quantity first: digits, one ',' or '.' with at most poKropce digits after it, and
	 * a leading '-' only with allowMinus. Empty text counts as 0. For example, "12,345" with 4
	 * decimals parses to 12.345, while "1.23456" fails on its fifth decimal.
	 */
	public static boolean ValidIlosc(String sIlosc, doubleObj res, int poKropce, boolean allowMinus) {
		// pokr stays -1 until a separator is seen, then counts the digits after it; kr counts
		// separators.
		int kr = 0, pokr = -1;
		Number _res;
		int len = sIlosc.length();
		if (len == 0) {
			res.set(0);
			return true;
			}
		
		for (int i = 0; i < sIlosc.length(); i++) {
			if (sIlosc.charAt(i) >= '0' && sIlosc.charAt(i) <= '9') {
				if (pokr >= 0) {
					pokr++;
					if (pokr > poKropce) return false;
				}
				continue;
			}
			if (sIlosc.charAt(i) != ',' && sIlosc.charAt(i) != '.') {
				if (i != 0 || !allowMinus || sIlosc.charAt(i) != '-') return false;
				continue;
				}
			pokr = 0;
			// A second separator, as in "1.2.3", rejects the input.
			if (kr++ >= 1) return false;
			}

		// The US parser needs '.' as the decimal point. A lone "-" passes the scan but makes parse
		// throw, which shows a toast and returns false.
		sIlosc = sIlosc.replace(',', '.');
		NumberFormat df = DecimalFormat.getInstance(new Locale("en", "US"));
		try {
			_res = df.parse(sIlosc);
			if (_res == null) return false;
			}
		catch (Exception e) {
			displayToast(e.getMessage());
			return false;
			}
		res.set(_res.doubleValue());
		return true;
		}

	public static int CreateNotExistingDirs(String path) {
		return CreateNotExistingDirs(path, false);
	}
	
	/**
	 * Creates the directories up to the last '/' of a file path. With lastUpper, the last
	 * directory name is upper-cased first, so "/sd/a/b/f.txt" gives "/sd/a/B/". The result is 0
	 * even when mkdirs fails.
	 */
	public static int CreateNotExistingDirs(String path, boolean lastUpper) {
		final int dirSep = '/';
		int lastSepPos = path.lastIndexOf(dirSep);
		// sDir keeps the trailing '/'. _sDir drops it so lastIndexOf can find the separator before
		// the last directory.
		String sDir = path.substring(0, lastSepPos + 1), _sDir = null;
		if (lastSepPos >= 0)
			_sDir = path.substring(0, lastSepPos);
			
		if (lastUpper && _sDir != null) {
			int secondToLastSepPos = _sDir.lastIndexOf(dirSep);
			if (secondToLastSepPos >= 0) {
				String s1 = sDir.substring(0, secondToLastSepPos + 1);
				String s2 = sDir.substring(secondToLastSepPos + 1, sDir.length()).toUpperCase();
				sDir = s1 + s2;
				}
			}
		
        File dirFile = new File(sDir);
        if (!dirFile.isDirectory()) {
        	dirFile.mkdirs();
        	}
		return 0;
		}

	public static boolean DownloadFileFromUrl(String fileURL, String fileName) {
		return DownloadFileFromUrl(fileURL, fileName, null);
	}
	
	public static boolean DownloadFileFromUrl(String fileURL, String fileName, stringObj sErr) {
		return DownloadFileFromUrl(fileURL, fileName, sErr, null, 0);
	}
	
	// Kody w callbackObj: 1 - pobieranie w toku, 0 - zakończone, -1 - błąd
	public static boolean DownloadFileFromUrl(String fileURL, String fileName, stringObj sErr, AlfaSAct activity, int task) {
		// With an activity, progress goes to CallGeneralCallback under task as follows: WORKING
		// with 0 bytes, then the running byte total after each chunk, and finally FINISHED_OK or
		// FAILED. The result is true only after the stream is fully written and the file is
		// closed.
		URL myFileUrl = null;
		int postep = 0;
		int bytesRead = 0;
		
		try {
			fileURL = fileURL.replace(" ", "%20");
			myFileUrl = new URL(fileURL);
		} catch (MalformedURLException e) {
			if (sErr != null)
				sErr.set("B\u0142\u0105d URL, " + e.getMessage());
			if (activity != null) activity.CallGeneralCallback(task, new callbackObj(callbackObj.FAILED, bytesRead, sErr == null ? "" : sErr.get()));
			return false;
			}

		File file = new File(fileName);
		// With config option MM_GET_FROM_INTERNET_MODE_LAST_DIR_UP set to 1, an upper-cased folder
		// is created. The next call creates the folder exactly as named in fileName, where the
		// file is opened.
		CreateNotExistingDirs(fileName, AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MM_GET_FROM_INTERNET_MODE_LAST_DIR_UP) == 1);
		CreateNotExistingDirs(fileName);

		file = new File(fileName);
		InputStream is = null;
		FileOutputStream fos = null;
		
		try {
			if (activity != null) activity.CallGeneralCallback(task, new callbackObj(callbackObj.WORKING, 0, ""));
			// Each postep++ marks the step about to run. The number in the I/O error therefore
			// means: 2 for opening the input stream (where the connect happens), 4 for opening the
			// output file, 6 for a read or write, and 7 for the final close.
			postep++; URLConnection ucon = myFileUrl.openConnection();
			// Both timeouts are 5000 ms and raise an IOException, which leads to the FAILED path.
			ucon.setConnectTimeout(5000);
			ucon.setReadTimeout(5000);
			postep++; is = ucon.getInputStream();
			postep++; BufferedInputStream bis = new BufferedInputStream(is);

			postep++; fos = new FileOutputStream(file);
			postep++; ByteArrayBuffer baf = new ByteArrayBuffer(4097);

			int current = 0, bufCount = 0;
			byte[] buf = new byte[4096];

			// Each chunk of up to 4096 bytes is written before the next read. On a failure the
			// partly written file stays on disk.
			postep++; while ((current = bis.read(buf)) != -1) {
				bytesRead += current;
				if (activity != null) activity.CallGeneralCallback(task, new callbackObj(callbackObj.WORKING, bytesRead, ""));
				baf.clear();
				baf.append(buf, 0, current);
				fos.write(baf.toByteArray());
				bufCount++;
				}

			postep++; fos.close();
			if (activity != null) activity.CallGeneralCallback(task, new callbackObj(callbackObj.FINISHED_OK, bytesRead, ""));
			return true;
			}
		catch (IOException e) {
			if (sErr != null)
				sErr.set("B\u0142\u0105d I/O, " + Integer.toString(postep) + ", " + e.getMessage());
			if (activity != null) activity.CallGeneralCallback(task, new callbackObj(callbackObj.FAILED, bytesRead, sErr == null ? "" : sErr.get()));
			return false;
			}
		finally {
			// Close errors here are ignored and do not change the returned value.
			try {
				if (is != null) is.close();
				if (fos != null) fos.close();
				} catch (IOException e1) {}
			}
		}

	/**
	 * Returns 0 when dir/subDir exists or was made. If dir is not a directory, subDir names a
	 * file, or mkdir fails, it shows a toast and returns -1. mkdir creates one level only.
	 */
	public static int CreateDirIfNotExists(String dir, String subDir) {
		try {
			File f = new File(dir);
			if (!f.isDirectory()) throw new Exception(dir + " to nie jest katalog!");
			File g = new File(dir + '/' + subDir);
			if (g.isFile()) throw new Exception("Istnieje plik o nazwie " + subDir + "!");
			if (!g.isDirectory()) if (!g.mkdir()) throw new Exception("B\u0142\u0105d przy pr\u00f3bie utworzenia katalogu " + subDir);
			return 0;
			} catch (Exception e) {
			displayToast(e.getMessage());
			return -1;
			}
		}

	/**
	 * Returns true when any running task's base activity belongs to this package, compared
	 * case-insensitively.
	 */
	public static boolean CheckIfAlfaSIsRunning(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskl = am.getRunningTasks(Integer.MAX_VALUE);
		for (ActivityManager.RunningTaskInfo aTasklist : taskl) {
			if (ctx.getPackageName().equalsIgnoreCase(aTasklist.baseActivity.getPackageName()))
				return true;
			}
		return false;
		}
	
	/**
	 * Rounds half up. Going through Double.toString gives 2.675 → 2.68, where a BigDecimal built
	 * straight from the double would give 2.67.
	 */
	public static double Round(double d, int poPrzec) {
	    BigDecimal bd = new BigDecimal(Double.toString(d));
	    bd = bd.setScale(poPrzec, BigDecimal.ROUND_HALF_UP);
	    return bd.doubleValue();
		}
	
	public static double RoundKwota(double d) {
		return Round(d, 2);
		}
	
	/**
	 * Always two decimals in the default locale: 5 becomes "5.00" or "5,00".
	 */
	public static String FormatKwota(double d) {
		NumberFormat formatter = new DecimalFormat("0.00");
		return formatter.format(d);
	}

	/**
	 * Shows at most two decimals: 3.0 becomes "3" and 2.456 becomes "2.46".
	 */
	public static String FormatIlosc(double d) {
		NumberFormat formatter = new DecimalFormat("#.##");
		return formatter.format(d);
		}

	/**
	 * 1 is Sunday through 7 for Saturday; other values give "bd".
	 */
	public static String GetDayOfWeekShortName(int dow) {
		String s;
		switch (dow) {
			case Calendar.MONDAY: s = "Pon"; break;
			case Calendar.TUESDAY: s = "Wto"; break;
			case Calendar.WEDNESDAY: s = "\u015aro"; break;
			case Calendar.THURSDAY: s = "Czw"; break;
			case Calendar.FRIDAY: s = "Pi\u0105"; break;
    		case Calendar.SATURDAY: s = "Sob"; break;
    		case Calendar.SUNDAY: s = "Nie"; break;
    		default: s = "bd";
    	}
		return s;
    }

	/**
	 * Gives the full year, a zero-based month and the day; YMD2Date reverses it.
	 */
	public static void Date2YMD(Date d, intObj y, intObj m, intObj dz) {
		y.set(1900 + d.getYear()); m.set(d.getMonth()); dz.set(d.getDate());
		return;
		}
	
	/**
	 * Returns local midnight. The constructor is lenient, so day 32 rolls into the next month.
	 */
	public static Date YMD2Date(int y, int m, int dz) {
		return new Date(y - 1900, m, dz);
		}
	
	/**
	 * "12.50" becomes "12"; text without '.' is returned unchanged.
	 */
	public static String ASANumericStringCutZeros(String s) {
		int pos = s.indexOf('.');
		if (pos >= 0)
			s = s.substring(0, pos);
		return s;
	}

	private static String _b2S(byte[] b) {
		return "???";
		}
	
	/**
	 * Falls back to "???" if the runtime lacks windows-1250.
	 */
	public static String b2S(byte[] b) {
		String s;
		try {
			s = new String(b, "windows-1250");
			}
		catch (UnsupportedEncodingException e) {
			s = _b2S(b);
			}
		return s;
		}

	private static byte[] _S2b(String s) {
		byte[] b = {(byte) '?', (byte) '?', (byte) '?'};
		return b;
	}
	
	/**
	 * Falls back to three '?' bytes if the runtime lacks windows-1250.
	 */
	public static byte[] S2b(String s) {
		byte[] b;
		try {
			b = s.getBytes("windows-1250");
			}
		catch (UnsupportedEncodingException e) {
			b = _S2b(s);
			}
		return b;
		}

	public static boolean convertIntToBoolean(int intValue) {
		return (intValue != 0);
		}
	
	/**
	 * Each IMEI digit selects the character at that index of codeTable, and the result must equal
	 * file config string 3. The IMEI must be all digits, since any other character indexes outside
	 * the table and charAt throws.
	 */
	public boolean CheckLicenceFile() {
		String codeTable = "5370486129";
		AlfaS.gi(); String imei = AlfaS.uGlb.devImei;
		String imeiKod = "";
		for (int i = 0; i < imei.length(); i++) {
			int j = new Integer(imei.charAt(i) - '0');
			imeiKod += codeTable.charAt(j);
			}
		AlfaS.gi(); String fileKod = AlfaS.uGlb.uKonf.ReadFileConfigString(3);
		return imeiKod.equals(fileKod);
	}
	
	/**
	 * def applies when the key is absent; a non-numeric stored value makes parseInt throw
	 * NumberFormatException.
	 */
	public static int getPrefsInt(String klucz, String def) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);
		String hs = sp.getString(klucz, def);
		return Integer.parseInt(hs);
		}
}

/*
 * Maps the external storage state to a status: mounted gives SDCardOK, mounted read-only gives
 * SDCardReadOnly, and any other state gives SDCardOtherErr.
 */
package pl.com.prirozo.alfas;

import android.os.Environment;

public class Util_SynchMM {
	// stan karty SD
	public static UtilMM_SDCardStatus CheckSDCardStatus (String SDCardRoot,String SDCardAlfaSPic){
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) return UtilMM_SDCardStatus.SDCardOK;  //"mounted"
		else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) return UtilMM_SDCardStatus.SDCardReadOnly; // mounted_ro
		else  return UtilMM_SDCardStatus.SDCardOtherErr;
	}
}

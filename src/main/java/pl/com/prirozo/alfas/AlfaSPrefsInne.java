/*
 * Preference screen that always loads the inne XML resource and ignores _set_resId.
 */
package pl.com.prirozo.alfas;

public class AlfaSPrefsInne extends AlfaSPrefs {
	@Override
	protected int getResourceId() {
		return R.xml.inne;
	}

}

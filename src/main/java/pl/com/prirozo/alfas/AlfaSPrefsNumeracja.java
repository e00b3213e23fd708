/*
 * Preference screen that always loads the numeracja XML resource and ignores _set_resId.
 */
package pl.com.prirozo.alfas;

public class AlfaSPrefsNumeracja extends AlfaSPrefs {
	@Override
	protected int getResourceId() {
		return R.xml.numeracja;
	}

}

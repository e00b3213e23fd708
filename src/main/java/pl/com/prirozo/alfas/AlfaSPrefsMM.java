/*
 * Preference screen that always loads the mm XML resource and ignores _set_resId.
 */
package pl.com.prirozo.alfas;

public class AlfaSPrefsMM extends AlfaSPrefs {
	@Override
	protected int getResourceId() {
		return R.xml.mm;
	}
}

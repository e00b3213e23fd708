/*
 * Preference screen that always loads the dodatki XML resource and ignores _set_resId.
 */
package pl.com.prirozo.alfas;

public class AlfaSPrefsDodatki extends AlfaSPrefs {
	@Override
	protected int getResourceId() {
		return R.xml.dodatki;
	}

}

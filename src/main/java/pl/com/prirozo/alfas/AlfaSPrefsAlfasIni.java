/*
 * Preference screen that always loads the alfas_ini XML resource and ignores _set_resId.
 */
package pl.com.prirozo.alfas;

public class AlfaSPrefsAlfasIni extends AlfaSPrefs {
	@Override
	protected int getResourceId() {
		return R.xml.alfas_ini;
	}

}

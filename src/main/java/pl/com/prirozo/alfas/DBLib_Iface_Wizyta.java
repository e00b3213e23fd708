/*
 * Declares per-client CWizyta list iteration and SetWizyta for storing one record.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_Wizyta {
	int OpenLWizyta(int idKli, final CWizyta wizyta);
	int NextLWizyta(final CWizyta wizyta);
	int SetWizyta(final CWizyta wizyta);
	int CloseLWizyta();
}

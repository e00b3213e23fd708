/*
 * Declares UstMob reads, saves and header-list iteration for a rep. SaveMyUstMob returns its
 * outcome both through intObj wynik and as its int result.
 */
package pl.com.prirozo.alfas;

import java.util.Vector;

interface DBLib_Iface_Inne {
	public int GetUstMob(int idRep, int idNag, Vector<CPrefKluczWart> list);
	public int GetNextLUstMobNag(CPrefNag pref);
	public int OpenUstMobNagList(int idRep);
	public int CloseLUstMobNag();
	
	int SaveMyUstMob(Vector<CPrefKluczWart> list, intObj wynik);	
}

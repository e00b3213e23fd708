/*
 * Declares CPromocja reads, client promotion lists, a TreeSet build for one product that keeps
 * entries ordered and free of duplicates, and gratis checks.
 */
package pl.com.prirozo.alfas;

import java.util.TreeSet;

interface DBLib_Iface_Promocje {
	int GetPromo(CPromocja promo);
	int OpenLPromo(int idKli);
	int GetNextLPromo(CPromocja promo);
	int CloseLPromo(CPromocja promo);
	
	public int dbBuildJareksPromoListForTowar(int idTow, TreeSet<CPromocja> list);
	
	int CheckIfGratExist(CPozycja poz);
}

/*
 * Contract implemented by DBLib_ASProj for AS_Proj loading and document totals.
 */
package pl.com.prirozo.alfas;

import java.util.Vector;

interface DBLib_Iface_ASProj {
	int BuildASProjList();
	String GetASProjData(int typ, int idDok, Vector<Integer> idKatList);
}

/*
 * Parses a descriptor string into a projection. Only the prefix P:DF;T:SIC;C: followed by a
 * category name is recognised, and only when that category exists; otherwise typ stays
 * AS_PROJ_NULL. getString then builds "[names;] : " plus data from DBLib for the document in the
 * static _set_IdDok, so that id must be set first.
 */
package pl.com.prirozo.alfas;

import java.util.Vector;

class AS_Proj {
	
	static public final int AS_PROJ_NULL = 0;

	static public final int AS_PROJ_STOPKA_DOK_SUMA_PO_KAT = 100;
	
	public static int _set_IdDok;
	
	int typ;
	public Vector<Integer> idKatList;
	
	AS_Proj(String desc)	{
		if (!desc.startsWith("P:DF;T:SIC;C:"))
			typ = AS_PROJ_NULL;
		else {
			CKategoria ck = new CKategoria();
			ck.nazwa = desc.substring(13);
			int err = AlfaS.gi().DBObj.GetKategoriaByName(ck);
			if (err != 0)
				typ = AS_PROJ_NULL;
			else {
				idKatList = new Vector<Integer>();
				idKatList.add( new Integer(ck.id) );
				typ = AS_PROJ_STOPKA_DOK_SUMA_PO_KAT;
			}
		}
	}
	
	public String getString() {
		String res = "";

		switch (typ) {
		case AS_PROJ_STOPKA_DOK_SUMA_PO_KAT:
			CKategoria ck = new CKategoria();
			res="[";
			for (int idKat : idKatList) {
				ck.id = idKat;
				AlfaS.gi().DBObj.GetKategoria(ck);
				res += ck.nazwa + ";";
			}
			res += "] : ";
			
			res += AlfaS.gi().DBObj.GetASProjData(typ, _set_IdDok, idKatList);
			break;
		default:
			break;
		}
		
		return res;
		
	}

	/**
	 * Scans from index _start and returns the first projection whose typ matches, or null if none
	 * does.
	 */
	public static AS_Proj getNextASProjOfTyp(Vector<AS_Proj> projs, int _typ, int _start) {
		AS_Proj p;
		for (int i = _start; i < projs.size(); ++i) {
			p = projs.get(i);
			if (p.typ == _typ)
				return p;
		}
		
		return null;
	}
}

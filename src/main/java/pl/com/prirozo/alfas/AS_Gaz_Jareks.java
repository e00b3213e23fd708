package pl.com.prirozo.alfas;

import java.util.HashSet;

/**
 * Keeps two sets of product ids filled through DBLib: Build_Gazetka fills the general set, and
 * Build_Klient_Gazetka fills the set for one client. The check methods only read the sets, so they
 * return false until the matching build has run.
 */
class AS_Gaz_Jareks extends AS_Gaz {
    HashSet<Integer> gazTIds = new HashSet<Integer>();
    HashSet<Integer> gazKliTIds = new HashSet<Integer>();
    
	public HashSet<Integer> getGazKliTIds() {
		return gazKliTIds;
	}

	@Override
	public int Build_Gazetka() {
		return DBObj.createGazTids(gazTIds, 0, -1);
	}

	@Override
	public int Build_Klient_Gazetka (int idKli) {
		return DBObj.createGazKlientTids(gazKliTIds, 0, idKli);
	}

	@Override
	public boolean checkIfTowInGaz(int idTow) {
		return gazTIds.contains(new Integer(idTow));
	}

	@Override
	public boolean checkIfTowInKliGaz(int idTow) {
		return gazKliTIds.contains(new Integer(idTow));
	}

}

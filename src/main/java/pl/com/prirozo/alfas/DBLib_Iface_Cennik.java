/*
 * Contract implemented by DBLib_Cennik for price, discount and Gazetka lookups. Results come back
 * in doubleObj holders or in the caller's HashSet, beside an int status. The Connection overloads
 * let work run on a connection the caller supplies.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.Connection;

import java.util.HashSet;

interface DBLib_Iface_Cennik {
	int GetTowarCena(CTowar buf, int id_mag, CKlient ck, AS_Dok dok, AS_Cennik_Settings ascs);
	int GetUpustInd(CKlient ck, CTowar ct, doubleObj upust);
	
	int GetElseCenaGazetka(CKlient ck, CTowar ct, doubleObj d1);
	int GetElseCenaPromocyjna(CKlient ck, CTowar ct, doubleObj d1);
	int ElseGazetkaPrep(CKlient ck, final Connection _c);
	int createGazTids(HashSet<Integer> gazTIds, int mode, int idKli);
	int createGazKlientTids(HashSet<Integer> gazKliTIds, int mode, int idKli);
	int createGazKlientTids(final HashSet<Integer> gazKliTIds, final int mode, final int idKli, final Connection _c );
}

/*
 * Declares CKlient and contact lookups and list iteration keyed by listDid. SetSzukajLKlientow and
 * GetSzukajLKlientow exchange the same seven search fields, with the getter filling holder
 * objects.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_Klient {
	int GetKlient(CKlient ck);
	int OpenLKlient(CKlient ck, int mode, int sort);
	int GetNextLKlient(CKlient ck, int listDid);
	int CloseLKlient(int listDid);
	int GetNextLKontakt(COsobaKontaktowa ok);
	int OpenLKontakt(COsobaKontaktowa ok);
	
	void SetSzukajLKlientow(String kod, String nazwa, String miasto, String ulica, String kodPocz, String nip, boolean addProc);
	void GetSzukajLKlientow(stringObj kod, stringObj nazwa, stringObj miasto, stringObj ulica, stringObj kodPocz, stringObj nip, boolObj addProc);
}

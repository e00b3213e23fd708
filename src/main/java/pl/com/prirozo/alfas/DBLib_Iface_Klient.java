package pl.com.prirozo.alfas;

interface DBLib_Iface_Klient {
	int GetKlient(CKlient ck);
	int OpenLKlient(CKlient ck, int mode, int idGrp);
	int GetNextLKlient(CKlient ck, int listDid);
	int CloseLKlient(int listDid);
	int GetNextLKontakt(COsobaKontaktowa ok);
	int OpenLKontakt(COsobaKontaktowa ok);
	
	void SetSzukajLKlientow(String nazwa, String nip, String miasto, String ulica, String telefon, String email, boolean plat);
	/**
	 * The method returns void, so every stored search field comes back through its own holder.
	 */
	void GetSzukajLKlientow(stringObj nazwa, stringObj nip, stringObj miasto, stringObj ulica, stringObj telefon, stringObj email, boolObj plat);
}

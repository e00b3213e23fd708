package pl.com.prirozo.alfas;

interface DBLib_Iface_Magazyn {
	boolean ExistAnyMag();
	int GetMagazyn( final CMagazyn mag );
	/**
	 * curr_mag_idx hands back an index alongside the int status.
	 */
	int FillMagazynAdapter( Object adapter, intObj curr_mag_idx );
	int ModifyTowarIlosc( int idDok, String opis, int idMag, double ilosc, boolean bSprzedaz );
}

package pl.com.prirozo.alfas;

interface DBLib_Iface_Magazyn {
	boolean ExistAnyMag();
	int GetMagazyn( final CMagazyn mag );
	/**
	 * count hands back the number of warehouses alongside the int status.
	 */
	int FillMagazynAdapter( Object adapter, intObj count );
	int ModifyTowarIlosc( int idMag, String typDok, int idTow, double zmiana, boolean commit );
}

package pl.com.prirozo.alfas;

interface DBLib_Iface_Synch {
	int Store_Req_Synch( final int idRep, final int idDok, final int typ, final int idKli );
	
	int SynchDB( int mode, String adres, TypSynch typ, AlfaSActSynch act );
	
	/**
	 * An enum nested in an interface is implicitly public and static.
	 */
	enum TypSynch {
		typSynchLocal,
		typSynchTelef
	}
}

/*
 * Declares synchronisation requests and runs; TypSynch selects typSynchLocal or typSynchTelef for
 * SynchDB.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_Synch {
	int Store_Req_Synch( final int do_klient, final int do_towary, final int do_dokumenty, final int do_cenniki );
	
	int SynchDB( int mode, String adres, TypSynch typ, AlfaSActSynch act );
	
	enum TypSynch {
		typSynchLocal,
		typSynchTelef
	}
}

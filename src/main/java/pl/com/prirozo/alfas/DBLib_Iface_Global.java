/*
 * Declares database start, stop and delete, path queries, configuration and version calls, and a
 * pair of asynchronous computing hooks.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_Global {
	int StartDB();
	int StopDB();
	int DelDB();

	String getDBPathName();
	String getDBFileName();
	
	int GetRep( CRep rep );
	
	int ReadDBConfigInt( String section, String key, intObj value );
	
	int StoreAppVersion( String version );
	int Fun_Spec_Req( int functionType, int param );
	
	/**
	 * Interface fields are implicitly public, static and final, so these entry numbers are
	 * compile-time constants shared by every implementing class.
	 */
	static final int PRIROZO_AC_VER_ENTRY  = 60;
	static final int PRIROZO_LIC_ENTRY     = 80;	
	static final int PRIROZO_MONG_LOC_ENTRY 	= 102;
	static final int PRIROZO_MONG_NET_ENTRY 	= 101;
	
	static final int MM_INTERNET_ADDRES_1 = 103;
	static final int MM_INTERNET_ADDRES_2 = 104;
	static final int MM_INTERNET_ADDRES_3 = 105;
	
	public int StartAsyncComputing( int typAsync, CKlient ck );
	public boolean AsyncComputingFinished();
}

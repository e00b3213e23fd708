/*
 * Record extending AS6_DBClass that links a CAnkietaWzorNag, with an id, pytanie, jestBLOB and
 * typPozycji.
 */
package pl.com.prirozo.alfas;

class CAnkietaWzorPoz extends AS6_DBClass {
	CAnkietaWzorNag wzorNag ;
	int id ;
	String pytanie ;
	int jestBLOB ;
	String typPozycji ;
}

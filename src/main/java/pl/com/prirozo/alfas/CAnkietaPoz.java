/*
 * Record extending AS6_DBClass that links a CAnkietaNag and a CAnkietaWzorPoz, with an id and odp.
 */
package pl.com.prirozo.alfas;

class CAnkietaPoz extends AS6_DBClass {
	CAnkietaNag Nag ;
	CAnkietaWzorPoz wzorPoz ;
	int id, odp ;
}

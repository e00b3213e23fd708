/*
 * Record extending AS6_DBClass with three text fields, an id, and the dates dataOd and dataDo.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CAnkietaWzorNag extends AS6_DBClass {
	String typ ;
	String typAnkietowanego ;
	String nazwaAnkiety ;
	int id ;
	Date dataOd, dataDo ;
}

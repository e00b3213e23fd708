/*
 * Record extending AS6_DBClass with two numbers, idZam, dataWystawienia, a status, and two further
 * ids.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class CBrakiNag extends AS6_DBClass {
	String nrFaktury, nrZam ;
	int idZam ;
	Date dataWystawienia ;
	int status, idKli, idRep ;
}

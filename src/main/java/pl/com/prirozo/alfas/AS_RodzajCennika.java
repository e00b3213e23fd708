/*
 * Enumerates four price-list kinds; only the constants are defined here.
 */
package pl.com.prirozo.alfas;

enum AS_RodzajCennika {

	AS_CEN_STD,
	AS_CEN_SGT,
	AS_CEN_LAST_UPUST,
	AS_CEN_ELSE;	

}

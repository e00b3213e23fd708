/*
 * Record extending AS6_DBClass with seven text fields, from nazwa1 to nip, and four integer ids.
 */
package pl.com.prirozo.alfas;

class CAnkietowany extends AS6_DBClass {
	String nazwa1, nazwa2, krotkaNazwa, adres1, adres2, typ, nip ;
	int idMarketer, idOrig, id, idUnik ;
}

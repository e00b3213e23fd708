package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Raporty {
	// Funkcje raportu ogolnca sprzedazy w gotówce i na blikach
	int OpenLRapSprzedazAllGBK( Date dataOd, Date dataDo );
	/**
	 * kat and suma are holders filled on each call, and the int carries the status.
	 */
	int NextLRapSprzedazAllGBK( stringObj kat, doubleObj suma );	
}

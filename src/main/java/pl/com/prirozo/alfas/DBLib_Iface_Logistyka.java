package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Logistyka {
	// Funkcje dotyczace samochodów
	int GetSamochod(CSamochod sam);
	int GetSamochodByNrRej(CSamochod sam);

	// Pobiera dla zadanego zamowiena dane dotyczace ich logistyki
	int GetZamLogisticData( int  id_zam, doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3 );

	// Pobiera z bazy kurs waluty dla zadanej daty
	int GetKursData(int idKursu, Date dataDostawy, doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3);
	/**
	 * This overload adds onlyNotSent. The weight and the three int holders are all filled by
	 * a single call.
	 */
	int GetKursData(int idKursu, Date dataDostawy, doubleObj sumWaga, intObj sumJM1, intObj sumJM2, intObj sumJM3, boolean onlyNotSent );
}

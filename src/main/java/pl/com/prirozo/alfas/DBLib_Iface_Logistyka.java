package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Logistyka {
	// Funkcje dotyczace samochodów
	int GetSamochod(CSamochod sam);
	int GetSamochodByNrRej(CSamochod sam);

	// Pobiera dla zadanego zamowiena dane dotyczace ich logistyki
	int GetZamLogisticData( int  id_zam, doubleObj bruttoWartosc, intObj id_kli, intObj id_mag, intObj id_typ );

	// Pobiera z bazy kurs waluty dla zadanej daty
	int GetKursData(int idWal, Date data, doubleObj pKurs, intObj pKurs_tableval, intObj pKurs_idx, intObj pKurs_id_src);
	/**
	 * This overload adds date_norestriction. The rate and the three int holders are all filled by
	 * a single call.
	 */
	int GetKursData(int idWal, Date data, doubleObj pKurs, intObj pKurs_tableval, intObj pKurs_idx, intObj pKurs_id_src, boolean date_norestriction );
}

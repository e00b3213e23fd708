package pl.com.prirozo.alfas;

enum AS_DokPozState {
	
	 /**
	  * A line built in memory and not yet written; idPoz is 0.
	  */
	 AS_DOK_POZ_NEW,
	 // wartosci ilosc, cena, upust_dok nie sa ustawione - obowiazkowa inicjalizacja przed zapisem
	 AS_DOK_POZ_SAVED;
}

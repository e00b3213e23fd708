package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Platnosci {
	int GetPlatnosc(CPlatnosc plat);
	/**
	 * This overload has no cash flag and no date range. The three p flags choose which payment
	 * states to include.
	 */
	int OpenLPlatnosci(int idKli, boolean pNiezaplacone, boolean pPrzeterminowane, boolean pZaplacone, boolean wybModInne);
	// z filtrowaniem po dacie
	int OpenLPlatnosci(int idKli, boolean pNiezaplacone, boolean pPrzeterminowane, boolean pZaplacone, boolean wybModInne, boolean pGotowka, Date pOdDaty, Date pDoDaty);
	int NextLPlatnosc(CPlatnosc plat);
	int CloseLPlatnosc();
}

package pl.com.prirozo.alfas;

import java.util.Date;

interface DBLib_Iface_Platnosci {
	int GetPlatnosc(CPlatnosc plat);
	/**
	 * This overload has no useDates flag and no date range.
	 */
	int OpenLPlatnosci(int idKli, boolean moPlat, boolean includeSelfNotSent, boolean sortTerminPlat, boolean include0);
	// z filtrowaniem po dacie
	int OpenLPlatnosci(int idKli, boolean moPlat, boolean includeSelfNotSent, boolean sortTerminPlat, boolean include0, boolean useDates, Date dataOd, Date dataDo);
	int NextLPlatnosc(CPlatnosc plat);
	int CloseLPlatnosc();
}

package pl.com.prirozo.alfas;

// wskazuje czy stosowac specyficzne cenniki
class AS_Cennik_Settings
{
	/**
	 * Both flags default to false; this class holds no logic.
	 */
	boolean useCen16;
	boolean useGlobCennik;
}

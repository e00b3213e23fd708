/*
 * Abstract base for the price and discount strategies. AS_GetRodzajCennika reads the configured
 * mode and picks which strategy applies, and subclasses override GetTowarCenaAndUpust to fill the
 * price and discount holders.
 */
package pl.com.prirozo.alfas;

abstract class AS_Cen
{
	AS_Gaz gaz;
	DBLib DBObj;
	
	AS_Cen()
	{
		DBObj = AlfaS.DBObj;
	}
	
	public static AS_RodzajCennika AS_GetRodzajCennika()
	{
		int konfCennik;
		konfCennik = AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.CENA_UPUST_MODE);

		AS_RodzajCennika konfGlCenn;
		// Only the values 12 and 2 pick a special strategy; any other configured value, including
		// unset ones, falls back to AS_CEN_STD.
		switch(konfCennik)
		{
			case 12:
				konfGlCenn = AS_RodzajCennika.AS_CEN_ELSE;
				break;
			case 2:
				konfGlCenn = AS_RodzajCennika.AS_CEN_LAST_UPUST;
				break;
			default:
				konfGlCenn = AS_RodzajCennika.AS_CEN_STD;
				break;
		}

		return konfGlCenn;
	}

	public int GetTowarCenaAndUpust(AS_DokHandl dok, CTowar ct, doubleObj cena, doubleObj upust)
	{
		cena.set(1.0);
		upust.set(1.0);
		return 0;
	}
}

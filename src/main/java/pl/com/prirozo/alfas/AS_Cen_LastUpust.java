package pl.com.prirozo.alfas;

class AS_Cen_LastUpust extends AS_Cen_STD
{
	@Override
	public int GetTowarCenaAndUpust(AS_DokHandl dok, CTowar ct, doubleObj cena, doubleObj upust)
	{
		boolObj cenaIsPromo = new boolObj();
		getTowarCenaSTD(dok, ct, cena, cenaIsPromo);
		// LAST_UPUST_NULL marks dok.lastUpust as unset; the exact comparison means only that value falls
		// back to the standard upust.
		if(dok.lastUpust != AS_DokHandl.LAST_UPUST_NULL)
		{
			upust.set(dok.lastUpust);
		}
		else
			getTowarUpustSTD(dok, ct, upust, cenaIsPromo);
		return 0;
	}
}

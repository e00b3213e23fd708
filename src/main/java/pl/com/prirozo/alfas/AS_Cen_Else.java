/*
 * Extends the last-discount strategy with a promotional fixed-price override, and builds its
 * gazetka object as soon as it is created.
 */
package pl.com.prirozo.alfas;

class AS_Cen_Else extends AS_Cen_LastUpust
{
	AS_Cen_Else()
	{
		gaz = new AS_Gaz_Jareks();
		gaz.Build_Gazetka();
	}
	
	@Override
	public int GetTowarCenaAndUpust(AS_DokHandl dok, CTowar ct, doubleObj cena, doubleObj upust)
	{
		doubleObj cenaProm = new doubleObj();
				
		int cenyPromocyjne = 0;
		cenyPromocyjne = AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.PROMO_FIXED_PRICE);
		
		boolObj isPromoPrice = new boolObj();
		super.GetTowarCenaAndUpust(dok, ct, cena, upust);

		// The override applies only when PROMO_FIXED_PRICE is 1 and the product has the promo
		// flag. The discount is then zeroed, and the price is replaced only if the lookup returns
		// 0 with a price above zero. Otherwise the price from super stays.
		if(cenyPromocyjne == 1 && (ct.status & Util_Glb.TOWFLAG_PROMO)!=0)
		{
			upust.set(0.0);
			int err = DBObj.GetElseCenaPromocyjna(dok.ck, ct, cenaProm);
			if(err==0 && cenaProm.get()>0.0)
				cena.set(cenaProm.get());
		}

		return 0;
	}
}

/*
 * Standard strategy: first the price is found and flagged as promotional or not, and that flag
 * then decides the discount.
 */
package pl.com.prirozo.alfas;

class AS_Cen_STD extends AS_Cen
{
	protected int getTowarCenaSTD(AS_DokHandl dok, CTowar ct, doubleObj cena, boolObj cenaIsPromo)
	{
		CTowar _ct = (CTowar)ct.clone();

		int cenyPromocyjne = 0;
		cenyPromocyjne = AlfaS.uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.PROMO_FIXED_PRICE);
		
		// The card price is the fallback, kept only when GetTowarCena returns an error.
		cena.set(ct.cenaKart);
	
		int err = DBObj.GetTowarCena(_ct, -1, dok.ck, dok, null);
		if(err == 0)
			cena.set(_ct.cena);
		
		// Modes 1 and 2 both flag promo products, but only mode 1 swaps in cenaA, and only when it
		// is above zero and below the list price. Example: cena 10 and cenaA 8 gives 8 in mode 1
		// and 10 in mode 2.
		if(cenyPromocyjne == 1 || cenyPromocyjne == 2)
		{
			// cena specjalna
			if((_ct.status & Util_Glb.TOWFLAG_PROMO)!=0)
			{
				cenaIsPromo.set(true);
				// jesli masiz promocyjna cena to ja sobie wez - na tej podstawie ustalam
				if(_ct.cenaA > 0.0 && _ct.cenaA < _ct.cena && cenyPromocyjne == 1) /* sciezka promocyjna*/
				{
					cena.set(_ct.cenaA);
				}
			}
			else
			{
				cenaIsPromo.set(false);
			}
		}
		else
		{
			cenaIsPromo.set(false);
		}
	
		return 0;
	}

	protected int getTowarUpustSTD(AS_DokHandl dok, CTowar ct, doubleObj upust, boolObj cenaIsPromo)
	{
		CTowar _ct = (CTowar)ct.clone();

		// A promo price gets no discount. Otherwise the individual discount is used, and if that
		// lookup fails, the customer's global discount is used.
		if(cenaIsPromo.get())
			upust.set(0.0f);
		else
		{
			int dlErr = DBObj.GetUpustInd(dok.ck, _ct, upust);
			if(dlErr != 0)
				upust.set(dok.ck.upust); //globalny z kontrahenta
		}
		
		return 0;
	}
	
	/**
	 * Price must come first, because it sets the flag read by the discount step.
	 */
	@Override
	public int GetTowarCenaAndUpust(AS_DokHandl dok, CTowar ct, doubleObj cena, doubleObj upust)
	{
		boolObj cenaIsPromo = new boolObj();
		getTowarCenaSTD(dok, ct, cena, cenaIsPromo);
		getTowarUpustSTD(dok, ct, upust, cenaIsPromo);
		return 0;
	}
}

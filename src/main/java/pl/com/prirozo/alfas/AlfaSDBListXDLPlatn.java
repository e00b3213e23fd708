/*
 * Pages outstanding payments from DBObj into mElem, 30 rows per call, keeping two totals: the
 * amount still to pay and the gross invoice value. It keeps its own nullable date range and flags,
 * passed straight to OpenLPlatnosci.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class AlfaSDBListXDLPlatn extends AlfaSDBListXDL {
	
	/**
	 * Passed to OpenLPlatnosci together with useDates to choose which payments the query returns.
	 */
	private  boolean  			include0 = true;
	private  boolean      		useDates = false;

	/**
	 * Separate from the inherited d_from and d_to; only these are sent to the query.
	 */
	private Date dataOd = (new Date());
	private Date dataDo = (new Date());

	CPlatnosc		cp = new CPlatnosc();
	
	AlfaSDBListXDLPlatn(AlfaSVLV list) {
		super(list);
		include0 = true;
	}
 
	public void setInclude0(boolean _inc0) {
		include0 = _inc0;
	}
	
	public void setUseDates(boolean _useDates) {
		useDates = _useDates;
	}

	@Override
	public void setDataOd(Date _dataOd) {

		// Unlike the base setter, null is accepted and stored as null instead of being cloned.
		if (_dataOd == null)
			dataOd = null;
		else
			dataOd = (Date)_dataOd.clone();
	}

	@Override
	public void setDataDo(Date _dataDo) {
		if (_dataDo == null)
			dataDo = null;
		else
			dataDo = (Date)_dataDo.clone();
	}	
	
	
	@Override
	protected int OpenListBody() {
		suma = 0;
		sumaWartBrutto = 0;
		getNext100Skok = 30;		
		DBObj.OpenLPlatnosci(idKli,false,false,true,include0,useDates,dataOd,dataDo);
		// Requires the owning activity to be an AlfaSActL; stores its list view in tl.
		tl = ((AlfaSActL)vList.myAct).vList;
		return 0;
	}
	
	@Override
	protected int GetNext100Body() {
		int rc = 0; 
	
		while(DBObj.NextLPlatnosc(cp) == 0) {
			rc++;																		
			
			// Example: "120,00 [FV/7, 300,00 ]", remaining amount first, then invoice number and
			// gross value; the exact number format comes from Util.FormatKwota.
			String s = Util.FormatKwota(cp.zostaloDoZaplaty)+" [" + cp.nr_fakt + ", " + Util.FormatKwota(cp.wartosc) +" ]";

			// + kodKlienta, nazwaKlienta max 20 znaków
			s = s + " [" + cp.kodKlienta  + "/" + cp.nazwaKlienta.substring(0,Math.min(20,cp.nazwaKlienta.length()))+"]";
			
			String s1 = 
				"T: "+Util.ShortDateFormat(cp.terminPlatnosci) +", W: "+Util.ShortDateFormat(cp.dataFakt);
			
			// suma collects what is still due, sumaWartBrutto the full gross value of the same
			// invoices.
			suma += cp.zostaloDoZaplaty;
			sumaWartBrutto += cp.wartosc;

			// The element is keyed by the order id with status 0; its amount is the remaining sum,
			// not the invoice value.
			mElem.add(new AlfaSDBListElemXDL(cp.idZam, 0, s, s1, cp.zostaloDoZaplaty));			
						
			++mListlen;
			    		
			if(rc == getNext100Skok) { // az GetNext100Skok
				wyswietlSuma();
				return rc;
			}
				
		}
		CloseList();	

		// The final total is shown here because CloseListBody in this class only closes the
		// cursor.
		wyswietlSuma();
		return rc;		
	}

	@Override
	protected int CloseListBody() {
		DBObj.CloseLPlatnosc();		
		return 0;
	}

}

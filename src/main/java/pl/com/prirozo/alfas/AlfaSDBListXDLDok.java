/*
 * Pages documents for the client and date range from DBObj into mElem, 30 rows per call, and adds
 * each document value to suma for display.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListXDLDok extends AlfaSDBListXDL {
	
	CDokument		cd = new CDokument();
	
	AlfaSDBListXDLDok(AlfaSVLV list) {
		super(list);		
		cd.nrDokumentu = "";
	}

	@Override
	protected int OpenListBody() {	
		suma = 0;
		// Batch size: GetNext100Body returns after this many rows and the next call continues from
		// the same open cursor.
		getNext100Skok = 30;
		DBObj.OpenLDokument(idKli, d_from, d_to, -1, "**", DBObj.idRep);  
		return 0;
	}
	
	@Override
	protected int GetNext100Body() {
		int rc = 0; 
	
		while(DBObj.NextLDokument(cd) == 0) {
			rc++;			
    		

			// Row text is the document number followed by the client name in brackets, e.g. "FV/1
			// [Kowal]".
			String s = cd.nrDokumentu + " [" + cd.nazwaKlienta + "]";
			String s1 = Util.FormatKwota(cd.wartosc);
			suma += cd.wartosc;

			mElem.add(new AlfaSDBListElemXDL(cd.id, cd.status, s, s1, cd.wartosc));
			++mListlen;
			    		
			// A full batch shows the partial total so far and returns, leaving the cursor open for
			// the next page.
			if(rc == getNext100Skok) { // az GetNext100Skok 
				wyswietlSuma();
				return rc;
			}				
		}
		// The cursor ran out before a full batch; CloseList leads to CloseListBody, which shows
		// the final total.
		CloseList();										
		return rc;		
	}

	@Override
	protected int CloseListBody() {
		wyswietlSuma();
		return 0;
	}	
}

/*
 * Fills the list with goods groups that match the name pattern in cg_wzorzec, 20 per batch, each
 * row holding idGrp and nazwa. The pattern starts as an empty string, and SetWzorzec replaces it
 * for the next OpenList.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

//! \class  AlfaSDBListLTowGrp

//! \brief Mobilno - lista grup towarowych

class AlfaSDBListLTowGrp extends AlfaSDBList
{
	TextView v;
	ImageView iv;
	ViewGroup tr;
	
	CGrupaTow cg;			// bedzie analogicznie do kategorii
	CGrupaTow cg_wzorzec;	// tez

	AlfaSDBListLTowGrp(AlfaSVLV _vList)
	{
		super(_vList);
		cg_wzorzec = new CGrupaTow();
		cg = new CGrupaTow();
		
		cg_wzorzec.nazwa = "";
	}
	
	/* override */
	@Override
	public void SetWzorzec(String wzorzec,int wzorzecNr)
	{
		cg_wzorzec.nazwa = wzorzec;
	}
	
	/* override */
	@Override
	protected int OpenListBody()
	{
		int rc = 0;
		
		this.getNext100Skok = 20;

		DBObj.OpenLGrupaTow(cg_wzorzec);
	
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc = 0, l = 0;
		
		// cg is reused for every row, so its idGrp and nazwa go into a new element before the next
		// call overwrites it.
		while( DBObj.NextLGrupaTow(cg) == 0) 
		{
			l++;
			rc++;
			this.addElem(cg.idGrp, cg.nazwa);
			
			if (l==this.getNext100Skok)
				return rc;		
		}
		
		// A short batch ends the load here; CloseList reaches CloseLGrupaTow through
		// CloseListBody.
		this.CloseList();
		
		return rc;
	}
	
	/* override */
	@Override
	protected int CloseListBody()
	{
		int rc = 0;
		
		DBObj.CloseLGrupaTow();
		
		return rc;
	}
};

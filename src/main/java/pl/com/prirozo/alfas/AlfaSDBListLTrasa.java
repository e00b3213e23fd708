/*
 * Fills the list with visits from DBObj.OpenLWizyta, 30 per batch, keyed by idZam. Each row shows
 * kodKlienta followed by nazwaKlienta in brackets. Both ends of the date range start at the
 * current time, and the setters replace them with copies of the given dates.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

//! \class  AlfaSDBListLTrasa

//! \brief Mobilno; lista klientow do wyboru jako element trasy (wizyty)

class AlfaSDBListLTrasa extends AlfaSDBList
{
	TextView v;
	ImageView iv;
	ViewGroup tr;
	ListView tl;
	
	CWizyta cw;
	Date d_from;
	Date d_to;
	

	AlfaSDBListLTrasa(AlfaSVLV _vList)
	{
		super(_vList);
		
		cw = new CWizyta();
		Date _d = Calendar.getInstance().getTime();
		d_from = _d;
		d_to = _d;
		
		cw.kodKlienta = "";
	}

	
	public void setDataOd(Date d)
	{
		// Cloned, so later changes to the caller's Date object do not alter the stored range.
		d_from = (Date)d.clone();
	}

	public void setDataDo(Date d)
	{
		d_to = (Date)d.clone();
	}
	
	
	/* override */
	@Override
	protected int OpenListBody()
	{
		int rc = 0;
		
		this.getNext100Skok = 30;
		
		// Opened with -1 and cw, whose kodKlienta starts as an empty string.
		this.DBObj.OpenLWizyta(-1,this.cw);
		
		this.tl = ((AlfaSActL)this.vList.myAct).vList;
		
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc = 0, l = 0;
		
		while( this.DBObj.NextLWizyta(cw) == 0) 
		{
			l++;
			rc++;
			
			// For example, kod "K1" and name "Shop" give "K1 [Shop]".
			String s = cw.kodKlienta + " [" + cw.nazwaKlienta + "]";
				
			// Adds a base element directly and increments mListlen in the same step, so the count
			// stays equal to the size of mElem.
			this.mElem.add(new AlfaSDBListElem(cw.idZam, s));
			this.mListlen++;
			
			if (l==this.getNext100Skok)
				return rc;		
		}
		
		this.CloseList();
		
		return rc;
	}
	
	/* override */
	@Override
	protected int CloseListBody()
	{
		int rc = 0;
		
		this.DBObj.CloseLWizyta();
		
		return rc;
	}
};

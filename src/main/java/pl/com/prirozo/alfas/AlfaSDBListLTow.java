/*
 * Fills the list with goods from DBObj.OpenLTowar in batches of 20. The filters are a name
 * pattern, a category, a group, a zero-stock flag and status settings; the constructor loads them
 * from the global filter state and the setters change them. Each row becomes an
 * AlfaSDBListElemVLVTowar showing the name followed by the VAT label in parentheses. naMagazynie
 * and cenaKart go to d1 and d2. Setter changes take effect at the next OpenList, since only
 * OpenListBody passes them to the database.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class AlfaSDBListLTow extends AlfaSDBList
{
	TextView v;
	ImageView iv;
	ViewGroup tr;
	ListView tl;


	CTowar ct;
	CTowar ct_wzorzec;	// uzyty do wzorca w OpenLTowar, przechowuje idKat
	
	int idGrp;
	boolean show0,useStatus,showNorm;
	short status;
	
	boolean showMMicon;
	

	AlfaSDBListLTow(AlfaSVLV l)
	{
		super(l);
		
		ct = new CTowar();
		ct_wzorzec = new CTowar();
		idGrp = -1;		
		show0 = true;
		useStatus = false;
		showNorm = true;
		status = 0;
		showMMicon = false;
		
		ct_wzorzec.nazwa = AlfaS.gi().uGlb.glbTowFiltrWzorzecGet();
		ct_wzorzec.idKategorii = AlfaS.gi().uGlb.glbTowFiltrIdKatGet();
		idGrp = AlfaS.gi().uGlb.glbTowFiltrIdGrpGet();
		show0 = AlfaS.gi().uGlb.glbTowShow0Get();
		
		// With show-all set, status filtering is off and showNorm is on; otherwise the list
		// filters on the global status value.
		if (AlfaS.gi().uGlb.glbTowFiltrShowAllGet() ==  true)
		{
			useStatus = false;
			showNorm  = true;
			status = 0;
		}
		else
		{	
			useStatus = true;
			showNorm = false;
			status = (short)AlfaS.gi().uGlb.glbTowFiltrStatusGet();
		}
		
		showMMicon = AlfaS.gi().uGlb.getMmEnabled();
	}

	/**
	 * Each shorter overload ends in the seven-argument version, with status 0, hasMM false and
	 * stVat 0 as defaults, so rows added with two doubles also get the VAT suffix.
	 */
	@Override
	public void addElem(int id0, String str0, double d1, double d2)
	{
		addElem(id0, str0, d1, d2, 0);
	}
	
	public void addElem(int id0, String str0, double d1, double d2, int status)
	{
		addElem(id0, str0, d1, d2, status, false);
	}
	
	/* (?) nie powinnismy uzywac tylko wersji z parametrem stVat ?  */
	public void addElem(int id0, String str0, double d1, double d2, int status, boolean hasMM)
	{
		addElem(id0, str0, d1, d2, status, hasMM, 0);
	}
	
	public void addElem(int id0, String str0, double d1, double d2, int status, boolean hasMM, int stVat)
	{
		String str0stVat = str0;
		if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.TOWAR_NAZWA_Z_ST_VAT) == 1)
		{	
		}
			
		// The display text is the name plus the VAT label in parentheses; for example "Milk" with
		// label "A" becomes "Milk (A)".
		str0stVat = str0 + " (" + AlfaS.gi().uGlb.VATid2label(stVat) + ")";
		
		AlfaSDBListElemVLVTowar e;
		e = new AlfaSDBListElemVLVTowar(id0, str0stVat, d1, d2, status, hasMM);
		
		// Adds directly instead of through the base private addElem, so mElem and mListlen are
		// updated together here.
		mElem.add(e);
		mListlen++;
	}
	
	/* override */
	@Override
	public void SetWzorzec(String wzorzec,int wzorzecNr)
	{
		ct_wzorzec.nazwa = wzorzec;
	}
	
	public void SetShowZero(boolean _show0)
	{
		show0 = _show0;
	}
	
	public void SetIdKat(int idKat)
	{
		ct_wzorzec.idKategorii = idKat;
	}
	
	public void SetIdGrp(int _idGrp)
	{
		idGrp = _idGrp;
	}
	
	/**
	 * Promo mode filters on status 2 alone; switching it off clears status filtering and resets
	 * status to 0.
	 */
	public void SetOnlyPromo(boolean onlyPromo)
	{
		if (onlyPromo)
		{
			useStatus = true;
			showNorm  = false;
			status = 2;
		}
		else
		{
			useStatus = false;
			showNorm  = true;
			status = 0;	
		}
			
	}
	
	
	/**
	 * Changes only the two flags; status keeps whatever value was last set.
	 */
	public void SetShowAll(boolean _showAll)
	{
		if (_showAll)
		{
			useStatus = false;
			showNorm = true;
		}
		else
		{
			useStatus = true;
			showNorm = false;
		}
	}
	
	public void SetStatusFilter(int _statusFilter)
	{
		// Narrowed to short, so values outside -32768..32767 wrap around.
		status = (short)_statusFilter; 	// byc moze niewygodna rzutowanie
	}
	
	
	/* override */
	@Override
	protected int OpenListBody()
	{
		int rc = 0;
		
		this.getNext100Skok = 20;
		
		// idKategorii -1 passes flag 0, and any other value passes 1, along with the pattern in
		// ct_wzorzec. The warehouse id is read from glb_curMagId at open time.
		this.DBObj.OpenLTowar(this.ct_wzorzec,0, (this.ct_wzorzec.idKategorii == -1) ? 0 : 1,this.show0, 
								this.useStatus, this.status, this.showNorm, 
								AlfaS.gi().uGlb.glb_curMagId, this.idGrp, 0);
		
		this.tl = ((AlfaSActL)this.vList.myAct).vList;
		
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc = 0, l = 0;
		
		while( this.DBObj.GetNextLTowar(this.ct,0) == 0) 
		{
			l++;
			rc++;
			// ct.maObrazek is passed as hasMM only when thumbnails are enabled; otherwise every
			// row gets false.
			if(showMMicon)
				this.addElem(ct.id, ct.nazwa, ct.naMagazynie, ct.cenaKart, ct.status, ct.maObrazek, ct.stawkaVAT);
			else
				this.addElem(ct.id, ct.nazwa, ct.naMagazynie, ct.cenaKart, ct.status, false, ct.stawkaVAT);
			
			if (l == this.getNext100Skok)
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
		
		this.DBObj.CloseLTowar(0);
		
		return rc;
	}
};

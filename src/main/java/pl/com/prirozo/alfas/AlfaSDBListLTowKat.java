/*
 * Fills the list with categories that match the name pattern in ck_wzorzec, 20 per batch, one row
 * per category with its id and nazwa. SetWzorzec changes the pattern, which takes effect at the
 * next OpenList.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

//! \class  AlfaSDBListLTowKat

//! \brief Mobilno - lista kategorii

class AlfaSDBListLTowKat extends AlfaSDBList
{
	TextView v;
	ImageView iv;
	ViewGroup tr;
	
	CKategoria ck;
	CKategoria ck_wzorzec;	// uzyty do wzorca w OpenLKategoria
	
	boolean onlyPromo = true;
	

	AlfaSDBListLTowKat(AlfaSVLV _vList)
	{
		super(_vList);
		ck = new CKategoria();
		ck_wzorzec = new CKategoria();
		
		ck_wzorzec.nazwa = "";
	}
	
	/* override */
	@Override
	public void SetWzorzec(String wzorzec, int wzorzecNr)
	{
		ck_wzorzec.nazwa = wzorzec;
	}
	
	public void SetOnlyPromo(boolean _onlyPromo)
	{
		onlyPromo = _onlyPromo;
	}
	
	/* override */
	@Override
	protected int OpenListBody()
	{
		int rc = 0;
		
		this.getNext100Skok = 20;
		

		DBObj.OpenLKategoria(ck_wzorzec);
	
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc = 0, l = 0;
		
		// ck is overwritten by each call; the loop treats 0 as a row read and any other result as
		// the end.
		while( DBObj.GetNextLKategoria(ck) == 0) 
		{
			l++;
			rc++;
			this.addElem(ck.id, ck.nazwa);
			
			// For example, 45 categories arrive as 20, 20 and 5. The two full batches make the
			// timer fetch again, and the 5-row batch closes the list.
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
		
		DBObj.CloseLKategoria();
		
		return rc;
	}
};

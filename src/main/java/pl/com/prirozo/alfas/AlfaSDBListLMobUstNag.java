/*
 * Fills the list with the entries for repertoire idRep from DBObj, 20 per batch, keeping each
 * entry's id, kod and idRep. Set idRep before OpenList; the constructor starts it at 0.
 */
package pl.com.prirozo.alfas;

//! \class  AlfaSDBListLMobUstNag

//! \brief Mobilno - lista repertuarow ustawien nagowek
class AlfaSDBListLMobUstNag extends AlfaSDBList
{
	public int idRep;
	
	CPrefNag pn;

	
	AlfaSDBListLMobUstNag(AlfaSVLV _vList)
	{
		super(_vList);
		
		idRep = 0;
		pn = new CPrefNag();
	}

	@Override
	protected int OpenListBody()
	{
		int rc = 0;
		
		this.getNext100Skok = 20;
		
		DBObj.OpenUstMobNagList(idRep);
		
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc = 0, l = 0;
		
		while( this.DBObj.GetNextLUstMobNag(this.pn) == 0) 
		{
			l++;
			rc++;	
			this.addElem(pn.id, pn.kod, pn.idRep);
			
			if (l==this.getNext100Skok)
				return rc;		
		}
		
		CloseList();
		
		return rc;
	}

	@Override
	protected int CloseListBody()
	{
		int rc = 0;
		
		DBObj.CloseLUstMobNag();
		
		return rc;
	}
}

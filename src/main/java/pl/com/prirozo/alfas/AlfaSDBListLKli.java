/*
 * Fills the list from DBObj's client list in batches of 30. Each row shows the client's kod or
 * nazwa, depending on dispKod, which is read once at construction, and keeps maNiewyslanyDok as
 * id1.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListLKli extends AlfaSDBList
{
	CKlient ck;

	int dispKod;		// globalny parametr - 3 = forma prezentacji listy kontrahentow - nazwa, kod, nip etc.
	
	AlfaSDBListLKli(AlfaSVLV a)
	{
		super(a);
		
		ck = new CKlient();
		dispKod = AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.LISTA_KLIENTOW_KODNAZWA);	// tj. jak podawane sa kontrahenci na listach
	}

	@Override
	protected int OpenListBody()
	{
		int sort;
		int rc=0;
		
		this.getNext100Skok = 30;
		
		// dispKod 1 opens the list with sort mode 1 and shows kod. Any other value uses sort mode
		// 4 and shows nazwa.
		switch (dispKod)
		{	
		case 1:		// kod
			sort = 1;
			break;
		default:
			sort = 4;
			break;
		}
		
		this.DBObj.OpenLKlient(ck,0,sort);
		
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc=0,l=0;
		String s;
		
		// ck is one record that each GetNextLKlient call overwrites. Its values go into a new
		// element before the next read, and any result other than 0 ends the loop.
		while( this.DBObj.GetNextLKlient(ck,0) == 0)
		{
			l++;
			rc++;		
			
			switch (dispKod)
			{	
			case 1:		// kod
				s =  ck.kod;
				break;
			default:
				s =  ck.nazwa;
				break;
			}
			
			this.addElem(ck.id, s, ck.maNiewyslanyDok);
			

			if (l==this.getNext100Skok)
				return rc;
		}
		this.CloseList();
		return rc;
	}
	
	@Override
	protected int CloseListBody()
	{
		int rc=0;
		
		this.DBObj.CloseLKlient(0);
		
		return rc;
	}
};

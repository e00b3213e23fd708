/*
 * Fills the list from the DBObj file download list, 30 rows per batch, each row holding the file
 * id, sciezka and rozmiar.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ListView;

class AlfaSDBListASFile extends AlfaSDBList
{
	intObj idFile = new intObj();
	stringObj sciezka = new stringObj();
	intObj rozmiar = new intObj();
	ListView tl;
	ViewGroup tr;
		
	AlfaSDBListASFile(AlfaSVLV _vList)
	{
		super(_vList);
	}
	
	@Override
	protected int OpenListBody()
	{
		int rc=0;
		
		this.getNext100Skok = 30;
		this.DBObj.FileDownloadListOpen();
		
		tl = ((AlfaSActL)this.vList.myAct).vList;
		
		return rc;
	}

	@Override
	protected int GetNext100Body()
	{
		int rc=0,l=0;
		
		// The intObj and stringObj holders are refilled by each call and read at once, so one set
		// of holders serves every row.
		while( this.DBObj.FileDownloadListGetNext(idFile,sciezka,rozmiar) == 0)
		{
			l++;
			addElem(idFile.get(), sciezka.get(), rozmiar.get());
			rc++;		

			if (l==this.getNext100Skok)
				return rc;
		}
		// With the source exhausted, CloseList stops the timer, and rc is below 30, so the run
		// loop stops too.
		this.CloseList();
		return rc;
	}
	
	@Override
	protected int CloseListBody()
	{
		int rc=0;
		
		return rc;
	}
};

/*
 * Holds a sales document's identity, warehouse, number and state, and reaches the database through
 * DBObj. Save, commit and rollback return -1 here.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class AS_Dok
{
	protected int idDok;
	protected int idRep;
	protected int idKli;
	protected int idMag;
	AS_DokState state;
	DBLib DBObj;
	protected int nrDokWSerii;
	protected String numer;
	protected String uwagi;
	protected int lPoz;
	protected Date dataPowstania;
	String typ;
	
	public void setState(AS_DokState _state)
	{
		state = _state;
	}

	public AS_DokState getState()
	{
		return state;
	}	
	
	public void setDataPowstania(Date _dataP)
	{
		dataPowstania = _dataP;
	}

	public Date getDataPowstania()
	{
		return dataPowstania;
	}
	
	public int getIdDok()
	{
		return idDok;
	}
	
	public int getIdRep()
	{
		return idRep;
	}

	/**
	 * The database is touched only when save2DB is set and the warehouse actually changed. The
	 * stored document is reloaded by idDok and updated only if that read returns 0.
	 */
	public void setIdMag(int _idMag, boolean save2DB)
	{
		int prevIdMag = idMag;
		idMag = _idMag;
		if(save2DB && idMag != prevIdMag)
		{
			CDokument cd = new CDokument();
			cd.id = idDok;
			int err = DBObj.GetDokument(cd);
			if(err ==0)
			{
				cd.idMagazynu = idMag;
				DBObj.SetDokument(cd);
			}
		}
	}

	
	public int getIdMag()
	{
		return idMag;
	}
	
	public int getNrDokWSerii()
	{
		return nrDokWSerii;
	}
	
	public void setUwagi(String _uwagi)
	{
		uwagi = new String(_uwagi);
	}

	public String getUwagi()
	{
		return uwagi;
	}

	/**
	 * typ and dataPowstania must be set first. The next number for typ is fetched from the
	 * database, kept in nrDokWSerii, and formatted into numer.
	 */
	protected void genDokNumer()
	{
		CDokument cd = new CDokument();

		cd.typDokumentu = typ;
		cd.dataWystawienia = dataPowstania;
		intObj nr = new intObj(0);
		cd.id = 0;
		DBObj.GetNextOrderNum(typ, nr);
		this.nrDokWSerii = nr.get();
		cd.nrZamowienia = nr.get();
		
		this.numer = Util_Dok.AS60_FormatOrderNum(cd);
	}
	
	/**
	 * Only shows a message and returns null, so callers must handle a null result.
	 */
	public AS_Dok Klonuj(String nowyTyp, int newIdKli)
	{
		String tekst = AlfaS.ctx.getResources().getString(R.string.s_klon_na_as_dok);
		Util.displayToast(tekst);
		return null;
	}
	
	/**
	 * Sends the negated id, for example 42 becomes -42. On a nonzero result it returns -1 and
	 * leaves state as it was; on success the object is marked unused.
	 */
	public int AS_Dok_Del()
	{
		int error = 0;
		CDokument cd = new CDokument();
		cd.id = -idDok;
		cd.idRep = idRep;
		cd.idKlienta = idKli;
		error = DBObj.SetDokument(cd);
		if(error!=0)
			return -1;
		state = AS_DokState.AS_DOK_OBJECT_UNUSED;
		return 0;
	}

	public static int Fun_Spec_Req_Send_Email_AC=100;
	/**
	 * Passes the static code, 100 unless reassigned, with idDok, and returns the database result.
	 */
	public int Fun_Spec_Req(int req)
	{
		return DBObj.Fun_Spec_Req(Fun_Spec_Req_Send_Email_AC, idDok);
	}

	public int AS_Dok_Save()
	{
		return -1;
	}

	public int AS_Dok_Commit()
	{
		return -1;
	}

	public int AS_Dok_Rollback()
	{
		return -1;
	}
}

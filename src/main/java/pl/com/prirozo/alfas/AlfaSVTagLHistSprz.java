/*
 * Row tag holding cena, upust, data, nr and idDok; its private id0 hides the base field and is the
 * one getId0 returns.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class AlfaSVTagLHistSprz extends AlfaSVTagTL { // do wszystkich
	private	int id0 ;
	public double cena, upust ; // TODO: encja
	public Date data ;
	public String nr ;
	public int idDok ;
	AlfaSVTagLHistSprz( int _id0, double _cena, double _upust, Date _data, String _nr, int _idDok )
	{
		id0 = _id0 ;
		cena = _cena ;
		upust = _upust ;
		// _data and _nr must not be null; the Date is cloned.
		data = (Date)_data.clone() ;
		nr = _nr.toString() ;
		idDok = _idDok ;
	}
	@Override
	public int getId0() { return id0; }
}

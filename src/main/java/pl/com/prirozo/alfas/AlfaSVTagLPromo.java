/*
 * Row tag holding idPromo, returned by both getIdPromo and getId0.
 */
package pl.com.prirozo.alfas;

class AlfaSVTagLPromo extends AlfaSVTagTL { // do wszystkich
	private int idPromo ;
	AlfaSVTagLPromo( int _idPromo ) { idPromo = _idPromo; }
	public int getIdPromo() { return idPromo ; }
	@Override
	public int getId0() { return idPromo; }
}

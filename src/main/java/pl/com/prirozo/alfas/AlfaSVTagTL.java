/*
 * Adds a position number, nrPoz, to the basic row tag.
 */
package pl.com.prirozo.alfas;

class AlfaSVTagTL extends AlfaSVTag { // dla ViewItem w TableLayout
	protected int nrPoz ;
	public void setNrPoz( int _nrPoz ) { nrPoz = _nrPoz ; }
	public int getNrPoz() { return nrPoz ; }
}

/*
 * Row tag holding idKursu, returned by both getIdKursu and getId0.
 */
package pl.com.prirozo.alfas;

class AlfaSVTagLKursRap extends AlfaSVTagTL { // do zaplanowanych / wydanych
	private int idKursu ;
	AlfaSVTagLKursRap( int _idKursu ) { idKursu = _idKursu; }
	public int getIdKursu() { return idKursu; }
	@Override
	public int getId0() { return idKursu; }
}

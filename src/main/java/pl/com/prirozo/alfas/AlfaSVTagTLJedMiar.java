/*
 * Row tag for a CJednMiary line holding position, nazwa, typ, mnoznik, ilosc and the CJednMiary
 * itself. It declares its own nrPoz, which hides the base field, so the constructor sets both. All
 * other members are plain accessors.
 */
package pl.com.prirozo.alfas;

class AlfaSVTagTLJedMiar extends AlfaSVTagTL {
	protected	 int		nrPoz ;
	protected	 String		nazwa ;
	protected	 double		mnoznik, ilosc ;			
	/**
	 * The 'm' default is always replaced by the constructor argument; AlfaSVTLJedMiar passes '?'.
	 */
	protected	 char		typ = 'm' ;					// 'm' ....
	/**
	 * The same CJednMiary object the row was built from, so OnChangeFocusIloscJM can update its
	 * tag.
	 */
	CJednMiary				jm ;

	AlfaSVTagTLJedMiar( int _nrPoz, String _nazwa, char _typ, double _mnoznik, double _ilosc, CJednMiary _jm )
	{
		// The base class's nrPoz is the one getNrPoz reads.
		nrPoz = super.nrPoz = _nrPoz ;
		nazwa = _nazwa ;
		typ = _typ ;
		mnoznik = _mnoznik ;
		ilosc = _ilosc ;
		jm = _jm ;
	}
	public void setNazwa( String _nazwa ) { nazwa = _nazwa ; }
	public String getNazwa() { return nazwa ; }
//	-----------------------------------------------------------------------------------------------
	public void setMnoznik( double _mnoznik ) { mnoznik = _mnoznik ; }
	public double getMnoznik() { return mnoznik ; }
//	-----------------------------------------------------------------------------------------------
	public void setIlosc( double _ilosc ) { ilosc = _ilosc ; }
	public double getIlosc() { return ilosc ; }
//	-----------------------------------------------------------------------------------------------
	public void setTyp( char _typ ) { typ = _typ ; }
	public char getTyp() { return typ ; }
//	-----------------------------------------------------------------------------------------------
	public void setJM( CJednMiary _jm ) { jm = _jm ; }
	public CJednMiary getJM() { return jm ; }
}

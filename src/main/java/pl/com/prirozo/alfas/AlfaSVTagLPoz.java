package pl.com.prirozo.alfas;

class AlfaSVTagLPoz extends AlfaSVTagTL { // dla Towary i Promocje TODO: inny sposób - nagłówny Tag poza jako protected ?
	protected AS_DokPozHandl poz ;
	/**
	 * _poz must not be null. getId0 reads idPoz from poz each time, while id0 keeps the value from
	 * construction.
	 */
	AlfaSVTagLPoz( int _nrPoz, AS_DokPozHandl _poz)
	{
		nrPoz = _nrPoz ;
		poz = _poz ;
		id0 = _poz.idPoz ;
	}
	@Override
	public int getId0() { return poz.idPoz ; }
	@Override
	public int getNrPoz() { return nrPoz; }
}

package pl.com.prirozo.alfas;

/**
 * Base class for document lines. idPoz is 0 for lines not yet saved.
 */
class AS_DokPoz {
	
	  protected DBLib DBObj;	  
	  protected AS_DokPozState state;
	  protected AS_Dok myDok;
	  // numer z dokumentu!
	  protected int idPoz;
	  
	  protected String uwagi;	// uwagi = komentarz pod pozycją dokumentu
}

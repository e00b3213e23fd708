/*
 * Abstract base declaring how to build a general product-id set and a per-client one, and how to
 * test membership in each. Each instance takes the shared DBLib handle.
 */
package pl.com.prirozo.alfas;

abstract class AS_Gaz {
	
	  DBLib DBObj;

	  AS_Gaz() {
		    DBObj = AlfaS.gi().DBObj;
	  }

	  public abstract boolean checkIfTowInGaz(int id_tow);
	  
	  /*	Budowanie klient - gazetka*/
	  public abstract int Build_Klient_Gazetka(int idKli);
	  
	  public abstract int Build_Gazetka();
	  
	  public abstract boolean checkIfTowInKliGaz(int id_tow);
}

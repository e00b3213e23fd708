/*
 * Keeps a warehouse id, 1 unless setIdMag changes it, along with the shared DBLib handle.
 */
package pl.com.prirozo.alfas;

class AS_Mag {

	private int idMag;
	  
	  DBLib DBObj;
	  
	  AS_Mag() {
		  idMag = 1;
		  DBObj = AlfaS.gi().DBObj;
	  }

	  public static int GetTowarIlosc(int idMag, int idTow) {
		  
		  return 0;
	  }
	  
	  public void setIdMag(int _id) {
		  idMag = _id;
	  }
	  
	  public int getIdMag() {
		  return idMag;
	  }
	  
}

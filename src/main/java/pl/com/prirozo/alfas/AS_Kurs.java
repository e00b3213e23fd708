/*
 * Holds one course record: its id, code, vehicle id and departure time. It is filled from a given
 * CKurs or read from the database by id. Changing the id through setIdKursu reloads the other
 * fields at once.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class AS_Kurs {
	  protected DBLib DBObj;

	  private int idKursu;
	  private String kodKursu;
	  private int idSam;
	  private Date godzWyjazdu;
	  
	  AS_Kurs() {
	    DBObj = AlfaS.gi().DBObj;
	  }

	  AS_Kurs(CKurs ck) {
	    DBObj = AlfaS.gi().DBObj;
	    if (ck != null) {
	    	 idKursu = ck.idKursu;
	         kodKursu = ck.kodKursu.toString();
	         idSam = ck.idSam;
	         godzWyjazdu = (Date) ck.godzWyjazdu.clone();
	    }
	  }
	  
	  AS_Kurs(int _idKursu) {
		    DBObj = AlfaS.gi().DBObj;
		    idKursu = _idKursu;

		    ReadKursFromDBAndSetValues();
	  }

	  int ReadKursFromDBAndSetValues() {
		  CKurs _ck = new CKurs();
		  _ck.idKursu = idKursu;
		  int err = DBObj.GetKurs(_ck);

		  // When the read fails, the fields are reset to an empty code, vehicle -1 and a fixed
		  // fallback time, so no stale values from an earlier id remain. The DBLib error code is
		  // still returned.
		  if (err != 0) {
			  kodKursu = "";
			  idSam = -1;
			  godzWyjazdu = new Date(0, 0, 1, 0, 0);
		  } else {		  
		      kodKursu = _ck.kodKursu.toString();
		      idSam = _ck.idSam;
		      godzWyjazdu = (Date) _ck.godzWyjazdu.clone();
		      err = 0;
		  }
		  
		  return err;
	  }
	  
	  public void setIdKursu(int _idKursu) {
		  idKursu = _idKursu;		  
		  ReadKursFromDBAndSetValues();
	  }

	  public int getIdKursu() {
		  return idKursu;
	  }

	  public String getKodKursu() {
		  return kodKursu;
	  }
}

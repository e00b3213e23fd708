/*
 * Delivery tab of the document editor: it edits the delivery date through the base class's date
 * dialog and picks the document's course. It finds the delivery car from the client's kodDostawcy.
 * When the document has no course, refreshKursList chooses that car's course with the earliest
 * departure, counting only departures still ahead when delivery is today.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Date;

public class AlfaSActDokKursy extends AlfaSActTab {
	AlfaSVTL kursList;
	Date najblizszyKurs;
	boolean zamForToday;
	
	AS_DokHandl curDok;
	CKlient curKlient;

    EditText et_dataDost;
    
    ImageButton b_dataDost;
    
    TextView vKurs;
    
    View.OnClickListener dpdOnClick;    
    
    Date curDataDost;
	
    CSamochod cs_dostawa;	/* Samochod na zamowienie */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dok_kursy);
		super.onCreate(savedInstanceState);
		
		curDok = ((AlfaSActDok)masterTab).curDok;
		curKlient = ((AlfaSActDok)masterTab).curKlient;
		
		// A copy, so the document date changes only in dpdUpdateDate.
		curDataDost = (Date)curDok.getDataDostawy().clone();
		
		et_dataDost = (EditText)findViewById(R.id.et_data_dost);
		et_dataDost.setInputType(InputType.TYPE_NULL);
		et_dataDost.setText(Util.ShortDateFormat(curDataDost));
		
		b_dataDost = (ImageButton)findViewById(R.id.ib_data_dost);
		dpdOnClick = new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
				Date _d = null;
				if (v.equals(b_dataDost)) {
					// Records which field and which starting date the base class date dialog works
					// on; dpdUpdateDate receives the picked values.
					dpdView = et_dataDost;
					_d = curDataDost;
				};
				intObj Y = new intObj();
				intObj M = new intObj();
				intObj D = new intObj();
				Util.Date2YMD(_d,Y,M,D);
				dpdDay = D.get();
				dpdMonth = M.get();
				dpdYear = Y.get();
				showDialog(DATE_DIALOG_ID);
		    }
		};
		b_dataDost.setOnClickListener(dpdOnClick);
        
        kursList = (AlfaSVTL)findViewById(R.id.as_report);
        AS_Kurs kurs = new AS_Kurs(curDok.getKurs());
        vKurs = (TextView)findViewById(R.id.kod_kursu);
        vKurs.setText(kurs.getKodKursu());
        
		cs_dostawa = new CSamochod();
		cs_dostawa.nrRej = curKlient.kodDostawcy;
		DBObj.GetSamochodByNrRej(cs_dostawa);
        
		// Starting bound for the search, set at 23:59:59 so any matching course that departs
		// earlier replaces it.
		najblizszyKurs = new Date(2000, 1, 1, 23, 59, 59);
		// Computed once here, so a later date change does not affect automatic course selection.
		zamForToday = Util.SameDate(curDok.dataDostawy, (new Date()));
		
        refreshKursList();
	}
	
	protected void refreshKursList() {
		CKurs ck = new CKurs();
		String domKursCode="";
		Date t = (new Date());
		int domIdKursu = -1;
		
		kursList.removeAllViews();		
		
		// Refresh kursy; pick the nearest course of the delivery car when none is set
		int err = DBObj.OpenLKurs(0);
		if (err == 0) {
			err = DBObj.GetNextLKurs(ck);
			while (err == 0)
			{
    			((AlfaSVTLKursy)kursList).addItemToList(ck.idKursu, ck);
				// Automatic pick only when the document has no course (-1). Example for today at
				// 10:00 with the car's courses at 08:00, 12:00 and 15:00: 08:00 is skipped as
				// already past and 12:00 wins; on another day 08:00 wins.
				if (curDok.getKurs() == -1)
				{
					if (ck.idSam == cs_dostawa.id)
					{
						if (zamForToday)
						{
							if (Util.TimeCompare(t, ck.godzWyjazdu) < 0)
								if (Util.TimeCompare(ck.godzWyjazdu, najblizszyKurs) < 0)
								{
									domIdKursu = ck.idKursu;
									domKursCode = ck.kodKursu.toString();
									najblizszyKurs = (Date)(ck.godzWyjazdu.clone());
								}
						} else 
						{
							if (Util.TimeCompare(ck.godzWyjazdu, najblizszyKurs) < 0)
							{
								domIdKursu = ck.idKursu;
								domKursCode = ck.kodKursu.toString();
								najblizszyKurs = (Date)(ck.godzWyjazdu.clone());
							}							
						}
					}
				}
				err = DBObj.GetNextLKurs(ck);
			}
			DBObj.CloseLKurs(ck);
			// Every course is listed, but the document is updated only if a course matched.
			if (curDok.getKurs() == -1)
				if (domIdKursu != -1)
				{
					curDok.setKurs(domIdKursu);
					vKurs.setText(domKursCode);
				}
		} else {
			String s="Błąd otwarcia kursów " + Integer.toString(err);
			Util.displayToast(s);
		}			
	}
	
	public void onWybierz(View v)
	{
		// Stores the selected row id as the course and shows the code read for that id.
		int _id = kursList.getCurId0();
		curDok.setKurs(_id);
		AS_Kurs kurs = new AS_Kurs(_id);
		vKurs.setText(kurs.getKodKursu());		
	}
	
    @Override
    protected void dpdUpdateDate() {
    	Date d = Util.YMD2Date(dpdYear,dpdMonth,dpdDay);
        if (dpdView.equals(et_dataDost))
        	{
        	// The assignment inside the call updates curDataDost and shows it; the document gets
        	// its own copy.
        	et_dataDost.setText(Util.ShortDateFormat(curDataDost = d));
        	curDok.dataDostawy = (Date)curDataDost.clone();
        	}
        	
    }
	

}

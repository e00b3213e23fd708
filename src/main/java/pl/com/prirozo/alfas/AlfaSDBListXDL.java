/*
 * Base for lists that show only payments or only documents for one client and date range.
 * Subclasses page rows in from the database, add them to running totals, and call wyswietlSuma to
 * push both totals to the owning activity.
 */
package pl.com.prirozo.alfas;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

// Wyłącznie płatności lub wyłącznie dokumenty
abstract class AlfaSDBListXDL extends AlfaSDBList {
	
	/**
	 * Each new instance copies this static default into idKli, so setting it before construction
	 * presets the client filter; -1 is the starting value.
	 */
	static int _set_idKli = -1;
	
	Date								d_from, d_to;
	protected int						idKli;	
    protected double                    suma;
    protected double                    sumaWartBrutto;
    
	ImageView 	                        iv;
	TextView 	                        v;
	ViewGroup 	                        tr;
	ListView	                        tl;	
	
	AlfaSDBListXDL(AlfaSVLV list) {
		super(list);
        // Both ends of the range start at the same current moment until setDataOd or setDataDo
        // changes them.
        Date _d = Calendar.getInstance().getTime();
		d_from = _d;
        d_to = _d;
        idKli = _set_idKli;
	}
	
	public void setDataOd(Date d) {
		// Cloned so that later changes to the caller's Date object cannot shift this list's range.
		d_from = (Date)d.clone();
	}

	public void setDataDo(Date d) {
		d_to = (Date)d.clone();
	}

	public void setIdKli(int _idKli) {
		idKli=_idKli;
	}

	/**
	 * Casts the owning activity to AlfaSActLXDL, so it works only for lists hosted by that
	 * activity type; suma is sent first, then sumaWartBrutto.
	 */
	protected void wyswietlSuma() {
		((AlfaSActLXDL)vList.myAct).SetSuma(suma, false);	
        ((AlfaSActLXDL)vList.myAct).SetSumaWartBrutto(sumaWartBrutto, true);    
	}
}

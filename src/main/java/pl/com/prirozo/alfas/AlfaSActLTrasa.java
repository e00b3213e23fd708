/*
 * Shows the inherited list filtered by a date range, and opens the document of the selected row
 * for editing. The date fields accept input only from the picker. dpdOnClick records which field
 * is the target and seeds the dialog. dpdUpdateDate stores the picked date both in this activity
 * and in the list's AlfaSDBListLTrasa, then calls refresh.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Calendar;
import java.util.Date;

public class AlfaSActLTrasa extends AlfaSActL {
	
	Date dataOd;
	Date dataDo; 

	EditText edDataOd;
	EditText edDataDo;
	ImageButton bDataOd;
	ImageButton bDataDo;

	View.OnClickListener dpdOnClick;
			
	@Override
	protected void onCreateSetCV() {
		setContentView(R.layout.trasa_list);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.edDataOd = (EditText)this.findViewById(R.id.data_od);
		this.edDataDo = (EditText)this.findViewById(R.id.data_do);
		// TYPE_NULL keeps the soft keyboard away, so the dates change only through the picker.
		this.edDataOd.setInputType(InputType.TYPE_NULL);
		this.edDataDo.setInputType(InputType.TYPE_NULL);

		dataOd = Calendar.getInstance().getTime(); 
		// Both ends start at the current moment, and the picker fields are seeded from it.
		dataDo = dataOd;
		dpdDay = dataOd.getDate();
		dpdMonth = dataOd.getMonth();
		dpdYear = dataOd.getYear()+1900;
		this.edDataOd.setText(Util.ShortDateFormat(dataOd));
		this.edDataDo.setText(Util.ShortDateFormat(dataDo));

		this.bDataOd = (ImageButton)findViewById(R.id.data_od_but);
		this.bDataDo = (ImageButton)findViewById(R.id.data_do_but);
		            
        dpdOnClick = new View.OnClickListener() {
        	public void onClick(View v) {
        		
        		Date _d = null;
        		if (v.equals(bDataOd)) {dpdView=edDataOd; _d=dataOd;}
        		if (v.equals(bDataDo)) {dpdView=edDataDo; _d=dataDo;}
        		
        		// Set the dialog to the current date		
        		intObj Y = new intObj();
        		intObj M = new intObj();
        		intObj D = new intObj();
        		Util.Date2YMD(_d, Y, M, D);

        		dpdDay = D.get();
        		dpdMonth = M.get();
        		dpdYear = Y.get();

        		// trigger the dialog from onCreateDialog(int) 
        		showDialog(DATE_DIALOG_ID);
        	}
        };		
		this.bDataOd.setOnClickListener(dpdOnClick);
		this.bDataDo.setOnClickListener(dpdOnClick);
	}

	public void onEdit(View v) {
		// A curId0 of -1 means no row is selected, so only an information box appears.
		if (vList.curId0 == -1 )
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
		else
		{
			// The document id reaches AlfaSActDok through its static field, so the field must be
			// set before the activity is opened.
			AlfaSActDok._set_curDokId=vList.curId0;
			AlfaS.gi().openAlfaSActStd(this, AlfaSActDok.class);
		}
	}

	@Override
	protected void dpdUpdateDate() {
		// The cast requires the list's data source to be an AlfaSDBListLTrasa. The date is pushed
		// there so that the following refresh reloads the list with the new range.
		AlfaSDBListLTrasa dbList = (AlfaSDBListLTrasa)vList.myAdapter.dbList;
		Date d = Util.YMD2Date(dpdYear, dpdMonth, dpdDay);
		if (dpdView.equals(edDataOd)) {edDataOd.setText(Util.ShortDateFormat(dataOd=d)); dbList.setDataOd(dataOd); }
		if (dpdView.equals(edDataDo)) {edDataDo.setText(Util.ShortDateFormat(dataDo=d)); dbList.setDataDo(dataDo); }
		refresh();
	}	
}

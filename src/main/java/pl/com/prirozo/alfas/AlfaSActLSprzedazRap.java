/*
 * Builds a sales-by-category report for a date range that is set through two read-only fields and
 * a date picker. Both picker buttons share dpdOnClick, which records the target field in dpdView
 * and seeds the dpd fields from that field's date before showing the dialog. dpdUpdateDate then
 * stores the picked date and calls refresh. refresh clears the table and, for the one known report
 * type, streams rows from a database cursor into inflated lines.
 */
package pl.com.prirozo.alfas;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class AlfaSActLSprzedazRap extends AlfaSActL {
	
	protected static final int RAP_SPRZED_KAT = 1;
	
	Date dataOd;
	Date dataDo; 
	Spinner typRapSpinner;
	int typRap;
	
	AlfaSVEditText edDataOd;
	AlfaSVEditText edDataDo;
	ImageButton bDataOd;
	ImageButton bDataDo;
	
	AlfaSVTL tl;
	
	View.OnClickListener dpdOnClick;
			
	@Override
	protected void onCreateSetCV() {
		setContentView(R.layout.rap_sprzedaz);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.edDataOd = (AlfaSVEditText)this.findViewById(R.id.data_od);
		// TYPE_NULL keeps the soft keyboard away, so the dates change only through the picker.
		this.edDataOd.setInputType(InputType.TYPE_NULL);
		this.edDataDo = (AlfaSVEditText)this.findViewById(R.id.data_do);
		this.edDataDo.setInputType(InputType.TYPE_NULL);

		typRapSpinner = (Spinner)findViewById(R.id.rap_sprz_typ);
		typRapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        	// Every position maps to the single report type. Until the spinner first
		        	// fires, typRap is 0 and onRaport leaves the table empty.
		        	typRap = RAP_SPRZED_KAT;
		    	}
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		});
		
		dataOd = Calendar.getInstance().getTime();  
		// Both ends start as the same Date instance. dpdUpdateDate reassigns a field instead of
		// altering that object, so changing one end leaves the other as it was.
		dataDo = dataOd; 
		dpdDay = dataOd.getDate();
		dpdMonth = dataOd.getMonth();
		// getYear counts from 1900, hence the addition. The day and the zero-based month are
		// copied unchanged.
		dpdYear = dataOd.getYear()+1900;
		this.edDataOd.setText(Util.ShortDateFormat(dataOd));
		this.edDataDo.setText(Util.ShortDateFormat(dataDo));

		this.bDataOd = (ImageButton)findViewById(R.id.data_od_but);
		this.bDataDo = (ImageButton)findViewById(R.id.data_do_but);
		            
        dpdOnClick = new View.OnClickListener() {
        	public void onClick(View v) {
        		
        		Date _d = null;
        		// The clicked button decides which field receives the picked date and which date
        		// seeds the dialog.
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
		
		this.tl = (AlfaSVTL)findViewById(R.id.raport);
	}
	
	@Override
	protected void refresh(){ onRaport(null); } 
	
	public void onRaport(View v) {
		// Cleared first, so each run rebuilds the table instead of appending to the old rows.
		tl.removeAllViews();
		switch(typRap) {
		case RAP_SPRZED_KAT: onRaportSprz(); break;
		default : ;
		}
	}

	protected void onRaportSprz() {
		StringBuilder s;
		int err;
		// A nonzero open code is shown in a toast and nothing is drawn. Otherwise each
		// NextLRapSprzedazAllGBK call fills a label into n and an amount into w and returns 0
		// while rows remain, so every row becomes one line.
		err = DBObj.OpenLRapSprzedazAllGBK(dataOd,dataDo);
		if (err!=0) {
			s = new StringBuilder();
			s.append("Błąd otwarcia raportu sprzedaż w kategoriach ")
				.append(Integer.toString(err));
			Util.displayToast(s.toString());
		}
		else {
			stringObj n = new stringObj();
			doubleObj w = new doubleObj();
			TextView tv1, tv2;
			View v;
			Resources rs;
			ViewGroup.LayoutParams lp;
			float tSize;
			
			err = DBObj.NextLRapSprzedazAllGBK(n, w);
			while (err==0) {
				//Load the layout XML	        
				v = LayoutInflater.from(AlfaS.gi().ctx).inflate(R.layout.line_tv4, tl, false);
				tv1 = (TextView)v.findViewById(R.id.tv1);
				tv2 = (TextView)v.findViewById(R.id.tv2);
				tv1.setText(n.get());
				tv2.setText(Util.FormatKwota(w.get()));
				
				rs = getResources();
				// The row was inflated with tl as parent but not attached, so it carries layout
				// params of tl's type that can be edited here before addView.
				lp = v.getLayoutParams();
				lp.height = rs.getDimensionPixelSize(R.dimen.scr_button_size_normal_panel);
				v.setLayoutParams(lp);
				tSize = (float)rs.getDimensionPixelSize(R.dimen.scr_text_size_normal);
				tv1.setTextSize(tSize); tv1.setTextColor(Color.BLACK);
				tv2.setTextSize(tSize); tv2.setTextColor(Color.BLUE);
				
				tl.addView(v);
				err = DBObj.NextLRapSprzedazAllGBK(n, w);
			}
		}
	}
	
	@Override
	protected void dpdUpdateDate() {
		Date d = Util.YMD2Date(dpdYear, dpdMonth, dpdDay);
		// The date is assigned inside the setText call, then refresh reruns the report over the
		// new range.
		if (dpdView.equals(edDataOd)) {edDataOd.setText(Util.ShortDateFormat(dataOd=d));}
		if (dpdView.equals(edDataDo)) {edDataDo.setText(Util.ShortDateFormat(dataDo=d));}
		refresh();
	}	
	
}

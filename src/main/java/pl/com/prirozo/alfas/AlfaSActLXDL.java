/*
 * Base document list with a date range, an optional client filter and three totals labels. The
 * client id arrives through the static _set_idKli. Start dates come from setInitialDates, which
 * subclasses may override, and picked dates reach the list's AlfaSDBListXDL through dpdUpdateDate.
 * SetSuma, SetSumaZazn and SetSumaWartBrutto store the totals and, on request, call RefreshVSumy,
 * which writes every present label from the stored fields.
 */
package pl.com.prirozo.alfas;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/*
 * Najprostsza lista - obsługuje się jedną tabelą (listą dokumentów) załadowaną do pamięci operacyjnej 
 */

public class AlfaSActLXDL extends AlfaSActL {
	protected double suma;
	protected double sumaZazn;
	protected double sumaWartBrutto;
	public TextView tvSumaZazn;
	public TextView tvSuma;
	public TextView tvSumaWartBrutto;	
	Date dataOd;
	Date dataDo; 

	EditText edDataOd;
	EditText edDataDo;
	ImageButton bDataOd;
	ImageButton bDataDo;

	View.OnClickListener dpdOnClick;
	
	TextView tvNazwaKli;	
	public static int _set_idKli=-1; 	//parametr dla klienta
	protected int idKli;
	
	public AlfaSActLXDL(){
		suma=0;
		sumaZazn=0;
		sumaWartBrutto=0;
	}
	
	@Override
	protected void onCreateSetCV() {
		setContentView(R.layout.rap_dok_list);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Copied before super.onCreate so idKli is already set while the inherited setup runs. A
		// value of -1 means no client.
		idKli = AlfaSActLXDL._set_idKli;
		super.onCreate(savedInstanceState);
		setInitialDates();
		this.edDataOd = (EditText)this.findViewById(R.id.data_od);
		this.edDataDo = (EditText)this.findViewById(R.id.data_do);
		// Every view lookup is null-checked, so a layout without the date controls still opens.
		// TYPE_NULL keeps the soft keyboard away, so the dates change only through the picker.
		if (this.edDataOd!=null)	this.edDataOd.setInputType(InputType.TYPE_NULL);
		if (this.edDataDo!=null) 	this.edDataDo.setInputType(InputType.TYPE_NULL);
		// The picker is seeded from the start date. getYear counts from 1900, hence the addition.
		dpdDay = dataOd.getDate();
		dpdMonth = dataOd.getMonth();
		dpdYear = dataOd.getYear()+1900;
		if (this.edDataOd!=null) this.edDataOd.setText(Util.ShortDateFormat(dataOd));
		if (this.edDataDo!=null) this.edDataDo.setText(Util.ShortDateFormat(dataDo));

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
		if (this.bDataOd!=null) this.bDataOd.setOnClickListener(dpdOnClick);
		if (this.bDataDo!=null) this.bDataDo.setOnClickListener(dpdOnClick);
		
		this.tvNazwaKli = (TextView)findViewById(R.id.xdl_nazwa_klienta);
		// With no client (-1) the label is hidden. Otherwise the client is looked up by id and its
		// code and name are shown in red.
		if (this.tvNazwaKli!=null)
			if (idKli==-1) this.tvNazwaKli.setVisibility(View.GONE);
			else 
			{
				CKlient ck = new CKlient();
				ck.id=idKli; DBObj.GetKlient(ck);
				this.tvNazwaKli.setText(new StringBuilder().append(ck.kod).append(" / ").append(ck.nazwa).toString());
				this.tvNazwaKli.setTextColor(Color.RED);
			}
			
		// The totals bar holds its three labels under view ids 1, 2 and 3. A missing label stays
		// null and is skipped everywhere after this.
		tvSuma = (TextView)((LinearLayout)findViewById(R.id.tb_platn_list_suma)).findViewById(1);
		if (tvSuma!=null) tvSuma.setTextColor(Color.GREEN);
		tvSumaZazn = (TextView)((LinearLayout)findViewById(R.id.tb_platn_list_suma)).findViewById(2);
		if (tvSumaZazn!=null) tvSumaZazn.setTextColor(Color.BLUE);
		tvSumaWartBrutto = (TextView)((LinearLayout)findViewById(R.id.tb_platn_list_suma)).findViewById(3);
		if (tvSumaWartBrutto!=null) tvSumaWartBrutto.setTextColor(Color.GREEN);
	}

	protected void setInitialDates() {
		// The default range runs from a fixed early start to now. Subclasses override this method
		// to change it.
		dataOd = Util.YMD2Date(2000,0,1); // TODO:DOMYŚLNA DATA OD
		dataDo = Calendar.getInstance().getTime(); // TODO:DOMYŚLNA DATA DO
	}
	
	/**
	 * The list's selected-rows sum and all three totals are zeroed without a redraw, so the labels
	 * keep their old text until a setter is called with refresh true.
	 */
	@Override
	protected void refresh(){
		((AlfaSVLVListXDL)vList).sumaZazn=0;	//TODO: ten wiersz block sumy zaznaczonych do bezpośrendiego dostępu to wewnetrz adaptera
		SetSuma(0,false);
		SetSumaZazn(0,false);
		SetSumaWartBrutto(0,false);
		super.refresh(); 
	}
	
	@Override
	protected void dpdUpdateDate() {
		// The cast requires the list's source to be an AlfaSDBListXDL. The picked date goes to
		// both this activity and the source, so the following refresh loads the new range.
		AlfaSDBListXDL dbList = (AlfaSDBListXDL)vList.myAdapter.dbList;
		Date d = Util.YMD2Date(dpdYear, dpdMonth, dpdDay);
		if (dpdView.equals(edDataOd)) {edDataOd.setText(Util.ShortDateFormat(dataOd=d)); dbList.setDataOd(dataOd); }
		if (dpdView.equals(edDataDo)) {edDataDo.setText(Util.ShortDateFormat(dataDo=d)); dbList.setDataDo(dataDo); }
		refresh();
	}	
	
	/**
	 * Writes each present label from its stored total, behind a fixed prefix.
	 */
	private void RefreshVSumy () {
		String s;
		if (tvSuma != null) {
			s="Suma: "+Util.FormatKwota(suma);
			tvSuma.setText(s);
		}
		if (tvSumaZazn != null) {
			s="Zazn.: "+Util.FormatKwota(sumaZazn);
			tvSumaZazn.setText(s);
		}
		if (tvSumaWartBrutto != null) {
			s="Obrót: "+Util.FormatKwota(sumaWartBrutto);
			tvSumaWartBrutto.setText(s);
		}
	}
	
	/**
	 * Each setter stores its value and redraws all three labels only when refresh is true. This
	 * lets a caller set several totals and redraw once.
	 */
	public void SetSuma(double _suma, boolean refresh) {
		suma=_suma;
		if (refresh) RefreshVSumy();		
	}
	
	public void SetSumaZazn(double _suma, boolean refresh) {
		sumaZazn=_suma;
		if (refresh) RefreshVSumy();
	}
	
	public void SetSumaWartBrutto(double _suma, boolean refresh) {
		sumaWartBrutto=_suma;
		if (refresh) RefreshVSumy();
	}

	
}

/*
 * Builds a load report for the delivery runs (kursy) on a chosen date: onRaport lists each run
 * with its vehicle's load measured against that vehicle's limits. The date can be changed only
 * through the date picker. The button seeds the dpd fields from dataOd, and dpdUpdateDate writes
 * the picked date back and calls refresh(). One checkbox keeps only loaded runs; the other passes
 * an only-not-sent flag to the database query.
 */
package pl.com.prirozo.alfas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class AlfaSActLKursyRap extends AlfaSActL 
{
    /**
     * Report date. It starts as today and is replaced only in dpdUpdateDate.
     */
    Date dataOd;
    ImageButton bDataOd;
    AlfaSVEditText edDataOd;
    AlfaSVTL tl;
    CheckBox cbOnlyLoaded;
    CheckBox cbOnlyNotSent;
    
    boolean onlyLoaded = false;
    boolean onlyNotSent = false;
    
	/**
	 * Supplies the layout to the base class; onCreate looks up its views only after
	 * super.onCreate, so they must exist by then.
	 */
	@Override
    protected void onCreateSetCV() 
	{
	    setContentView(R.layout.kursy_rap);
	}

    View.OnClickListener dpdOnClick;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    { 
	    super.onCreate(savedInstanceState);

	    edDataOd = (AlfaSVEditText)this.findViewById(R.id.data_od);
	    // TYPE_NULL keeps the soft keyboard away, so the date changes only through the picker.
	    edDataOd.setInputType(InputType.TYPE_NULL);
		
		dataOd = Calendar.getInstance().getTime();
	    dpdDay = dataOd.getDate();
		dpdMonth = dataOd.getMonth();
	    // Date.getYear counts from 1900, so 1900 is added; the month stays zero-based, as Date
	    // returns it.
	    dpdYear = dataOd.getYear()+1900;
	    edDataOd.setText(Util.ShortDateFormat(dataOd));
	    
	    bDataOd = (ImageButton)this.findViewById(R.id.data_od_but);

		dpdOnClick = new View.OnClickListener() 
	    {
	         @Override
	         public void onClick(View v) 
	         {
	        	 // dpdView tells dpdUpdateDate which field receives the picked date.
	        	 Date _d = null;
	        	 if( v.equals(bDataOd) ){
	                 dpdView = edDataOd;
	                 _d = dataOd;
	             }
              // The three holders are filled from the current date so the picker opens on it.
              intObj Y = new intObj(); intObj M = new intObj(); intObj D = new intObj();
	             Util.Date2YMD( _d, Y,M,D);
	             dpdDay   = D.get(); 
	             dpdMonth = M.get();
	             dpdYear  = Y.get();
	             // DATE_DIALOG_ID is the date picker; the chosen date comes back through
	             // dpdUpdateDate.
	             showDialog(DATE_DIALOG_ID);
	         }
	    };
		bDataOd.setOnClickListener( dpdOnClick );

		cbOnlyLoaded = (CheckBox)findViewById( R.id.filtr_only_empty );
		cbOnlyNotSent = (CheckBox)findViewById( R.id.filtr_only_not_sent );
	    
	    tl = (AlfaSVTL)findViewById( R.id.kursy_rap );
	    // The table starts empty; rows appear only after onRaport runs.
	    FillEmptyKursList();
    }
    
    protected void FillEmptyKursList(){
	    tl.removeAllViews();
	}
    
    public void onRaport( View v ){
	    intObj jm1 = new intObj(0);
	    intObj jm2 = new intObj(0);
	    intObj jm3 = new intObj(0);
	    doubleObj waga = new doubleObj(0);
	    CSamochod cs = new CSamochod();
	    CKurs ck = new CKurs();

	    Bitmap k0 = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), R.drawable.kursy0 );
	    Bitmap k1 = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), R.drawable.kursy1 );
	    Bitmap k2 = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), R.drawable.kursy2 );

	    tl.removeAllViews();
	    
	    int i = 0;
	    
	    // A nonzero code from OpenLKurs skips the loop and is shown in a toast. A nonzero code
	    // from GetNextLKurs ends the loop, and the list is closed afterwards.
	    int err = DBObj.OpenLKurs( 0 );
	    if( err == 0 ){
	        err = DBObj.GetNextLKurs( ck );
	    	while( err == 0 ){
        		// pobierz samochod kursu
		        DBObj.GetKurs( ck );
		        cs.id = ck.idSam;
		        DBObj.GetSamochod( cs );
		        // Fills waga and jm1 to jm3 with the run's totals for dataOd, counting only unsent
		        // items when that box is checked.
		        DBObj.GetKursData( ck.idKursu, dataOd, waga, jm1, jm2, jm3,
		        		                 cbOnlyNotSent.isChecked() );
		    	// Each ratio is the load over the vehicle's limit, or 0 when the limit is 0, so an
		    	// unset limit neither divides by zero nor raises d.
		    	double dkg = cs.maxKg == 0 ? 0 : ((double)waga.get())/((double)cs.maxKg);
		    	double d1 = cs.maxJM1 == 0 ? 0 : ((double)jm1.get())/((double)cs.maxJM1);
		    	double d2 = cs.maxJM2 == 0 ? 0 : ((double)jm2.get())/((double)cs.maxJM2);
		    	double d3 = cs.maxJM3 == 0 ? 0 : ((double)jm3.get())/((double)cs.maxJM3);
		    	// d is the largest ratio. For example, 900 kg of 1000 gives 0.9 and 5 of a jm1
		    	// limit of 4 gives 1.25, so d is 1.25 and the run gets the k2 icon; below 0.8 gets
		    	// k0, and 0.8 to 1.0 gets k1.
		    	double d = Math.max( Math.max( Math.max( dkg, d1 ), d2 ), d3 );
		        // With only-loaded checked, a run is kept only if it carries some units; weight
		        // alone does not count.
		        if( ( jm1.get() + jm2.get() + jm3.get() > 0 ) || ( ! cbOnlyLoaded.isChecked() ) ){
			        ((AlfaSVTLKursyRap)tl).addItemToList( ck.idKursu, ck );
			     	// i grows only when a row is added, so it points at the row just appended.
			     	View vKurs = tl.getChildAt( i++ );
			     	// wstawic obrazek w zaleznosci od validnosci
			     	if( d < 0.8 ) ((ImageView)vKurs.findViewById( R.id.item_icon )).setImageBitmap( k0 ); else 
			     	if( d <= 1.0 ) ((ImageView)vKurs.findViewById( R.id.item_icon )).setImageBitmap( k1 ); 
			     	else ((ImageView)vKurs.findViewById( R.id.item_icon )).setImageBitmap( k2 );
			     	// dane kursu
			     	String s = String.format("%s %02d:%02d", ck.kodKursu, 
			     			ck.godzWyjazdu.getHours(), ck.godzWyjazdu.getMinutes() );
		    		((TextView)vKurs.findViewById( R.id.item_nazwa )).setText( s );
		        	s = String.format("%.2f/%d", waga.get(), cs.maxKg );
		    		((TextView)vKurs.findViewById( R.id.item_vg_ilosc )).setText( s );
		        	s = String.format("%d/%d %d/%d %d/%d", jm1.get(), cs.maxJM1, jm2.get(), cs.maxJM2, jm3.get(), cs.maxJM3 );
		    		((TextView)vKurs.findViewById( R.id.item_vg_cena )).setText( s );
		        }
		        err = DBObj.GetNextLKurs( ck );
	        }    
	    	DBObj.CloseLKurs( ck );
	    }else{
		    String s = "Błąd otwarcia kursów " + Integer.toString( err );
	        Util.displayToast(s);
	    }
    } 

    @Override       
    protected void dpdUpdateDate() 
    {
    	Date d = Util.YMD2Date(dpdYear, dpdMonth, dpdDay);

    	// Only the report date uses the picker here, and refresh() follows every change of that
    	// date.
    	if( dpdView.equals(edDataOd) ){
    		dataOd = d;
    		edDataOd.setText(Util.ShortDateFormat(d));		
    	}
    	refresh();
    }
}

/*
 * Shows the inherited position list limited to one warehouse chosen from a spinner, which takes
 * the place of the hidden choose button. onCreate fills the spinner from the database.
 * setInitialDbIdMag then writes the starting warehouse into the shared global glb_curMagId and
 * attaches a listener that rewrites that global on each selection and calls onMagChange, which
 * reloads. curMag is loaded last, for whatever id the global then holds.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class AlfaSActLMagazyn extends AlfaSActPozX {
	private Button vWybMag;
	private Spinner vSpinMag;

	int dbIdMag;

    CMagazyn curMag;
    intObj magCount;
    ArrayAdapter<CMagazyn> magList;
    AdapterView.OnItemSelectedListener magListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		vWybMag = (Button)findViewById(R.id.add_poz_wybierz);
		vSpinMag = (Spinner)findViewById(R.id.mag_list);
		vWybMag.setVisibility(View.GONE);
		vSpinMag.setVisibility(View.VISIBLE);

		magCount = new intObj();
		magList = new ArrayAdapter<CMagazyn>(this, android.R.layout.simple_spinner_dropdown_item);
		magList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DBObj.FillMagazynAdapter(magList, magCount);
		vSpinMag.setAdapter(magList);
		// Reloads only when setInitialDbIdMag reports that it changed the global id.
		if (setInitialDbIdMag()) refresh();
		
		curMag = new CMagazyn();
		curMag.idMag=AlfaS.gi().uGlb.glb_curMagId;
		// When GetMagazyn returns 100, curMag gets the fixed default name.
		if (DBObj.GetMagazyn(curMag)==100) curMag.nazwa="Główny";
	}
	
	/**
	 * Overridden with an empty body so the inherited choose action does nothing while its button
	 * is hidden.
	 */
	@Override
	public void onWybierz(View v) {};	//blokuję działanie

	/**
	 * With exactly one warehouse, that warehouse is used. With several, the representative's idMag
	 * is used if it is nonzero, otherwise entry 0. With none, the global stays as it was. For
	 * example, a global of 3 and a single warehouse 5 sets the global to 5 and returns true.
	 */
	private boolean setInitialDbIdMag() { 	//ustawiam poprawne glb_curMagId
		int popDbId=AlfaS.gi().uGlb.glb_curMagId;
		CRep cr = new CRep();
		cr.id=DBObj.idRep; DBObj.GetRep(cr);
		if (magCount.get()!=0)
		{
			if (magCount.get()==1)
			{
				CMagazyn cm = magList.getItem(0);
				AlfaS.gi().uGlb.glb_curMagId = cm.idMag;
			}
			else if (cr.idMag!=0) {
				AlfaS.gi().uGlb.glb_curMagId = cr.idMag;
				// The spinner starts on entry 0, whose selection would replace this id.
				for (int i = 0; i < magCount.get(); i++) if (magList.getItem(i).idMag == cr.idMag) vSpinMag.setSelection(i);
			}
			else
				AlfaS.gi().uGlb.glb_curMagId = magList.getItem(0).idMag;
		}
		
		magListener = new AdapterView.OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	AlfaS.gi().uGlb.glb_curMagId= ((CMagazyn)parent.getItemAtPosition(position)).idMag;
		    	onMagChange();
		    }
		    public void onNothingSelected(AdapterView<?> parent) {
		      // Do nothing.
		    }
		};
		vSpinMag.setOnItemSelectedListener(magListener);

		if (AlfaS.gi().uGlb.glb_curMagId != popDbId) return true;
		else return false;
	}
	
	protected void onMagChange() {
		refresh();		
	}
}

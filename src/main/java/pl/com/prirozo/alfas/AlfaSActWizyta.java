/*
 * Records a visit for the client whose id the caller puts in _set_idKli before launch. A spinner
 * loaded from wizyta_array sets the visit type to the selected position. onTabOK saves a CWizyta
 * with that type and the note text through DBObj._wizyta.SetWizyta, then finishes with
 * idTypWizyty+10; Cancel returns 0. onEdit opens the document screen for the row selected in the
 * inherited vList.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

public class AlfaSActWizyta  extends AlfaSActL {

    public static int _set_idKli;
    int idKli;
    int idTypWizyty = 0;

    EditText ed_uwagi;

    @Override protected void onCreateSetCV(){
	setContentView(R.layout.wizyta);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	idKli = _set_idKli;
	ed_uwagi = (EditText) findViewById(R.id.wizyta_uwagi);
	// This preset text is saved as the note unless the user replaces it.
	ed_uwagi.setText("Wpisz wizytę");
	ed_uwagi.setInputType(android.text.InputType.TYPE_NULL);

	Spinner spinner = (Spinner) findViewById(R.id.spinner1);
	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.wizyta_array, 
	    android.R.layout.simple_spinner_item);
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(adapter);
	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                
                @Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    new String( parent.getItemAtPosition(position).toString()+ new Integer(position).toString() ); 
		    // The position is 0-based, and idTypWizyty stays 0 until a selection is reported.
		    idTypWizyty = position;
                
                }

                @Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
            }); //spinner.setOnItemSelectedListener
	
    }



    public void onTabOK(View v) {

	CWizyta buf = new CWizyta();
	buf.id = 0;
	buf.idKlienta = idKli;
	buf.idTypWizyty = idTypWizyty;
	buf.uwagi = ed_uwagi.getText().toString();

	DBObj._wizyta.SetWizyta(buf);
	// The 10 offset keeps every visit type apart from the cancel code 0; for example, position 2
	// returns 12.
	setResult(idTypWizyty+10);
	finish();
    }

    public void onTabCancel(View v) {

	setResult(0);
	finish();
    }

    public void onEdit(View v) {

	// A curId0 of -1 means no row is selected, so a message is shown instead of opening a
	// document.
	if( vList.curId0 ==  -1 ){
	    new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
	}else{
	    AlfaSActDok._set_curDokId = vList.curId0;
	    AlfaS.gi().openAlfaSActStd( this, AlfaSActDok.class);
	}
    }
}

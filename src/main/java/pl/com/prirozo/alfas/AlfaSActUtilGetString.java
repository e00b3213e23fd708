/*
 * Text-input dialog. The caller sets _setOpis as the prompt before starting it. OK stores the
 * entered text in the static sVal, which getStringResult returns, and finishes with 0. Cancel
 * finishes with -1 and leaves sVal at its previous value.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AlfaSActUtilGetString extends AlfaSAct {
    
    public static String _setOpis;

    private static String sVal;
    TextView tytulView;

    AlfaSVEditText sValView;
  
    public static String getStringResult(){
	return sVal;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
  
	setContentView(R.layout.util_get_string);
	super.onCreate(savedInstanceState);
  
	tytulView = (TextView) findViewById(R.id.tv_opis);
	tytulView.setText(_setOpis);

	sValView = (AlfaSVEditText) findViewById(R.id.util_gs_napis);
	// TYPE_NULL means the field requests no standard soft keyboard.
	sValView.setInputType(android.text.InputType.TYPE_NULL);

    }

    public void onOK(View view) {
	sVal = sValView.getText().toString();
	setResult(0);
	finish();
    }
    
    @Override
    public void onCancel(View view) {
	setResult(-1);
	finish();
    }
}

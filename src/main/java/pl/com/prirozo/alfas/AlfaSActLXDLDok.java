/*
 * Document list that adds editing, deletion with confirmation, and a chooser of special functions
 * on top of the date-ranged list. chosenDok carries the document picked in onDel or toolbar item 3
 * to the later callback that acts on it: dokDelAcceptHandler for the delete dialog,
 * onActivityResult for the chooser. A completed delete sets callRefreshLKli to 1, which onZamknij
 * returns to the caller as the result code.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Calendar;

/*
 * Najprostsza lista - obsługuje się jedną tabelą (listą dokumentów) załadowaną do pamięci operacyjnej 
 */

public class AlfaSActLXDLDok extends AlfaSActLXDL {
	//Uwaga! 
	// * aby handler wiedział co usuwać, zapamiętujemy w tym polu
	//   dokument usuwany
	private AS_Dok chosenDok;
	private static final int callFunSpec = 100; 
	private int callRefreshLKli = 0;
	
	static final int delDokMBId = 1;
	
	Handler dokDelAcceptHandler;
	
	protected void onCreateSetCV() {
		setContentView(R.layout.rap_dok_list_ld);
	}
	
	public AlfaSActLXDLDok() {
		chosenDok = null;
		
		// Message delDokMBId from the confirmation box deletes chosenDok and reloads the list.
		// Message 3 only clears chosenDok. The delete path relies on onDel having set chosenDok
		// first.
		dokDelAcceptHandler = new Handler() {
						@Override
					    public void handleMessage(Message msg) {
					    	if (msg!=null) {
					    		if(msg.what==delDokMBId) {
					    			chosenDok.AS_Dok_Del();
					    			chosenDok=null;
					    			refresh();
					    			callRefreshLKli=1;
					    		}
					    		if(msg.what==3) chosenDok=null;
					    	}
					    }
		};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setInitialDates() {
		// Overrides the base default so the range both starts and ends at the current moment.
		dataOd = Calendar.getInstance().getTime(); 
		dataDo = dataOd; 		
	}

	@Override
	protected void onListDoubleClickBody() {
		onEdit(null);
	}
	
	public void onEdit(View v) {
		// An id of -1 means no row is selected. Otherwise the id reaches AlfaSActDok through its
		// static field, which is set before the activity opens.
		int idDok = vList.getId0();
		if (idDok == -1 )
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
		else
		{
			AlfaSActDok._set_curDokId=idDok;
			AlfaS.gi().openAlfaSActStd(this, AlfaSActDok.class);
		}
	}
	
	public void onDel(View v) {
		if (vList.curId0 == -1 )
			new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
		else{
			AlfaSVTagLXDok vSelTag = (AlfaSVTagLXDok)vList.vSel.getTag();
			// A status above 1 blocks the delete with an information box.
			if ( vSelTag.getStatus() > 1 )
				new AlfaSMessageBox(this, null, "Informacja", "Ten dokument jest już wysłany do centrali!", AlfaSMessageBox.dlgTypeOk, 0);
			else
			{
				// Rows whose text starts with KP become AS_DokKasowy, and all others become
				// AS_DokHandl. subSequence requires the text to be at least two characters long.
				if (vSelTag.text.getText().toString().subSequence(0, 2).equals("KP"))
					chosenDok = new AS_DokKasowy(vList.curId0);
				else
					chosenDok = new AS_DokHandl(vList.curId0);
				
				// The box sends its answer to dokDelAcceptHandler with id delDokMBId, so the
				// actual delete happens only there.
				new AlfaSMessageBox(this, 
					dokDelAcceptHandler, // po wprowadzeniu danych proszę przekazać handlera do obsługi zatwierdzenia poprawności
					"Ostrzeżenie", 
					new StringBuilder("Jesteś pewien że chcesz usunąć dokument ").append(chosenDok.numer).append(", liczba pozycji ").append(Integer.toString(chosenDok.lPoz)).append(" ?").toString(),
					AlfaSMessageBox.dlgTypeOKCancel, delDokMBId);
			}
		}
	}	

	public void ToolbarItemOnClick(int tbNr, int tbItemNr) {
		switch(tbItemNr) {
		case 3: 
			if (vList.curId0 == -1 )
				new AlfaSMessageBox(this, null, "Informacja", "Wybierz najpierw dokument!", AlfaSMessageBox.dlgTypeOk, 0);
			else{
				AlfaSVTagLXDok vSelTag = (AlfaSVTagLXDok)vList.vSel.getTag();
				// KP rows open no chooser. Other documents pass their client, number and type
				// through the chooser's static fields, and the chooser then opens with request
				// code callFunSpec.
				if ( vSelTag.text.getText().subSequence(0, 2).toString().equals("KP") )
					;//TODO: ?-- bo blokada do klwawiatury
				else{
					chosenDok = new AS_DokHandl(vList.curId0);
					AlfaSActChoiceImgLDokOper._kliIdInput=((AS_DokHandl)chosenDok).idKli;
					AlfaSActChoiceImgLDokOper._sOrigDokNr=chosenDok.numer;
					AlfaSActChoiceImgLDokOper._setTypDokOrig=chosenDok.typ.toString();
					
					AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChoiceImgLDokOper.class, callFunSpec);
				}
			}
		break;
		}
	}	
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
    {
    	// Result 1 sends chosenDok the e-mail special request. Results 100 to 103 clone it as ZA,
    	// ZF, ZP or ZW for the client the chooser left in _kliIdOutput, then reload. Any other
    	// result changes nothing.
    	switch(requestCode){
    	case callFunSpec:
    		switch(resultCode){
    		case 1: //Mail
    			
    			chosenDok.Fun_Spec_Req(AS_Dok.Fun_Spec_Req_Send_Email_AC);
    			
    			break;
    		case 100:
    			chosenDok.Klonuj("ZA",AlfaSActChoiceImgLDokOper._kliIdOutput);
    			refresh();
    		break;
    		case 101:
    			chosenDok.Klonuj("ZF",AlfaSActChoiceImgLDokOper._kliIdOutput);
    			refresh();
    		break;
    		case 102:
    			chosenDok.Klonuj("ZP",AlfaSActChoiceImgLDokOper._kliIdOutput);
    			refresh();
    		break;		    		
    		case 103:
    			chosenDok.Klonuj("ZW",AlfaSActChoiceImgLDokOper._kliIdOutput);
    			refresh();
    		break;		    		
    		}
    		break;
    	default:;
    	}
    }

	public void onZamknij(View view) {
		// callRefreshLKli is 1 once a delete has completed, otherwise 0.
		setResult(callRefreshLKli);
		finish();		
	}
    
}

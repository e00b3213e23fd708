/*
 * Builds and immediately shows a themed alert dialog that cannot be dismissed with the back key.
 * Each button posts an empty message to the given Handler whose what value is dialogId plus a
 * result code, so one handler can tell apart several dialogs and their answers. Buttons and labels
 * depend on the dialog type or on a caller-supplied table of three labels.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;

public class AlfaSMessageBox {
	
	/**
	 * Result codes are added to dialogId: with dialogId 100, pressing "Nie" sends what 102.
	 */
	public static final int dlgResultOk    = 0;
	public static final int dlgResultYes    = 1;
	public static final int dlgResultNo     = 2;
	public static final int dlgResultCancel = 3;	

	/**
	 * Dialog types choose the buttons: Ok gives one, YesNo two, YesNoCancel three, and OKCancel
	 * gives OK plus the third label.
	 */
	public static final int dlgTypeOk      = 10;
	public static final int dlgTypeYesNo   = 11;
	public static final int dlgTypeYesNoCancel = 12;
	public static final int dlgTypeOKCancel = 13;
	
	private AlertDialog.Builder mDialogBuilder;
	private Handler       mResponseHandler;
	private int           mDialogId;
	
	public AlfaSMessageBox(Activity activity, Handler reponseHandler, 
		String title, String message, int dialogType, int dialogId) {
		
		// The dialog is shown inside the constructor; callers only create the object.
		createAD(activity, reponseHandler, title, message, dialogType, dialogId).show();
	}
	
	public AlfaSMessageBox(Activity activity, Handler reponseHandler, 
			String title, String message, int answerNum, String[] qTable, int dialogId) {
			
		// Custom labels are accepted only for a three-answer dialog with exactly three labels;
		// otherwise a toast reports bad parameters and no dialog appears.
		if(answerNum == 3 && qTable.length == 3)		
			createAD(activity, reponseHandler, title, message, dlgTypeYesNoCancel, dialogId, qTable).show();
		else
			Util.displayToast("Z\u0142e parametry AlfaSMessageBox.");
		}	

	protected AlertDialog.Builder createAD(Activity activity, Handler reponseHandler, 
	String title, String message, int dialogType, int dialogId) {
		// Default labels are Tak, Nie and Anuluj; the OK types replace only the first with "OK".
		String qTable[] = new String[3];
		qTable[0] = "Tak";
		qTable[1] = "Nie";
		qTable[2] = "Anuluj";
			
		if(dialogType == dlgTypeOk || dialogType == dlgTypeOKCancel) 
			qTable[0] = "OK";
		return createAD(activity, reponseHandler, title, message, dialogType, dialogId, qTable);	
	}


	
	protected AlertDialog.Builder createAD(Activity activity, Handler reponseHandler, 
			String title, String message, int dialogType, int dialogId, String[] qTable) {
				
		// Stored in fields that the click listeners read when pressed, so calling createAD again
		// on the same object changes what earlier listeners send.
		mResponseHandler = reponseHandler;
		mDialogId = dialogId;
		mDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlfaSMB));
		// With cancel disabled the dialog closes only through one of its buttons, so every dialog
		// gets an answer message.
		mDialogBuilder.setCancelable(false);

		mDialogBuilder.setTitle(title);
		mDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		mDialogBuilder.setMessage(message);

		// Three separate switches add the positive, negative and neutral buttons; a type listed in
		// several switches gets several buttons.
		switch(dialogType) {		

			case dlgTypeOk:
			case dlgTypeOKCancel:
				mDialogBuilder.setPositiveButton(qTable[0], new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// With a null handler, pressing OK just closes the dialog without a
						// message.
						if (mResponseHandler != null)
							mResponseHandler.sendEmptyMessage(mDialogId + dlgResultOk);

					} }
				);

				break;

			case dlgTypeYesNo:
			case dlgTypeYesNoCancel:
				mDialogBuilder.setPositiveButton(qTable[0], new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						mResponseHandler.sendEmptyMessage(mDialogId + dlgResultYes);
					} }); 
				break;

			default:
				break;
		}

		switch(dialogType) {
			case dlgTypeYesNo:				
			case dlgTypeYesNoCancel:
				mDialogBuilder.setNegativeButton(qTable[1], new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						mResponseHandler.sendEmptyMessage(mDialogId + dlgResultNo);
					} });
				break;
				
			default:
				break;
		}

		// The cancel answer uses the neutral button and its qTable[2] label for both YesNoCancel
		// and OKCancel.
		switch(dialogType) {
			case dlgTypeYesNoCancel:
			case dlgTypeOKCancel:
				mDialogBuilder.setNeutralButton(qTable[2], new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int which) {
						mResponseHandler.sendEmptyMessage(mDialogId + dlgResultCancel);
					} });
				break;
				
			default:
				break;
		}

		return mDialogBuilder;
	}


}

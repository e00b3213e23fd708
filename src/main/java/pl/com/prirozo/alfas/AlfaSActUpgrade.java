/*
 * Upgrade screen that shows the installed version name and queues CHECK_FOR_NEW_VERSION or
 * DOWNLOAD_NEW_VERSION tasks through AlfaS.ASS_Task. ASS_CALLBACK handles each reported result: a
 * check puts uGlb.new_version into the second field, and a successful download opens the system
 * installer on the downloaded package.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.File;

public class AlfaSActUpgrade extends AlfaSAct {
    
    EditText vCurVer;
    EditText vNewVer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.apgrejd);
	
	vCurVer = (EditText) findViewById(R.id.e_upg_curver);
	vNewVer = (EditText) findViewById(R.id.e_upg_newver);

	vCurVer.setText(getResources().getString(R.string.ver_name));

    }

    public void onSprawdz(View view) {
	stringObj obj = new stringObj();
	// This activity is passed with the task, so the result comes back through ASS_CALLBACK.
	AlfaS.ASS_Task.ASS_AddTask(this, AlfaSService.CHECK_FOR_NEW_VERSION, 0);
	AlfaS.ASS_Task.Run_ASS_Proc();
    }
           	
    public void onInstall(View view) {

	AlfaS.ASS_Task.ASS_AddTask(this, AlfaSService.DOWNLOAD_NEW_VERSION, 0);
	AlfaS.ASS_Task.Run_ASS_Proc();
    }
    
    /**
     * An ACTION_VIEW intent with the package-archive MIME type hands the file to the system
     * installer; the method always returns 0.
     */
    public static int installUpg(String upgPath, Activity a){
	
	Intent intent = new Intent();
	intent.setAction(android.content.Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.fromFile(new File(upgPath)), "application/vnd.android.package-archive");
	a.startActivity(intent);
	return 0;
    }

    @Override
    public int ASS_CALLBACK(int task, boolean ok, Object o){

	switch(task){

	case AlfaSService.CHECK_FOR_NEW_VERSION: 
	    vNewVer.setText(AlfaS.uGlb.new_version);
	    break;
	    
	// A failed download changes nothing on screen.
	case AlfaSService.DOWNLOAD_NEW_VERSION: 
	    if(ok)
		installUpg("/sdcard/a.apk", this);
	    break;
	}
	
	return 0;
    }
}

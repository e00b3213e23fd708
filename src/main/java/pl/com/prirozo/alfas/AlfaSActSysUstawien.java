/*
 * Lists saved interface-setting sets for one rep id and lets the user switch between their own
 * sets (DBObj.idRep) and the system sets (32000) with a radio group. onZapisz reads the current
 * preferences with GetPrefs and stores them as a new set, then reloads. onWybierz asks for
 * confirmation, and the handler, on dlgWybId, loads the chosen set for the current rep id and
 * applies it with SetPrefs.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;

import java.util.Vector;

public class AlfaSActSysUstawien extends AlfaSActL 
{
	public static final int dlgWybId         = 1;

	private int curRepId=0;
	private int idWybUst=0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {

        // The layout is set and the list icon assigned before super.onCreate runs, and vList is
        // used only after it.
        setContentView(R.layout.sys_ustawien);

        AlfaSVLV lista = (AlfaSVLV) findViewById(R.id.as_list);
        
        lista.setIconId(R.drawable.tablet);
        
        super.onCreate(savedInstanceState);
        
        //zapiszemy dziedziczony idx
        curRepId=DBObj.idRep;
        ((AlfaSDBListLMobUstNag)vList.myAdapter.dbList).idRep=curRepId;
        refresh();
        
        final RadioGroup rg = (RadioGroup) findViewById(R.id.ust_syst_wla_grp);
        
        rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() 
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) 
            {
            	if(checkedId==R.id.ust_wlasne)
                	curRepId=DBObj.idRep;
            	
            	// 32000 selects the system sets; whichever id is chosen is copied into the list
            	// before reloading.
            	if(checkedId==R.id.ust_systemowe)
            		curRepId=32000;//uwaga zaszyte na sztywno
            	
                ((AlfaSDBListLMobUstNag)vList.myAdapter.dbList).idRep=curRepId;
                refresh();
            }
        });
    }

	public void onWybierz(View v)
	{
		// The row id is captured now, so the restore after confirmation uses the row selected when
		// the question was asked.
		idWybUst = vList.curId0;
		String s="UWAGA!\n"+"Odtwarzasz wszystkie ustawienia interfejsu.\nKontynuować?";
        new AlfaSMessageBox(this, wybHandler, "Ostrzeżenie", s, AlfaSMessageBox.dlgTypeOKCancel, dlgWybId);
        
	}
	    
    public void onZapisz(View v) 
    {
    	Vector <CPrefKluczWart> prefList = new Vector<CPrefKluczWart>();        
        PreferenceManager.getDefaultSharedPreferences(this);
        intObj i = new intObj();
        int err;
        
        // A nonzero result from GetPrefs aborts the save with a toast.
        err=Util_Sys.GetPrefs(prefList, 101);
        
        if(err!=0)
        	Util.displayToast("Błąd przy odczycie preferencji!");
        else
        {
        	DBObj.SaveMyUstMob(prefList,i);
            refresh();
        }
    }
    
    Handler wybHandler = new Handler() 
    {        
        @Override
        public void handleMessage(Message msg) 
        {
            if (msg==null)
                return;
            // Only dlgWybId is acted on; it loads the set for the current rep id and selected row,
            // then applies it to the preferences.
            switch (msg.what) 
            {
            case dlgWybId:
            {
            	Vector <CPrefKluczWart> prefList = new Vector<CPrefKluczWart>();
            	DBObj.GetUstMob(curRepId, idWybUst, prefList);
            	Util_Sys.SetPrefs(prefList);
            	String s="Odtworzono ustawienia interfejsu.";
            	new AlfaSMessageBox(AlfaSActSysUstawien.this, null, "Informacja", s, AlfaSMessageBox.dlgTypeOk, 0);
            	break;
            }
            }
        }
    };   
	
}

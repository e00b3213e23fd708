/*
 * Downloads a chosen multimedia archive and unpacks it into the multimedia directory. onCreate
 * loads preferences, shows the target directory and connection type, and fills a row per entry
 * from the DB download list; tapping a row sets curIdFile. onSynchroMM resolves the server
 * address, builds the remote and local paths and starts a download thread that reports to
 * GeneralCallback with TASK_DOWNLOAD. When the download finishes, GeneralCallback counts the zip
 * entries and starts an unzip thread that reports back with TASK_UNZIP, whose states drive the
 * progress bar and status text.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AlfaSActSynchMM extends AlfaSAct {

	TextView tv_synch_info;
	TextView tv_conn_typ;
	TextView tv_synch_state;
	LinearLayout lv_lista_plikow;
	ProgressBar pb_progres;
        TextView tv_mm_dir;
	/**
	 * Filled by ASFileInfoGet in onSynchroMM; sErr is copied into a new object handed to the
	 * download thread.
	 */
	stringObj sciezka = new stringObj();
	intObj rozmiar = new intObj();
	stringObj sErr = new stringObj();
	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synchro_mm);
        
        tv_synch_info = (TextView) findViewById(R.id.synch_info);
        tv_synch_info.setText(R.string.s_synch_mm_info);
        lv_lista_plikow = (LinearLayout) findViewById(R.id.lista_plikow);

        //pobierz info o katalogu multimediow
        
        AlfaS.gi().uGlb.LoadGlbVarFromPrefs();
        
        tv_mm_dir = (TextView) findViewById(R.id.t_mm_dir);
        tv_mm_dir.setText(AlfaS.gi().uGlb.glb_MMDir);

        
        //informacja o typie polaczenia
        tv_conn_typ = (TextView) findViewById(R.id.t_conn_type);
        if(Util_Net.isConnectedWifi(this))
        	tv_conn_typ.setText("WiFi - OK!");
        else 
        if(Util_Net.isConnectedMobile(this))
        	tv_conn_typ.setText("Telefon - UWAGA KOSZTY!!!");
        else if(Util_Net.isConnected(this))
        	tv_conn_typ.setText("Nieznany typ połączenia - UWAGA!");
        else
        	tv_conn_typ.setText("Brak połączenia!");
        
        tv_synch_state = (TextView) findViewById(R.id.t_synch_state_pob);        
        pb_progres = (ProgressBar) findViewById(R.id.synch_progress);
  	  	
        fillListaPlikow();
        
    }
	
    /**
     * -1 means no row selected; onSynchroMM passes the value to ASFileInfoGet unchecked, so a
     * missing selection shows up as an error code from that call.
     */
    int curIdFile=-1;
    View curFileSelected;
    
    /**
     * The list must be opened before GetNext is called; the loop stops at the first nonzero
     * result, which also ends the list.
     */
    protected void fillListaPlikow()
    {
        int err = 0;
        intObj idFile = new intObj();
        stringObj sciezka = new stringObj();
        intObj rozmiar = new intObj();
        
        View.OnClickListener onClickItem = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Selecting a new row first deselects the previous one, if there was one; tapping
                // the already selected row changes nothing.
                Integer i = ((intObj)v.getTag()).get();
            	if(i!=curIdFile)//nowa selekcja
            	{
                	if(curIdFile!=-1)
                		Util.ViewOnTheListSelect(curFileSelected,false);
                	curIdFile = i;
                	curFileSelected = v;
                	Util.ViewOnTheListSelect(curFileSelected,true);
            	}
            }
        };

        DBObj.FileDownloadListOpen();
        //uzupelnianie listy
        while(err==0)
        {
        	err = DBObj.FileDownloadListGetNext(idFile, sciezka,rozmiar);
        	if(err==0)
        	{
	    		LayoutInflater myInflater = LayoutInflater.from(AlfaS.ctx);
	        	ViewGroup mm_file_row = (ViewGroup)myInflater.inflate(R.layout.synch_mm_file_item, lv_lista_plikow,false);
	        	mm_file_row.getLayoutParams();
	        	TextView t = (TextView) mm_file_row.findViewById(R.id.nazwa_pliku);
	        	t.setText(sciezka.get());
	        	t = (TextView) mm_file_row.findViewById(R.id.rozmiar_pliku);
	        	t.setText( Integer.toString(rozmiar.get())+"B" );
	        	ImageButton ib = (ImageButton) mm_file_row.findViewById(R.id.file_mm_wybierz);
	        	// Each row gets its own intObj copy because idFile is reused on every pass;
	        	// sharing it would give every row the last id.
	        	mm_file_row.setTag( new intObj(idFile.get()) );
	        	mm_file_row.setOnClickListener(onClickItem);
	            lv_lista_plikow.addView(mm_file_row);

        	}
        }
    }

    public int onSynchroMM(View v)
    {
        int err;
        int gdzie_adres=0;        

        err=DBObj.ASFileInfoGet(curIdFile, sciezka, rozmiar);
        if(err==0)
        {
        	String mmServer="";
    		// Address place 0 takes the server address from the file config; any other value asks
    		// the database through GetMMAdres(0).
    		gdzie_adres=AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MM_SERV_ADDRESS_PLACE);
    		switch(gdzie_adres)
    		{
      		case 0://z plikow wymiany
            	mmServer=AlfaS.gi().uGlb.uKonf.ReadFileConfigString(Util_Glb_Konf.MM_SERVER_ADDRESS);
            	break;
    		default:
       			mmServer=DBObj.GetMMAdres(0);
       			break;
    		}    		    		
         	// Kept in fields because GeneralCallback later unpacks fLocal after the download ends.
         	fURL=mmServer+sciezka;
        	fLocal=AlfaS.gi().uGlb.glb_MMDir + sciezka;
            
            // Final copies are needed so the anonymous Runnable can capture them.
            final AlfaSActSynchMM mm = this;
            final String _fURL = fURL.toString();
            final String _fLocal = fLocal.toString();
            final stringObj _sErr = new stringObj(sErr.get());
                       
            tv_synch_state.setText("Rozpoczynanie pobierania.");
            // The bar's maximum is the file size, so download progress arrives as a byte count.
            pb_progres.setMax( rozmiar.get() );
            
            
            // The transfer runs on its own thread, which reports progress and the result through
            // GeneralCallback with TASK_DOWNLOAD.
            Runnable o = new Runnable() {
                public void run() {

                    Util.DownloadFileFromUrl(_fURL, _fLocal, _sErr, mm, TASK_DOWNLOAD);
                }
	        };	        
            (new Thread(o)).start();              
            
        }
        else
        	Util.displayToast("Błąd odczytu nazwy pliku do pobrania! - "+Integer.toString(err));        	
                
        return err;
    }
    
    /**
     * Number of zip entries; while it is 0 or below, unzip progress only updates the text, not the
     * bar.
     */
    int zec=0;//rozmiar listy plikow do rozpakowania
    public static final int TASK_DOWNLOAD = 100;
    public static final int TASK_UNZIP    = 200;
    
    String fLocal;
    String fURL;
    
    @Override
    public int GeneralCallback(int task, Object o)
    {
    	// Every callback object must be a callbackObj; state 1 carries progress, 0 means finished
    	// and -1 means an error with msg.
    	callbackObj co = (callbackObj)o;
    	switch(task)
    	{
    	    case TASK_DOWNLOAD:
    	       switch(co.state)
    	       {
    	   	      case 0:
    	   	    	  
    	   	    	  //pobrano plik .zip, zacznij rozpakowywanie
    	   	    	  zec = Util_Zip.ZipEntriesCount(fLocal);
    	   	    	  // With a positive count the bar is rescaled from bytes to entries before
    	   	    	  // unpacking starts.
    	   	    	  if(zec>0)
    	   	    		  pb_progres.setMax(zec);
    	   	    	  
    	   	    	  final AlfaSActSynchMM mm = this;
    	   	    	  // Unpacking runs on a second thread and reports through this same method
    	   	    	  // with TASK_UNZIP.
    	   	    	  Thread thread = new Thread( new Runnable() {
    	   	    		  public void run() {
	   	    	    	  	  Util_Zip.UnzipFile(fLocal, AlfaS.gi().uGlb.glb_MMDir, mm, TASK_UNZIP);    	   	    			  
    	   	    		  }
    	   	    		  });
    	   	    	  thread.start();
    	   	    	  
    	   	    	  break;
    	   	      case 1:
    	   	    	  pb_progres.setProgress( co.progres );
    	   	    	  tv_synch_state.setText("Pobrano bajtów: "+ Integer.toString( co.progres ) );    	   	    			  
    	   	    	  break;
    	   	      case -1:
    	   	    	  tv_synch_state.setText("Błąd przy pobieraniu pliku!");
    	   	    	  Util.displayToast("Błąd, nie pobrano pliku!\n"+ co.msg );
    	   	    	  break;
    	       }
    	 	   break;
    	    case TASK_UNZIP:
 	           switch(co.state)
 	           {
 	   	          case 0:
 	   	    	  tv_synch_state.setText("Zakończono!");
 	   	    	  break;
 	   	          case 1: 
 	   	        	  if(zec>0)
     	   	    	      pb_progres.setProgress( co.progres );
 	   	        	  tv_synch_state.setText("Rozpakowano plików: "+ Integer.toString( co.progres ) );
     	   	    	  break;
     	   	      case -1:
     	   	    	  tv_synch_state.setText("Plik pobrano, ale wystąpił błąd przy rozpakowywaniu. ("+co.msg+")");
     	   	    	  break;
 	           }
    	       break;
    	}
		// The return value is 0 for every task and state.
		return 0;
    }
}

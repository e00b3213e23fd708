/*
 * Background service that runs queued tasks on the main thread. A Timer fires 15 s after start and
 * every 60 s after that, and Run_ASS_Proc asks for an extra run 200 ms later. Each firing posts
 * ASS_Proc to the main looper. ASS_Proc stops the service when the app is no longer running;
 * otherwise it empties the task queue and reports success or failure to the activity that queued
 * each task. Activities reach the service through AlfaS.ASS_Task and add work with ASS_AddTask.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class AlfaSService extends Service {
	
	/**
	 * Task codes; ASS_Proc acts only on the version check, version download and the two MM codes,
	 * and any other code is dequeued and dropped.
	 */
	public static final int CHECK_FOR_NEW_VERSION = 1010;
	public static final int DOWNLOAD_NEW_VERSION = 1020;
	public static final int INSTALL_NEW_VERSION = 1030;
	public static final int DOWNLOAD_MM_FILE_LOOP_INIT = 1040;
	public static final int DOWNLOAD_MM_FILE_LOOP_NEXT = 1050;
	public static final int TEST_TASK = 1060;
	
	/**
	 * Set for the whole of ASS_Proc so that timer posts and Run_ASS_Proc do not start a second
	 * pass while one is running.
	 */
	private boolean ASS_Proc_isRunning=false;
	private boolean ASSTimer_isScheduled=false;
	
	Timer  ASSTimer;
	TimerTask ASSTimerTask;
	TimerTask ASSTimerTaskImmediate;
	Queue<AlfaSServiceQueueItem> qTask;
    private Handler ASSHandler;
    
	private String cur_version="???";
    
	@Override
	public void onCreate() {		
	    ASSTimer = new Timer(); 
	    qTask = new LinkedList<AlfaSServiceQueueItem>();
	    // Timer callbacks run on the Timer's own thread; posting through this main-looper handler
	    // makes ASS_Proc and the activity callbacks run on the UI thread.
	    ASSHandler = new Handler(Looper.getMainLooper());	    
	    ASSTimerTask = new TimerTask() {
			@Override
			public void run() {
				ASSHandler.post( new Runnable() {
					public void run() {						
						if(!ASS_Proc_isRunning)
							ASS_Proc();						
					}
				});
			} 
		};		
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// Publishes this instance so activities can queue tasks and request immediate runs.
		AlfaS.ASS_Task  = this;
		
		ASSTimer.purge();
		// The periodic task is scheduled only once; scheduling the same TimerTask again would
		// throw IllegalStateException on a repeated start command.
		if(!ASSTimer_isScheduled)
			ASSTimer.scheduleAtFixedRate(ASSTimerTask, 15000, 60000);		  			
		ASSTimer_isScheduled = true;
		  				
		// If the system kills the service, it is not recreated until started again.
		return START_NOT_STICKY;
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		ASSTimerTask.cancel();
	}
	

	// ----------------------------------------------------------------------------------- public
	
	public synchronized boolean ASS_AddTask(AlfaSAct act, int task, int par) {
		// Synchronized with ASS_Proc because activities add tasks while the queue may be draining;
		// par is boxed to an Integer.
		return qTask.add(new AlfaSServiceQueueItem(act, task, par));
	}
	
	private synchronized boolean ASS_Proc() {
		
		ASS_Proc_isRunning = true;
		
		cur_version=this.getResources().getString(R.string.ver_name);
		
		// Sprawdzenie czy aplikacja AlfaS jest aktywna
		boolean alfaIsRunning = Util.CheckIfAlfaSIsRunning(this);
		// No active app means no one to serve, so the service stops itself and clears the running
		// flag first.
		if(!alfaIsRunning)  {
			Util.displayToast("Serwis t\u0142a programu AlfaSprzeda\u017c jest w\u0142a\u015bnie zatrzymywany - nie wykryto aktywnej aplikacji.");
			ASS_Proc_isRunning = false;
			stopSelf();			
			return false;
		}
		
		// *********************************************************************************** Kolejka zadań
		
		AlfaSServiceQueueItem task;	
		// The queue is drained until empty, so tasks added by a callback during this pass are also
		// run in this pass.
		while((task = qTask.poll()) != null) {			
			switch(task.task) {		
				
				// Sprawdzenie nowej wersji		
				case AlfaSService.CHECK_FOR_NEW_VERSION: {						
					stringObj ver = new stringObj();
					int err = ASSP_CheckNewVerNumber(ver);		
					
					// The known new version changes only when the check succeeds; on failure the
					// previous value stays.
					if(err == 0) {
						AlfaS.uGlb.new_version = ver.get();						
					}
					// A task queued without an activity still runs, but no one is told the result.
					if(task.act != null)
						task.act.ASS_CALLBACK(AlfaSService.CHECK_FOR_NEW_VERSION, err == 0, null);										
					break; 				
				}
				// Pobranie nowej wersji			
				case AlfaSService.DOWNLOAD_NEW_VERSION: {						
					int err = ASSP_DownloadNewVer();
					if(task.act != null)
						task.act.ASS_CALLBACK(AlfaSService.DOWNLOAD_NEW_VERSION, err == 0, null);										
					break; 				
				}
				// Pobranie Stanow Mag
				case AlfaSService.DOWNLOAD_MM_FILE_LOOP_INIT: {		
					int err = ASSP_DownloadMMFile(task.par);
					if(task.act != null)
						task.act.ASS_CALLBACK(AlfaSService.DOWNLOAD_MM_FILE_LOOP_INIT, err == 0, null);										
					break; 				
				}
				// Pobranie Stanow Mag
				case AlfaSService.DOWNLOAD_MM_FILE_LOOP_NEXT: {		
					int err = ASSP_DownloadMMFile(task.par);
					if(task.act != null)
						task.act.ASS_CALLBACK(AlfaSService.DOWNLOAD_MM_FILE_LOOP_NEXT, err == 0, null);										
					break; 				
				}				
			}
		} 
		
		ASS_Proc_isRunning=false;
		return true;
	}

	public synchronized boolean Run_ASS_Proc() {
		
		// Returns false while a pass is running; the queued tasks will be handled by that pass or
		// a later one.
		if(ASS_Proc_isRunning)
			return false;
				
		 // A fresh TimerTask is made on each call because a TimerTask cannot be scheduled twice.
		 ASSTimerTaskImmediate = new TimerTask() {
			@Override
			public void run() {
				ASSHandler.post( new Runnable() {
					public void run() {						
						if(!ASS_Proc_isRunning)
							ASS_Proc();						
					}
				});
			} 
		};		
		
		ASSTimer.schedule(ASSTimerTaskImmediate, 200); 		
		return true; 
	}		
	
	// -----------------------------------------------------------------------------------|-------------------

	private static int ASSP_CheckNewVerNumber(stringObj _line) {		
		String sAvUrl   = "http://updates.example/av.txt";
		String sAvSdcard = "/sdcard/av.txt";
		
		if(!Util.DownloadFileFromUrl(sAvUrl, sAvSdcard))
			return -1;
					    
		// Result codes: -1 download failed, -2 the file was empty, -3 reading threw IOException, 0
		// success with the first line stored in _line.
		int i = -3;		
        
	    try {
			FileReader f = new FileReader(sAvSdcard);			
			if (f != null)  {
		        BufferedReader buffreader = new BufferedReader(f);
		        String line = buffreader.readLine();
		        // Closing the FileReader releases the file handle once the single line has been
		        // read.
		        f.close();
		        if(line == null)
		        	return -2;
		        _line.set(line);		        
			}			
			i = 0;	    	
		} catch (IOException e) {}			 				    	
   			
		return i;
	}


	private static int ASSP_DownloadNewVer() {		
		// Returns -1 if the download fails and 0 once the file is saved; installing is not done
		// here.
		String sApkUrl = "http://updates.example/a.apk";
		String sApkSdcard = "/sdcard/a.apk";
		
		if(!Util.DownloadFileFromUrl(sApkUrl, sApkSdcard))
			return -1;
		return 0;
	}

	private static int ASSP_DownloadMMFile(Object par) {		
		String mmUrl = "";
		String mmLocalFile =  "";

		// Returns -1 if the download fails and 0 otherwise.
		if(!Util.DownloadFileFromUrl(mmUrl, mmLocalFile))  
			return -1;		
		return 0; 
	}

	// -----------------------------------------------------------------------------------|-------------------
						
	public static boolean isAlfaSSRunning(Activity activity) {
		
		// Scans every running service and matches on the full class name of AlfaSService.
		ActivityManager manager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);    			     
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			// getClassName() zwraca pełną nazwę klasy
			if  ((service.service.getClassName()).equals(AlfaSService.class.getName()))  					
				return true;
		}		
		return false;
	}

}

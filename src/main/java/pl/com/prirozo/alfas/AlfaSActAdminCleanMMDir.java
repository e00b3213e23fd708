/*
 * Screen that shows the media directory from freshly loaded preferences, an info text and a
 * progress bar, and receives task callbacks through GeneralCallback.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AlfaSActAdminCleanMMDir extends AlfaSAct {
	/**
	 * Task id that GeneralCallback matches.
	 */
	public static final int TASK_CLEAN = 100;
		
	TextView tv_mm_dir;
	TextView tv_synch_info;
	ProgressBar pb_progres;
	LinearLayout lv_lista_plikow;
	TextView tv_conn_typ;
	TextView tv_synch_state;
	int zec = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_mm);
        tv_synch_info = (TextView) findViewById(R.id.synch_info);
        tv_synch_info.setText(R.string.s_synch_mm_info);
        lv_lista_plikow = (LinearLayout) findViewById(R.id.lista_plikow);
        // Preferences are reloaded so the path shown reflects what is stored now.
        AlfaS.gi().uGlb.LoadGlbVarFromPrefs();
        tv_mm_dir = (TextView) findViewById(R.id.t_mm_dir);
        tv_mm_dir.setText(AlfaS.gi().uGlb.glb_MMDir);
        tv_synch_state = (TextView) findViewById(R.id.t_synch_state_pob);
        pb_progres = (ProgressBar) findViewById(R.id.synch_progress);
    }
	
	@Override
	public int GeneralCallback(int task, Object o) {
		int ret = 0;
		// The cast runs before the task switch, so every call must pass a callbackObj or null; for
		// TASK_CLEAN a null object fails on co.state.
		callbackObj co = (callbackObj) o;

		switch (task) {
		case TASK_CLEAN: 
			switch (co.state)
			{
			case 1:
				break;
			}
			break;
		}
		return ret;
	}
}

/*
 * One queued request for the background service: the activity to call back, the task code and its
 * parameter.
 */
package pl.com.prirozo.alfas;

class AlfaSServiceQueueItem {
	AlfaSAct act;
	int task;
	Object par; // parametry
	
	AlfaSServiceQueueItem() {
	}
	
	AlfaSServiceQueueItem(AlfaSAct _act, int _task, Object _par) {
		act = _act;
		task=_task;
		par=_par;
	}	
}

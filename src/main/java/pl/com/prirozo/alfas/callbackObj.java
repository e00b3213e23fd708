/*
 * Progress report passed to CallGeneralCallback: state is one of the three constants, and progres
 * is an entry index or 0.
 */
package pl.com.prirozo.alfas;

class callbackObj {
	public static final int FINISHED_OK = 0;
	public static final int WORKING = 1;
	public static final int FAILED = -1;

	int state;
	int progres;
	String msg;

	callbackObj() {
	}

	callbackObj(int _state, int _progr, String _msg) {
		state = _state;
		progres = _progr;
		msg = _msg;
	}
}

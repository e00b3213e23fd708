/*
 * SD card states, each carrying a fixed code from 1 to 4 returned by getVal.
 */
package pl.com.prirozo.alfas;

enum UtilMM_SDCardStatus {
	SDCardOK(1), SDCardReadOnly(2), SDCardUnavailable(3), SDCardOtherErr(4);
	
	private int val;
	private UtilMM_SDCardStatus(int _val) {
		val = _val;
		}
	
	public int getVal() { return val; }
}

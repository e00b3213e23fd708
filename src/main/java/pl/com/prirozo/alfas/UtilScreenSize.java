/*
 * Screen sizes coded 1 to 4 from small to extra large; ScrLarge.ge(ScrNormal) is true.
 */
package pl.com.prirozo.alfas;

enum UtilScreenSize {
    ScrSmall(1),
    ScrNormal(2),
    ScrLarge(3),
    ScrXLarge(4);
	
	private int val;
	private UtilScreenSize(int _val) {
		val = _val;
		}
	
	public int getVal() { return val; }

	public boolean ge(UtilScreenSize _compVal) {
		return val >= _compVal.getVal();
	}
}

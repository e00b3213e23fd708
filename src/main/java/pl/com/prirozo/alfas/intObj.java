/*
 * Mutable int holder; UnzipFile uses one to report how many files it wrote.
 */
package pl.com.prirozo.alfas;

class intObj {
	int val;

	intObj() {
		val = 0;
	}

	intObj(int v) {
		val = v;
	}

	public void set(int v) {
		val = v;
	}

	public int get() {
		return val;
	}

	public String toString() {
		return Integer.toString(val);
	}
}

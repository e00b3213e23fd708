/*
 * Mutable boolean holder that lets a method hand a result back through a parameter; it defaults to
 * false.
 */
package pl.com.prirozo.alfas;

class boolObj {
	boolean val;

	boolObj() {
		val = false;
	}

	boolObj(boolean v) {
		val = v;
	}

	public void set(boolean v) {
		val = v;
	}

	public boolean get() {
		return val;
	}

	public String toString() {
		return Boolean.toString(val);
	}
}

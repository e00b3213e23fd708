/*
 * Mutable String holder, empty by default. The constructor and set call toString on the argument,
 * so null throws NullPointerException.
 */
package pl.com.prirozo.alfas;

class stringObj {
	String val;

	stringObj() {
		val = "";
	}

	stringObj(String v) {
		val = v.toString();
	}

	public void set(String v) {
		val = v.toString();
	}

	public String get() {
		return val;
	}

	public String toString() {
		return val;
	}
}

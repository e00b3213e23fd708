/*
 * Mutable double holder so a method can return a value through a parameter; it defaults to 0.
 */
package pl.com.prirozo.alfas;

class doubleObj {
	double val;

	doubleObj() {
		val = 0;
	}

	doubleObj(double v) {
		val = v;
	}

	public void set(double v) {
		val = v;
	}

	public double get() {
		return val;
	}

	public String toString() {
		return Double.toString(val);
	}
}

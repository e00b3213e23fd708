/*
 * Mutable Date holder. The constructor and set store a clone, while get returns the held instance
 * itself. toString gives day/month/year with month counted from 1.
 */
package pl.com.prirozo.alfas;

import java.util.Date;

class dateObj {
	Date val;

	dateObj() {
		val = Util.YMD2Date(2000, 0, 1);
	}

	dateObj(Date _v) {
		val = (Date) _v.clone();
	}

	public void set(Date _v) {
		val = (Date) _v.clone();
	}

	public Date get() {
		return val;
	}

	public String toString() {
		return Integer.toString(val.getDate()) + "/"
				+ Integer.toString(val.getMonth() + 1) + "/"
				+ Integer.toString(val.getYear() + 1900);

	}
}

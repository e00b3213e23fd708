/*
 * Checked exception that carries an optional message in sBlad; the no-argument constructor leaves
 * it null.
 */
package pl.com.prirozo.alfas;

/**
 * AlfaS specific exception
 */
class AlfaSException extends Exception {

	String sBlad;
	
	public AlfaSException() {}		

	public AlfaSException(String _s) {
		sBlad=_s;
	}
}

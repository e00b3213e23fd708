package pl.com.prirozo.alfas;

/**
 * Holds one Class reference, null until a caller assigns it.
 */
class alfaSTabTab {
	Class obj = null;
}

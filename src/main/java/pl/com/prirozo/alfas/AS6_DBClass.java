/*
 * Cloneable holder of one untyped tag; clone copies the fields shallowly and never throws the
 * checked exception.
 */
package pl.com.prirozo.alfas;

class AS6_DBClass implements Cloneable {

	private Object tag;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object _tag) {
		tag = _tag;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

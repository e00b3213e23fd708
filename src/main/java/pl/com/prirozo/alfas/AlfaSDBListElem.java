/*
 * Base list row: an integer id0 and a display string str0.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElem
{
	int id0;
	String str0;
	
	AlfaSDBListElem()
	{
	}
	
	AlfaSDBListElem(int _id0, String _str0)
	{
		id0 = _id0;
		// A null _str0 throws NullPointerException here.
		str0 = _str0.toString();
	}


};

/*
 * Row that adds a second string; both strings must be non-null, since each passes through
 * toString.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElemExtStr1 extends AlfaSDBListElem
{
	String str1;
	
	AlfaSDBListElemExtStr1(int _id0, String _str0, String _str1)
	{
		id0 = _id0;
		str0 = _str0.toString();
		str1 = _str1.toString();
	}


};

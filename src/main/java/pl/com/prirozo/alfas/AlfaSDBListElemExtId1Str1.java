/*
 * Row with two ids and two strings; the constructor takes both ids before both strings, and only
 * str0 must be non-null.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElemExtId1Str1 extends AlfaSDBListElem
{
	int id1;
	String str1;
	
	AlfaSDBListElemExtId1Str1(int _id0, int _id1, String _str0, String _str1)
	{
		id0 = _id0;
		id1 = _id1;
		str0 = _str0.toString();
		str1 = _str1;
	}


};

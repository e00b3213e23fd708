/*
 * Row holding id0, a status code, two non-null strings and a double d0; the constructor takes
 * status before the strings.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElemXDL extends AlfaSDBListElem
{
	int status;
	String str1;
	double d0;
	
	AlfaSDBListElemXDL(int _id0, int _status, String _str0, String _str1, double _d0)
	{
		id0 = _id0;
		status = _status;
		str0 = _str0.toString();
		str1 = _str1.toString();
		d0 = _d0;
	}
}

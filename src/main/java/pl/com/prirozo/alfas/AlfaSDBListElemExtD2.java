/*
 * Row that adds two double values, d1 and d2, to id0 and str0.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElemExtD2 extends AlfaSDBListElem
{
	int id1;
	double d1;
	double d2;
	
	AlfaSDBListElemExtD2()
	{
	}
	
	AlfaSDBListElemExtD2(int _id0, String _str0, double _d1, double _d2)
	{
		id0 = _id0;
		str0 = _str0.toString();
		d1 = _d1;
		d2 = _d2;
	}


};

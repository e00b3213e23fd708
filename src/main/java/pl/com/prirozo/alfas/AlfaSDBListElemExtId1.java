/*
 * Row that adds a second integer, id1, to id0 and str0.
 */
package pl.com.prirozo.alfas;

class AlfaSDBListElemExtId1 extends AlfaSDBListElem
{
	int id1;
	
	AlfaSDBListElemExtId1(int _id0, String _str0, int _id1)
	{
		id0 = _id0;
		str0 = _str0.toString();
		id1 = _id1;
	}


};

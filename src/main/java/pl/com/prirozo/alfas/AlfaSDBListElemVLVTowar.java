package pl.com.prirozo.alfas;

class AlfaSDBListElemVLVTowar extends AlfaSDBListElemExtD2
{
	// status towaru - patrz CTowar
	// hasMM - true jesli towar ma miniaturke
	int id1;
	double d1;
	double d2;
	int status;
	boolean hasMM;
	
	/**
	 * status and hasMM come from the goods record. hasMM is false whenever thumbnails are
	 * disabled.
	 */
	AlfaSDBListElemVLVTowar(int _id0, String _str0, double _d1, double _d2, int _status, boolean _hasMM)
	{
		id0 = _id0;
		str0 = _str0.toString();
		d1 = _d1;
		d2 = _d2;
		status = _status;
		hasMM = _hasMM;
	}


};

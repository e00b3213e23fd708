/*
 * Client details screen with three tabs; Read_set_values loads the client with id _set_curKlientId
 * into curKlient, which each tab reads through masterTab.
 */
package pl.com.prirozo.alfas;

public class AlfaSActKli extends AlfaSActTabM {
	public static int _set_curKlientId;
	
	public CKlient curKlient;
	@Override
	public void Read_set_values() {
		alfaSTabItemNum = 3;
		alfaSTabCurItem=0;
		alfaSTab = new alfaSTabTab[alfaSTabItemNum];
		
		alfaSTab[0] = new alfaSTabTab();
		alfaSTab[0].obj = AlfaSActKliDaneAdr.class;
		alfaSTab[1] = new alfaSTabTab();
		alfaSTab[1].obj = AlfaSActKliDaneHandl.class;
		alfaSTab[2] = new alfaSTabTab();
		alfaSTab[2].obj = AlfaSActKliDaneUwagiKontakty.class;
		
		curKlient = new CKlient();
		curKlient.id = _set_curKlientId;
		DBObj.GetKlient(curKlient);
	}
}

/*
 * Base for list screens: finds the as_list view and, on refresh, reloads it from the database when
 * it exists.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

public class AlfaSActL extends AlfaSAct
{

	AlfaSVLV vList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		vList = (AlfaSVLV) findViewById(R.id.as_list);
	}

	protected void refresh()
	{
		if (vList != null)
			vList.refreshDBList();
	}
}

/*
 * CursorAdapter base bound to an AlfaSDBList's placeholder cursor. It takes its row count from the
 * list and leaves views to subclasses, since its own newView and getView return null.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

class AlfaSDBListAdapter extends CursorAdapter
{
	protected AlfaSDBList dbList;
	protected AlfaSAct myAct;
	
	public AlfaSDBListAdapter(Context context, AlfaSDBList _dbList)
	{
		super(context, _dbList.mCursor);
		// The context must be an AlfaSAct; any other context makes this cast throw
		// ClassCastException.
		myAct = (AlfaSAct) context;
		dbList = _dbList;
	}
	
	
	public void setDBList(AlfaSDBList _dbList)
	{
		dbList = _dbList;
	}
	
	
	
	/* Overrides */
	
	@Override
	public int getCount() 
	{
		// The count comes from mListlen rather than from the cursor, and is 0 after
		// setDBList(null).
		return (dbList == null) ? 0 : dbList.mListlen;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) 
	{
		return null;
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) 
	{
	}
	
	
	@Override
	public View getView(final int position, View _v, ViewGroup parent) 
	{
		return null;
	}
}

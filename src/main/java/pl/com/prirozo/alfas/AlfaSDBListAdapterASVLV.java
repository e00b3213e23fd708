/*
 * Shows each list element as an inflated row with the element's str0 text and one shared icon. It
 * highlights the row whose id0 equals vList.curId0 and can force a fixed row height taken from
 * preferences. The constructor registers the adapter with vList, reads the height and decodes the
 * icon once. getView reuses recycled rows through the AlfaSVTag stored in each view.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class AlfaSDBListAdapterASVLV extends AlfaSDBListAdapter
{
	
	protected AlfaSVLV vList;
	protected Bitmap mIcon;
	
	protected boolean setHeight = false;
	protected int h_mm = 10;
	protected int height;
	
	
	// KONS
	public AlfaSDBListAdapterASVLV(Context context, AlfaSDBList _dbList, AlfaSVLV _vList, String prefName)
	{
		super(context, _dbList);		
		vList = _vList;
		vList.setListAdapter(this);
		
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myAct); 
			// Stored as a string preference that defaults to "10". If the value is not a number,
			// parseInt throws and the catch swallows it, so setHeight stays false and rows keep
			// their layout height.
			String hs = sp.getString(prefName + ".WysokoscMM", "10");
			h_mm = Integer.parseInt(hs);
			
			// [px] = [mm] * (Android capable screens are: 120,160,240 px/inch) / (1 inch is 25,4 mm)
			height = (int) (h_mm*160.0/25.4);	// zakladam ze na 160px  i ddpi=160 mamy 1px
			
			setHeight = true;
		} catch (Exception e) { }
		
		createIcon();
	}
	

	
	
	// UTIL methods
	
	
	public void createIcon()
	{
		// Decoded once and shared by every row's ImageView.
		mIcon = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), vList.stdIconId);
	}
	

	
	protected View getView_createView(ViewGroup parent)
	{
		View newView = LayoutInflater.from(myAct).inflate(R.layout.lkli_item, parent, false);
		AlfaSVTag myTag = new AlfaSVTag();

		myTag.setText((TextView) newView.findViewById(R.id.lkli_item_text));	        
		myTag.setIcon((ImageView) newView.findViewById(R.id.lkli_item_icon));
		// The tag caches the child views, so recycled rows skip findViewById.
		newView.setTag(myTag);
		newView.setOnTouchListener(vList.onTouchWrp);

		return newView;
	}

	protected void getView_bindElem(AlfaSVTag myTag, AlfaSDBListElem elem)
	{
		myTag.text.setText(elem.str0);
		myTag.icon.setImageBitmap(mIcon);
		myTag.id0 = elem.id0;
	}
	
	protected void getView_setHeight(View _v)
	{
		if (setHeight)
		{
			ViewGroup.LayoutParams lp = _v.getLayoutParams();
			lp.height = height;
			_v.setLayoutParams(lp);
		}
	}
		
		
	@Override
	public View getView(final int position, View _v, ViewGroup parent) 
	{
		View v = _v;
		if (v == null)
		{
			v = getView_createView(parent);
		}
		AlfaSVTag myTag = (AlfaSVTag)v.getTag();
		
		AlfaSDBListElem elem = dbList.getElem(position);
		// The highlight is set again on every bind, because a recycled view may still show another
		// row's selection state.
		Util.ViewOnTheListSelect(v, (elem.id0 == vList.curId0));
		getView_bindElem(myTag, elem);
		// Requires layout params on the view; inflating with a parent and attachToRoot false
		// supplies them.
		getView_setHeight(v);
		return v;
	}
	

}

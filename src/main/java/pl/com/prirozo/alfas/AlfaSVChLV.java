/*
 * Custom ViewGroup made for an AlfaSAct screen: the constructor casts the context to AlfaSAct,
 * which throws ClassCastException for any other context. Its onLayout does nothing, so child views
 * get no position from this class.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AlfaSVChLV extends ViewGroup {
										
	protected int     curId0=-1;
	protected View    vSel = null;
	
	
	AlfaSVLV vlist;
	AlfaSAct     myAct;
	TextView     wzorzec;
											 	
	public AlfaSVChLV(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
		myAct=(AlfaSAct)context;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {					

	}
	
}

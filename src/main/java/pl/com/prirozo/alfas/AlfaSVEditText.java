/*
 * An EditText that handles each touch with its input type briefly set to none and then restored,
 * and selects all of its text whenever it gains focus.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class AlfaSVEditText extends EditText {

	public AlfaSVEditText(Context context) {
		super(context);
		ReplaceTouchListener();
	}

	public AlfaSVEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		ReplaceTouchListener();
	}

	public AlfaSVEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ReplaceTouchListener();
	}
	
	/**
	 * Each touch goes to onTouchEvent while the input type is TYPE_NULL, so the soft keyboard is
	 * not shown for it. The saved type is then put back, and the listener returns onTouchEvent's
	 * result.
	 */
	private void ReplaceTouchListener() {
		setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean res;				
				int inType = getInputType();
				setInputType(InputType.TYPE_NULL);
				res = onTouchEvent(event);
				setInputType(inType);
				return res;				
			}
		});
	}	
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	    super.onFocusChanged(focused, direction, previouslyFocusedRect);
	    // With all text selected on focus, the next typed character replaces the whole content.
	    if (focused) selectAll();
	}	
	
	

}

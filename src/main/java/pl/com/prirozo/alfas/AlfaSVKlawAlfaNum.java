/*
 * Draws a ten-column, four-row on-screen keyboard and sends taps to the hosting activity as key
 * codes. A tap maps to a row and column of the grid, which index the layout chosen by klawState.
 * The bottom-left cell switches to the special layout, which lasts for one key, and the
 * bottom-right cell is backspace. Drawing and touch decoding both derive cell sizes from the width
 * and height stored in onSizeChanged.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class AlfaSVKlawAlfaNum extends View {
	
	private float width;
    private float height;
	
	private final int KlawStateNormal = 0;
	private final int KlawStateSpec = 1;
	
	/**
	 * Holds KlawStateNormal or KlawStateSpec and selects both the drawn labels and the layout used
	 * to decode taps; every change calls invalidate.
	 */
	private int	klawState;
	
	Paint background;
	Paint foreground;
	Paint light;
	Paint hilite;
	Paint dark;
	Bitmap backsp;
	Bitmap flaga;
	
	/**
	 * Each row has ten characters, one per column; the first and last positions of the bottom row
	 * are neither drawn nor sent, because those cells hold bitmaps.
	 */
	String[] sLineScrNormal = {
			"1234567890",
			"qwertyuiop",
			"asdfghjkl*",
			" zxcvbnm  "			
	};
	
	String[] sLineScrNormalStateSpec = {
			"!@#$%^&*()",
			"  ę     ó\\",
			"ąś      ł ",
			" żźć ń/,. "
	};
	
	private AlfaSAct	myAct;
	
	public AlfaSVKlawAlfaNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // The context is cast to AlfaSAct, so this view works only inside that activity, which
		 // receives the keys.
		 myAct = (AlfaSAct) context;
		 
		dark = new Paint();
		dark.setColor(getResources().getColor(R.color.puzzle_dark));
		
        hilite = new Paint();
        hilite.setColor(getResources().getColor(R.color.puzzle_hilite));
        
        light = new Paint();
        light.setColor(getResources().getColor(R.color.puzzle_light));
        
		background = new Paint();
		background.setColor(getResources().getColor(R.color.puzzle_background));
		
        foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(getResources().getColor(R.color.puzzle_foreground));
        foreground.setStyle(Style.FILL);	
		
		flaga = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), R.drawable.flaga);
		backsp = BitmapFactory.decodeResource(AlfaS.ctx.getResources(), R.drawable.backspace3);
		
		klawState = KlawStateNormal;
	}
	
    @Override
    protected void onMeasure(int width, int height) {
        int h_mm;
    	h_mm = Util.getPrefsInt("KlawiaturaAlfaNumeryczna.WysokoscMM", "25");
        // The height is a millimetre preference (default 25) converted to pixels and forced
        // EXACTLY; the parent's width spec passes through unchanged.
        super.onMeasure(width, MeasureSpec.makeMeasureSpec((int) Util_Scr.mm2px(h_mm),MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    	
        super.onSizeChanged(w, h, oldw, oldh);
    }    
	
	/**
	 * This sets the text size to three quarters of a row and the alignment to centred, so it must
	 * run before OnDrawScrNormalZnaki.
	 */
	protected void OnDrawScrNormalLinie(Canvas canvas, float _h, float _w) {
		//kreski horyzontalne
		for(int i=1; i<=3; i= i+1) {
			float _ih = ((float)i) * _h;
			canvas.drawLine(0, _ih, getWidth(), _ih, light);
			canvas.drawLine(0, _ih+1, getWidth(), _ih+1, hilite);
		}
		//kreski vertykalne
		for(int i=1; i<=9; i= i+1) {
			float _iw = ((float)i) * _w;
			canvas.drawLine(_iw, 0, _iw, getHeight(), light);
			canvas.drawLine(_iw+1, 0, _iw+1, getHeight(), hilite);
		}	
		
		foreground.setTextSize((height/4)*0.75f);
		foreground.setTextAlign(Align.CENTER);
	}
	
	protected void OnDrawScrNormalZnaki(Canvas canvas, float _h, float _w, String[] znaki) {
		for(int i=1; i<=10; i= i+1) {
			// The x position is the centre of the column and the baseline sits three quarters down
			// the row; e.g. with _w = 50, the third column is drawn at 125.
			float _iw = (((float)(i-1)) * _w) + (_w * 0.5f);
			canvas.drawText(Character.toString(znaki[0].charAt(i-1)), 
			_iw, (_h*0.75f), foreground);
		}
		for(int i=1; i<=10; i= i+1) {
			float _iw = (((float)(i-1)) * _w) + (_w * 0.5f);
			canvas.drawText(Character.toString(znaki[1].charAt(i-1)), 
			_iw, (_h*1.75f), foreground);
		}
		for(int i=1; i<=10; i= i+1) {
			float _iw = (((float)(i-1)) * _w) + (_w * 0.5f);
			canvas.drawText(Character.toString(znaki[2].charAt(i-1)), 
			_iw, (_h*2.75f), foreground);
		}
		for(int i=2; i<=9; i= i+1) {
			float _iw = (((float)(i-1)) * _w) + (_w * 0.5f);
			canvas.drawText(Character.toString(znaki[3].charAt(i-1)), 
			_iw, (_h*3.75f), foreground);
		}		
	}

	
	protected void OnDrawScrNormalStateNormal(Canvas canvas) {
		float _h = height / 4;
		float _w = width / 10;

		// Glyphs are stretched by the cell's width-to-height ratio; e.g. 48 by 60 pixel cells give
		// a scale of 0.8.
		foreground.setTextScaleX(_w/_h);
		
		OnDrawScrNormalLinie(canvas, _h, _w);
		OnDrawScrNormalZnaki(canvas, _h, _w, sLineScrNormal);
		
		//flaga
		Rect rectFl = new Rect(0, (int)(height * 0.75), (int)_w, (int)height); 		
		// The bitmaps fill the same corner cells that onTouchEventGetCharFromTab treats as the
		// toggle and backspace.
		canvas.drawBitmap(flaga, null, rectFl, foreground);
		//backspace
		Rect rectBck = new Rect((int)(_w * 9), (int)(height * 0.75), (int)(_w * 10), (int)height); 		
		canvas.drawBitmap(backsp, null, rectBck, foreground);
	}

	protected void OnDrawScrNormalStateSpec(Canvas canvas) {
		float _h = height / 4;
		float _w = width / 10;

		foreground.setTextScaleX(_w/_h);
		
		OnDrawScrNormalLinie(canvas, _h, _w);
		OnDrawScrNormalZnaki(canvas, _h, _w, sLineScrNormalStateSpec);
		
		//flaga
		Rect rectFl = new Rect(0, (int)(height * 0.75), (int)_w, (int)height); 		
		canvas.drawBitmap(flaga, null, rectFl, foreground);
		//backspace
		Rect rectBck = new Rect((int)(_w * 9), (int)(height * 0.75), (int)(_w * 10), (int)height); 		
		canvas.drawBitmap(backsp, null, rectBck, foreground);
	}	
	
	protected void OnDrawScrNormal(Canvas canvas) {
		switch(klawState) {
		case KlawStateSpec:
			OnDrawScrNormalStateSpec(canvas);
			break;
		default:
			OnDrawScrNormalStateNormal(canvas);
			break;
		}				
	}
	
	protected void OnDrawScrLarge(Canvas canvas) {
		OnDrawScrNormal(canvas);
	}	

	@Override
	protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), background);
        
		// Screen types not listed get only the background.
		switch(AlfaS.util.uScr.GetScrType()) {
		case ScrSmall:
		case ScrNormal:
			OnDrawScrNormal(canvas);
			break;
		case ScrLarge:
		case ScrXLarge:
			OnDrawScrLarge(canvas);
			break;
		default:
			;
		}
	}
	
	/**
	 * Row is 1-based and column 0-based, and '?' means send nothing. In row 4, column 0 flips the
	 * layout and returns '?', columns 1 to 8 read the layout, and column 9 returns backspace.
	 */
	protected char onTouchEventGetCharFromTab(String[] Znaki, int line, int col) {
		boolean setInvalid;
		int	newKlawState;
		char _c;
		
		_c = '?';
		newKlawState = klawState;
		setInvalid = false;
		
		if ( line < 4 ) {
			_c = Znaki[line-1].charAt(col);
		}
		
		if ( line == 4 ) {
			if ( col == 0 ) {
				switch(klawState) {
				case KlawStateNormal:
					newKlawState = KlawStateSpec;
					break;
				case KlawStateSpec:
					newKlawState = KlawStateNormal;
					break;
				default:
					newKlawState = KlawStateNormal;
					break;
				}
			} else if( col > 0 && col < 9 ) {
				_c = Znaki[3].charAt(col);
			} else if ( col == 9 ) {
				_c = '\b';
			}			
		}
				
		// Any press other than the toggle in the special layout returns to normal; e.g. toggle
		// then 'ę' types one letter, and the next key comes from the normal layout.
		if ( newKlawState != klawState ) {
			klawState = newKlawState;
			setInvalid = true;
		} else {
			if ( klawState != KlawStateNormal ) {
				klawState = KlawStateNormal;
				setInvalid = true;
			}
		}
		
		if ( setInvalid ) invalidate();
		
		return _c;
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// Keys fire on ACTION_DOWN only; other actions get the default handling.
		if (event.getAction() != MotionEvent.ACTION_DOWN) return super.onTouchEvent(event);
		
		char _c;
		
		float _x = event.getX();
		float _y = event.getY();
		
		// For example, height 200 and y 160 give row 4, and width 500 and x 460 give column 9, the
		// backspace cell.
		int line = (int)(_y / (height / 4)) + 1;
		int col = (int)(_x / (width / 10));		
		
		String[] znaki;
		
		switch(klawState) {
		case KlawStateSpec:
			znaki = sLineScrNormalStateSpec;
			break;
		default:
			znaki = sLineScrNormal;
			break;
		}		
		
		_c = onTouchEventGetCharFromTab(znaki, line, col);
		
		if ( _c != '?' ) {
			int key = KeyEvent.KEYCODE_UNKNOWN;
			
			// Digits and lowercase letters map by offset, e.g. 'c' gives KEYCODE_A + 2. Any other
			// character except '*', space and backspace keeps KEYCODE_UNKNOWN and is identified by
			// the char passed with it.
			if ( ( _c >= '0' ) && (_c <= '9') ) {
				key = (_c - '0') + KeyEvent.KEYCODE_0;
			} else if ( ( _c >= 'a' ) && (_c <= 'z') ) {
				key = (_c - 'a') + KeyEvent.KEYCODE_A;
			} else if ( ( _c >= 'a' ) && (_c <= 'z') ) {
				key = (_c - 'a') + KeyEvent.KEYCODE_A;
			} else {
				switch(_c) {
				case '*':
					key = KeyEvent.KEYCODE_STAR;
					break;
				case ' ':
					key = KeyEvent.KEYCODE_SPACE;
					break;
				case '\b':
					key = KeyEvent.KEYCODE_DEL;
					break;
				}
			}
			
			AlfaS.util.uSys.Beep();
			
			myAct.ASKlawKey(key, _c);
			
		}
		
		// Returning true for each down event keeps the rest of the gesture coming to this view.
		return true;
	}	

}

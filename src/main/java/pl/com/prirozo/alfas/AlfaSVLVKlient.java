/*
 * A client list view whose adapter shows each element's str0 text with one of two icons chosen by
 * its id1 flag. It stores id0 in the row tag for selection, and sizes each new row's text in
 * millimetres from a preference.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class AlfaSVLVKlient extends AlfaSVLV {

	class AlfaSActLKliListAdapter extends AlfaSDBListAdapterASVLV {

		private Bitmap mIcon;
		private Bitmap mIconKliMaZam;

		public AlfaSActLKliListAdapter(Context context, AlfaSDBList _dbList,
				AlfaSVLV _vList) {
			super(context, _dbList, _vList, "Klient.Lista");
			mIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.klient5x4);
			mIconKliMaZam = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.klientmazam1_5x5);
		}

		@Override
		protected void getView_bindElem(AlfaSVTag myTag,
				AlfaSDBListElem elem) {
			// Each element is cast to the type carrying id1, so the list must supply
			// AlfaSDBListElemExtId1 objects or a ClassCastException is thrown.
			AlfaSDBListElemExtId1 _elem = (AlfaSDBListElemExtId1) elem;

			myTag.getText().setText(_elem.str0);
			// An id1 of 1 picks the second icon; any other value, including 0, gets the plain
			// client icon.
			myTag.getIcon().setImageBitmap((_elem.id1 == 1) ? mIconKliMaZam : mIcon);
			myTag.setId0(_elem.id0);
		}

		@Override
		protected View getView_createView(ViewGroup parent) {
			View row;
			TextView tv;
			int font_MM = 5;

			// The size defaults to 5 mm, and a stored value that does not parse as an integer
			// leaves that 5 in place; e.g. "7" gives 7 mm.
			try {
				String hs = PreferenceManager.getDefaultSharedPreferences(myAct)
						.getString("Klient.Lista.WielkoscCzcionkiMM",
								Integer.toString(font_MM));
				font_MM = Integer.parseInt(hs);
			} catch (Exception e) {
			}

			// The base class builds the row first, and only then can the text view inside it be
			// found and resized.
			row = super.getView_createView(parent);
			tv = (TextView) row.findViewById(R.id.lkli_item_text);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_MM, font_MM);

			return row;
		}
	}

	public AlfaSVLVKlient(Context context, AttributeSet attrs) {
		super(context, attrs);

		myAdapter = new AlfaSActLKliListAdapter(context,
				new AlfaSDBListLKli(this), this);
	}
}

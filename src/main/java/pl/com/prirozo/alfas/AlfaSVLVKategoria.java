/*
 * A category list view whose constructor replaces the adapter with one built on AlfaSDBListLTowKat
 * with the key "TowKat.Lista". It then calls refreshDBList, which clears the current selection and
 * opens the list.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class AlfaSVLVKategoria extends AlfaSVLV {
	
	private class AlfaSActLTowKatListAdapter extends AlfaSDBListAdapterASVLV {

		protected Bitmap mIconPromo;

		public AlfaSActLTowKatListAdapter(Context context, AlfaSDBList _dbList, 
				AlfaSVLV _vList) {
			super(context, _dbList, _vList, "TowKat.Lista");
		}
	}

	public AlfaSVLVKategoria(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		myAdapter = new AlfaSActLTowKatListAdapter(context,
				new AlfaSDBListLTowKat(this), this);
		
		refreshDBList();
	}
};

/*
 * A group list view whose constructor installs an adapter over AlfaSDBListLTowGrp with the key
 * "TowGrp.Lista", then calls refreshDBList to clear the selection and open the list.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;

public class AlfaSVLVGrupy extends AlfaSVLV {

	private class AlfaSActLTowGrpListAdapter extends AlfaSDBListAdapterASVLV {

		public AlfaSActLTowGrpListAdapter(Context context, AlfaSDBList _dbList, AlfaSVLV _vList) {
			super(context, _dbList, _vList, "TowGrp.Lista");
		}
	}

	public AlfaSVLVGrupy(Context context, AttributeSet attrs) {
		super(context, attrs);
		myAdapter = new AlfaSActLTowGrpListAdapter(context, new AlfaSDBListLTowGrp(this), this);
		refreshDBList();
	}
}

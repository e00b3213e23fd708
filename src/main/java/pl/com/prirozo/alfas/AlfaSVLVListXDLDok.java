/*
 * Provides the document variant of the check-box list. Its data comes from AlfaSDBListXDLDok, and
 * its adapter stores preferences under "LDokum.Lista". Each row is inflated from lplatn_item and
 * has two texts, an icon and a check box wired to the shared checkListener. Binding fills the row,
 * stores the amount d0 on the check box, and restores the check mark from zaznList.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class AlfaSVLVListXDLDok extends AlfaSVLVListXDL {

    @Override
    protected AlfaSDBList createMyDBList(AlfaSVLV _vList) {
	return new AlfaSDBListXDLDok(_vList);
    }

    @Override
    protected AlfaSDBListAdapterASVLV createMyDBListAdapter(Context context) {
	// The base constructor calls this, and a fresh data list is created here for each adapter.
	return new AlfaSDBListAdapterASVLV_XDLDok(context, createMyDBList(this), this, "LDokum.Lista");
    }

    public AlfaSVLVListXDLDok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected class AlfaSDBListAdapterASVLV_XDLDok extends AlfaSVLVListXDL.AlfaSDBListAdapterASVLV_XDL {

	public AlfaSDBListAdapterASVLV_XDLDok(Context context, AlfaSDBList _dbList, AlfaSVLV _vList, String prefName) {
	    super(context, _dbList, _vList, prefName);
	}
	
	@Override
	protected View getView_createView(ViewGroup parent) {
	    View convertView = LayoutInflater.from(myAct).inflate(R.layout.lplatn_item, parent, false);
	    AlfaSVTagLXDok holder = new AlfaSVTagLXDok();
            holder.setText((TextView) convertView.findViewById(R.id.lplatn_item_text));
	    holder.setText1((TextView) convertView.findViewById(R.id.lplatn_item_text1));
            holder.setIcon((ImageView) convertView.findViewById(R.id.lplatn_item_icon));
	    CheckBox cb = (CheckBox) convertView.findViewById(R.id.lista_platn_checked);
	    // The listener is attached once, when the row is created, and it stays in force for every
	    // record the row shows later.
	    cb.setOnCheckedChangeListener(checkListener);
	    holder.setCB(cb);

	    // checkListener reaches this holder through the check box's parent, so the holder must be
	    // the tag of the inflated root.
	    convertView.setTag(holder);

            convertView.setOnTouchListener(vList.onTouchWrp);

	    return convertView;
	}

	@Override
	protected void getView_bindElem(AlfaSVTag _myTag, AlfaSDBListElem _elem) {
	    AlfaSVTagLXDok myTag = (AlfaSVTagLXDok)_myTag;
	    AlfaSDBListElemXDL elem = (AlfaSDBListElemXDL)_elem;

	    myTag.getText().setText(elem.str0);
	    myTag.getText1().setText(elem.str1);
	    myTag.getIcon().setImageBitmap(mIcon);
			
	    myTag.setId0(elem.id0);
	    // The status is kept in the holder together with the id.
	    myTag.setStatus(elem.status);

	    // checkListener adds or subtracts this amount when the user toggles the box.
	    myTag.getCB().setTag(elem.d0);
	    // The check follows zaznList, not the document a recycled row showed before.
	    zaznListenerEnable = false;
	    myTag.getCB().setChecked(zaznList.contains(new Integer(elem.id0)));
	    // Turned back on so that the user's own taps update the sum again.
	    zaznListenerEnable = true;
	}
    }

}

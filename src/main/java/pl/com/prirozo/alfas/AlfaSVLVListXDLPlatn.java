/*
 * Provides the payment variant of the check-box list. Its data comes from AlfaSDBListXDLPlatn, and
 * its adapter stores preferences under "LPlatnosci.Lista". Rows use the lplatn_item layout with
 * two texts, an icon and a check box that feeds the shared checkListener. Unlike the document
 * list, each new row is forced to the full width of its parent. Binding writes the amount d0 into
 * the check box tag and restores the check from zaznList while the listener is off.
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

public class AlfaSVLVListXDLPlatn extends AlfaSVLVListXDL {
    public AlfaSVLVListXDLPlatn(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

    @Override
    protected AlfaSDBList createMyDBList(AlfaSVLV myList) {
        return new AlfaSDBListXDLPlatn(myList);
    }

    @Override
    protected AlfaSDBListAdapterASVLV createMyDBListAdapter(Context context) {
        // The base constructor calls this, so the adapter exists before the first refreshDBList.
        return new AlfaSDBListAdapterASVLV_XDLPlatn(context, createMyDBList(this), this, "LPlatnosci.Lista");
    }

	class AlfaSDBListAdapterASVLV_XDLPlatn extends AlfaSVLVListXDL.AlfaSDBListAdapterASVLV_XDL {

        AlfaSDBListAdapterASVLV_XDLPlatn(Context context, AlfaSDBList _dbList, AlfaSVLV _vList, String prefName) {
		    super(context, _dbList, _vList, prefName);
        }
		
		@Override
		protected View getView_createView(ViewGroup parent) {
		    View wiersz = LayoutInflater.from(myAct).inflate(R.layout.lplatn_item, parent, false);
		    AlfaSVTagLXDok holder = new AlfaSVTagLXDok();
	
	        holder.setText((TextView) wiersz.findViewById(R.id.lplatn_item_text));
	
		    holder.setText1((TextView) wiersz.findViewById(R.id.lplatn_item_text1));
	
            holder.setIcon((ImageView) wiersz.findViewById(R.id.lplatn_item_icon));
	
		    CheckBox cb = (CheckBox) wiersz.findViewById(R.id.lista_platn_checked);
		    // The listener is attached once, when the row is created. Its tag lookup goes through
		    // this box's parent, the inflated root tagged just below.
		    cb.setOnCheckedChangeListener(checkListener);
		    holder.setCB(cb);
	
		    wiersz.setTag(holder);
	
            wiersz.setOnTouchListener(vList.onTouchWrp);
	
		    // Inflating with a parent and attachToRoot set to false gives the row layout params
		    // from the parent, so lp is set here. Its width is then set to fill the parent,
		    // whatever width the layout file gives.
		    ViewGroup.LayoutParams lp = wiersz.getLayoutParams();
		    lp.width = ViewGroup.LayoutParams.FILL_PARENT;

		    wiersz.setLayoutParams(lp);

		    return wiersz;
		}
	
		@Override
		protected void getView_bindElem(AlfaSVTag _myTag, AlfaSDBListElem _elem) {
		    AlfaSVTagLXDok myTag = (AlfaSVTagLXDok)_myTag;
		    AlfaSDBListElemXDL elem = (AlfaSDBListElemXDL)_elem;
		
		    myTag.getText().setText(elem.str0);
		
		    myTag.getText1().setText(elem.str1);
		
		    myTag.getIcon().setImageBitmap(mIcon);

		    // The same id is stored in the holder and used to look the row up in zaznList.
		    int myId0 = elem.id0;
		    myTag.setId0(myId0);

		    // This amount is what checkListener adds or subtracts. The switch below keeps a reused
		    // row, checked for another payment, from firing an uncheck that would change sumaZazn.
		    myTag.getCB().setTag(elem.d0);
            // ustawienie zaznaczenia bez wywolania listenera
            zaznListenerEnable = false;
            myTag.getCB().setChecked(zaznList.contains(new Integer(myId0)));
            zaznListenerEnable = true;
		}
	}
}

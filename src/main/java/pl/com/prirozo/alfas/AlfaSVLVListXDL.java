/*
 * A base class for list views whose rows carry a check box. Subclasses supply the data list and
 * the adapter through the two abstract factories, and the constructor calls the adapter factory
 * before loading the data. One shared checkListener keeps a running sum of the amounts on the
 * checked rows, plus their ids, and reports the sum to the hosting AlfaSActLXDL activity. Binders
 * switch zaznListenerEnable off while they restore check state, so restoring a row does not change
 * the sum. refreshDBList clears the sum and the ids before each reload.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;

public abstract class AlfaSVLVListXDL extends AlfaSVLV {
    int wysNazwaMM = 3;
    double sumaZazn = 0.0;
    public boolean zaznListenerEnable = true;
    protected ArrayList<Integer> zaznList = new ArrayList<Integer>();

    public AlfaSVLVListXDL(Context context, AttributeSet attrs) {
        super(context, attrs);

        myAdapter = createMyDBListAdapter(context);
        
        refreshDBList();
    }
    
    @Override
    protected void refreshDBList() {
        // The sum and the id list are reset together so they never disagree. The flag is also
        // turned back on in case a bind left it off.
        sumaZazn = 0.0;
        zaznList.clear();
        zaznListenerEnable = true;
        super.refreshDBList();
    }  

    protected abstract AlfaSDBList createMyDBList(AlfaSVLV myList);
    
    protected abstract AlfaSDBListAdapterASVLV createMyDBListAdapter(Context context);

    // sumuje wartosci zaznaczonych pozycji i pamieta ich id
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if (zaznListenerEnable) {
                    // The row tag is read from the check box's parent, so the check box must sit
                    // directly in the row view that holds the AlfaSVTagLXDok.
                    AlfaSVTagLXDok rowTag = (AlfaSVTagLXDok) ((View) buttonView.getParent()).getTag();
                    // The id is boxed so that remove(Object) removes by value. With a plain int,
                    // remove(5) would drop the element at index 5 instead of the id 5.
                    Integer i = new Integer(rowTag.getId0());
                    
                    if(isChecked) {
                        // The tag holds the row's amount as a Double. For example, checking 12.5
                        // and then 7.5 gives 20.0, and unchecking the first leaves 7.5.
                        sumaZazn += (Double) buttonView.getTag();
                        zaznList.add(i);
                    } else {
                        sumaZazn -= (Double) buttonView.getTag();
                        zaznList.remove(i);
                    }
                    ((AlfaSActLXDL) myAct).SetSumaZazn(sumaZazn,true);
                }
            }
        };

    /**
     * Both row hooks are declared abstract again, so every concrete adapter must build and fill
     * its own rows.
     */
    abstract protected class AlfaSDBListAdapterASVLV_XDL extends AlfaSDBListAdapterASVLV {
	public AlfaSDBListAdapterASVLV_XDL(Context context, AlfaSDBList _dbList, AlfaSVLV _vList, String prefName) {
	    super(context, _dbList, _vList, prefName);
	}

	@Override
	abstract protected void getView_bindElem(AlfaSVTag _myTag, AlfaSDBListElem _elem);

        @Override
        abstract protected View getView_createView(ViewGroup parent);
    }
}

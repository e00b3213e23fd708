/*
 * A list view over AlfaSDBListLMobUstNag that uses the stock row handling of the base adapter
 * under the preference name "UstMob.Lista". It loads its data in the constructor, and setIdRep
 * changes idRep on the data list.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.util.AttributeSet;

public class AlfaSVLVUstawieniaMob extends AlfaSVLV {
    
    public AlfaSVLVUstawieniaMob(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.myAdapter = new AlfaSActLUstawieniaMobListAdapter(context, new AlfaSDBListLMobUstNag(this), this);
        refreshDBList();
    }

    /**
     * This only stores the id on the data list and does not call any refresh. The cast holds
     * because the constructor installs an AlfaSDBListLMobUstNag.
     */
    public void setIdRep(int _idRep) {
        ((AlfaSDBListLMobUstNag)myAdapter.dbList).idRep = _idRep;
    }

    /**
     * The adapter adds no overrides, so it changes only the preference name passed to the base
     * adapter.
     */
    private class AlfaSActLUstawieniaMobListAdapter extends AlfaSDBListAdapterASVLV {
        
        public AlfaSActLUstawieniaMobListAdapter(Context context, AlfaSDBList _dbList, AlfaSVLV _vList) {
            super(context, _dbList, _vList, "UstMob.Lista");
        }
    }
}

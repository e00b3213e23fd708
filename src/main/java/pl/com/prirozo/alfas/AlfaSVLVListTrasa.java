/*
 * A list view that shows each record of an AlfaSDBListLTrasa as one text line with a shared icon.
 * The view builds its private adapter and loads the data in its constructor. The row whose id0
 * equals the view's curId0 gets the selected background. Rows are inflated once and then reused
 * through a holder kept in the view tag.
 */
package pl.com.prirozo.alfas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AlfaSVLVListTrasa extends AlfaSVLV {

    public AlfaSVLVListTrasa(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The data list receives this view as its owner, and the adapter receives both the data
        // list and this view.
        this.myAdapter = new AlfaSActLTrasaListAdapter(context, new AlfaSDBListLTrasa(this), this);
        refreshDBList();
    }
    
    private class AlfaSActLTrasaListAdapter extends AlfaSDBListAdapterASVLV {
        
        public AlfaSActLTrasaListAdapter(Context context, AlfaSDBList _dbList, AlfaSVLV _vList) {
            super(context, _dbList, _vList, "Trasa.Lista");
            
            // The icon is picked once per adapter, and every row shares it. For example, with
            // setHeight on and h_mm 8, rows get chlopek_green; with h_mm 12 or setHeight off, they
            // get koszyk5x4.
            if (setHeight && (h_mm < 10)) {
                mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.chlopek_green);
            }
            else {
                mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.koszyk5x4);
            }
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlfaSVTag holder;
			// A row is inflated only when there is no view to reuse. Its holder goes into the tag
			// so that later reuse skips findViewById, and the touch listener is attached only once
			// per inflated row.
			if (convertView == null) {
			    convertView = LayoutInflater.from(myAct).inflate(R.layout.lkli_item, parent, false);
			    holder = new AlfaSVTag();
			    holder.setText((TextView) convertView.findViewById(R.id.lkli_item_text));
			    holder.setIcon((ImageView) convertView.findViewById(R.id.lkli_item_icon));

                            convertView.setTag(holder);

                            convertView.setOnTouchListener(vList.onTouchWrp);
			    } else {
                            holder = (AlfaSVTag) convertView.getTag();
			}

            // The background is set on every bind, not only on inflate, because a reused row may
            // still be highlighted for a different id.
            AlfaSDBListElem elem = dbList.getElem(position);

            //установка фона текущего элемента
            Util.ViewOnTheListSelect(convertView, elem.id0 == AlfaSVLVListTrasa.this.curId0);

			holder.getText().setText(elem.str0);

			holder.getIcon().setImageBitmap(mIcon);

			// Storing id0 in the holder lets code that reads the row's tag find the record behind
			// it.
			holder.setId0(elem.id0);

                        // The height rule from the base adapter runs for new and reused rows
                        // alike.
                        getView_setHeight(convertView);

                        return convertView;
		}
    }
}

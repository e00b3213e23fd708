/*
 * Base for filter screens that pick one id from a list; curIdX holds the choice, and -1 means
 * none, shown as "<DOWOLNA>". A list click stores the clicked row's id, and onCzyscWybor resets it
 * to -1. Each change calls the subclass's showWyborNazwa to refresh the label.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AlfaSActPozFiltrXList extends AlfaSActPozFiltrX 
{
  static final String noWybor = "<DOWOLNA>";
  protected int curIdX;

  AlfaSTextWatcherDelayed as_tw;
  AlfaSVLV xList;
  TextView vWybor;
  EditText vWzorzec;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    vWzorzec = (EditText)findViewById(R.id.wzorzec);
    // Input type 0 is TYPE_NULL. Text changes in this field go to the delayed watcher created
    // below for xList.
    vWzorzec.setInputType(0);	
    
    xList = (AlfaSVLV)findViewById(R.id.as_list);
    
    vWybor = ((TextView)findViewById(R.id.wybor));
    showWyborNazwa();
    
    as_tw = new AlfaSTextWatcherDelayed(this, xList, true, false);
    vWzorzec.addTextChangedListener(as_tw);
  
    vWybor = ((TextView)findViewById(R.id.wybor));
  }

  protected abstract void showWyborNazwa();
  
  public void onCzyscWybor(View v)
  { curIdX = -1;
    showWyborNazwa();
  }
  
  @Override
  protected void onListClickBody()
  { super.onListClickBody();

    curIdX = xList.getId0();
    showWyborNazwa();
  }
}

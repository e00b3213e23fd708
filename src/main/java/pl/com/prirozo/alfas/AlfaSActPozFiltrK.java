/*
 * Category filter screen that works like the group filter: the global category id is the starting
 * choice, its name comes from DBObj.GetKategoria, and OK writes curIdX back to the global category
 * filter.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

public class AlfaSActPozFiltrK extends AlfaSActPozFiltrXList 
{
  AlfaSVLV katList;
  
  public AlfaSActPozFiltrK()
  {}

  @Override
  protected void onCreateSetCV()
  { setContentView(R.layout.poz_tow_filtr_k);
  
    curIdX = AlfaS.gi().uGlb.glbTowFiltrIdKatGet();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    showWyborNazwa();
    
    katList = (AlfaSVLV)findViewById(R.id.as_list);
    // A chosen category is scrolled into view and selected in the list; with -1, nothing is
    // selected.
    if (curIdX != -1)
    	   katList.scrollAndSelectItem(curIdX);
  }

  @Override
  protected void showWyborNazwa()
  { String nKat;
    CKategoria ck = new CKategoria();
    
    if (curIdX == -1)
      nKat = noWybor;
    
    else
    { ck.id = curIdX;
      DBObj.GetKategoria(ck);

      nKat = ck.nazwa;
    }
    vWybor.setText(nKat);
  }

  @Override
  protected void onOKsetGlb()
  { AlfaS.gi().uGlb.glbTowFiltrIdKatSet(curIdX);
  }
}

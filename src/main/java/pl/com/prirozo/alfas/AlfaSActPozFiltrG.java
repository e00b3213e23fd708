/*
 * Group filter screen: it starts from the global group id, shows the chosen group's name, or
 * "<DOWOLNA>" for -1, and on OK stores curIdX back as the global group filter.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

public class AlfaSActPozFiltrG extends AlfaSActPozFiltrXList 
{
  @Override
  protected void onCreateSetCV()
  { setContentView(R.layout.poz_tow_filtr_g);
    
    curIdX = AlfaS.gi().uGlb.glbTowFiltrIdGrpGet();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    showWyborNazwa();
  }

  @Override
  protected void showWyborNazwa()
  { String nGrp;
    CGrupaTow cg = new CGrupaTow();
    
    // -1 means no group is chosen; otherwise the name is read through DBObj.GetGrupaTow.
    if (curIdX == -1)
      nGrp = noWybor;
   
    else
    { cg.idGrp = curIdX;
      DBObj.GetGrupaTow(cg);
    
      nGrp = cg.nazwa;
    }
    vWybor.setText(nGrp);
  }

  @Override
  protected void onOKsetGlb()
  { AlfaS.gi().uGlb.glbTowFiltrIdGrpSet(curIdX);
  }
}

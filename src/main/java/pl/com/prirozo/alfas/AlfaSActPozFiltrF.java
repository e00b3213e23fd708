/*
 * Screen for the product-list status filter, made of checkboxes whose start states are read from
 * the global settings in AlfaS.gi().uGlb. The "all" and "filter" boxes are kept as opposites, and
 * both are tracked by curAll. On OK, onOKsetGlb writes each box back to its own setting. It also
 * packs the status flags into one bit mask for glbTowFiltrStatusSet.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class AlfaSActPozFiltrF extends AlfaSActPozFiltrX 
{
  /**
   * Current filter choices. curAll is kept live by the two linked checkboxes; the others are read
   * on open and refreshed only in onOKsetGlb.
   */
  private boolean curAll;
  private boolean curZalega;
  private boolean curPromo;
  private boolean curNowy;
  private boolean curDataWazn;
  private boolean curGazetka;
  private boolean curPromocja;
  private boolean curWycofany;
  private boolean curOflagowany;
  
  public AlfaSActPozFiltrF()
  {}

  @Override
  protected void onCreateSetCV()
  { setContentView(R.layout.poz_tow_filtr_f); }

  CheckBox vAll;
  CheckBox vFiltr;
  CheckBox vZalega;
  CheckBox vPromo;
  CheckBox vNowy;
  CheckBox vDataWazn;
  CheckBox vGazetka;
  CheckBox vPromocja;
  CheckBox vWycofany;
  CheckBox vOflagowany;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    curAll       = AlfaS.gi().uGlb.glbTowFiltrShowAllGet();
    curZalega    = AlfaS.gi().uGlb.glbTowFiltrZalegaGet();
    curPromo     = AlfaS.gi().uGlb.glbTowFiltrPromoGet();
    curNowy      = AlfaS.gi().uGlb.glbTowFiltrNowyGet();
    curDataWazn  = AlfaS.gi().uGlb.glbTowFiltrDataWaznGet();
    curGazetka   = AlfaS.gi().uGlb.glbTowFiltrGazetkaGet();
    curPromocja  = AlfaS.gi().uGlb.glbTowFiltrPromocjaGet();
    curWycofany  = AlfaS.gi().uGlb.glbTowFiltrWycofanyGet();
    curOflagowany = AlfaS.gi().uGlb.glbTowFiltrOflagowanyGet();
    
    vZalega = (CheckBox)findViewById(R.id.filtr_zalega);
    vPromo = (CheckBox)findViewById(R.id.filtr_promo);
    vNowy = (CheckBox)findViewById(R.id.filtr_nowy);
    vDataWazn = (CheckBox)findViewById(R.id.filtr_data_wazn);
    vGazetka = (CheckBox)findViewById(R.id.filtr_gazetka);
    vPromocja = (CheckBox)findViewById(R.id.filtr_promocja);
    vWycofany = (CheckBox)findViewById(R.id.filtr_wycofane);
    vOflagowany = (CheckBox)findViewById(R.id.filtr_oflagowane);

    vAll = (CheckBox)findViewById(R.id.filtr_all_towars);
    vFiltr = (CheckBox)findViewById(R.id.filtr_filtr_towars);
    // vAll and vFiltr mirror each other. Checking vFiltr sets curAll false and unchecks vAll.
    // vAll's listener then sets curAll false again and calls vFiltr.setChecked(true), which
    // changes nothing, so no further callback fires and the pair settles.
    vAll.setChecked(curAll);
    vAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton b, boolean isChecked)
      { curAll = (b.isChecked());
        vFiltr.setChecked(!curAll);
      }
    });
    vFiltr.setChecked(!curAll);
    vFiltr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton b, boolean isChecked)
      { curAll = !(b.isChecked());
        vAll.setChecked(curAll);
      }
    });
    vZalega.setChecked(curZalega);
    vPromo.setChecked(curPromo);
    vNowy.setChecked(curNowy);
    vDataWazn.setChecked(curDataWazn);
    vGazetka.setChecked(curGazetka);
    vPromocja.setChecked(curPromocja);
    vWycofany.setChecked(curWycofany);
    vOflagowany.setChecked(curOflagowany);
  }

  @Override
  protected void onOKsetGlb()
  { AlfaS.gi().uGlb.glbTowFiltrShowAllSet(curAll = vAll.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrZalegaSet(curZalega = vZalega.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrPromoSet(curPromo = vPromo.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrNowySet(curNowy = vNowy.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrDataWaznSet(curDataWazn = vDataWazn.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrGazetkaSet(curGazetka = vGazetka.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrPromocjaSet(curPromocja = vPromocja.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrWycofanySet(curWycofany = vWycofany.isChecked());
    AlfaS.gi().uGlb.glbTowFiltrOflagowanySet(curOflagowany = vOflagowany.isChecked());

    // One bit per status box: with Zalega and Nowy checked and the rest clear, the mask is 1 + 4 =
    // 5, and Oflagowany alone gives 0x200 = 512. The "all" choice is not part of the mask.
    int s = (curZalega ? 1 : 0)

    		+ (curPromo ? 2 : 0)
    		+ (curNowy ? 4 : 0)
    		
    		+ (curDataWazn ? 8 : 0)
    		+ (curPromocja ? 128: 0)
    		+ (curGazetka ? 64 : 0)

    		+ (curWycofany ? 256 : 0)
    		+ (curOflagowany ? 0x200 : 0)
    		;
    AlfaS.gi().uGlb.glbTowFiltrStatusSet( s );
  }
}

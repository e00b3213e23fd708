/*
 * Base for the filter screens: onOK lets the subclass save its choices through onOKsetGlb, then
 * closes with result 1, while onCancel closes with result 0 and saves nothing.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public abstract class AlfaSActPozFiltrX extends AlfaSAct 
{
  Button okButton;

  public AlfaSActPozFiltrX()
  {}

  @Override
  protected void onCreateSetCV()
  {}

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    okButton = (Button)findViewById(R.id.ok_button);
  }

  protected abstract void onOKsetGlb();
  
  public void onOK(View view)
  { onOKsetGlb();
    setResult(1);
    finish();
  }
  
  @Override
  public void onCancel(View view)
  { 
    setResult(0);
    finish();
  }
}

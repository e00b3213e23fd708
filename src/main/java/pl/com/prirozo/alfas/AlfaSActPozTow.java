/*
 * Product picker for a document. Choosing a product adds it as a new position and opens the price
 * editor AlfaSActPozCen in add mode. If the document already holds that product, a message is
 * shown first, then the editor opens on the existing position in modify mode. The document comes
 * in through the static _set_curDok, copied in onCreate. When the add-mode editor returns with
 * result 0 or 1, this screen closes too.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlfaSActPozTow extends AlfaSActPozX
{
   // data:
   AS_DokHandl curDok;

   static AS_DokHandl _set_curDok;

   // helpers & presets:
   int idxPozTowExists = -1;

   protected static final int towExistsMBId = 1;

   static final int  openCenaNewReq    = 3, 
                     openCenaModReq    = 4;
 	   	
   /**
    * Runs after the "already in the order" box. Only a message whose what equals towExistsMBId,
    * the id given to that box, opens the editor. The handler reloads the existing position's
    * product into the global current product first.
    */
   Handler towExistAcceptHandler =  new Handler()
		{
		   @Override
		   public void handleMessage(Message msg) 
		   { 
	         if ((msg != null) && (msg.what == towExistsMBId))
		     {
			   AS_DokPozHandl poz = new AS_DokPozHandl(curDok, curDok.lDokPoz.get(idxPozTowExists).idPoz); 
		   
			   AlfaS.gi().uGlb.glb_curTow.id = poz.idTow;
			   DBObj.GetTowar(AlfaS.gi().uGlb.glb_curTow);               // read info about towara
			   
			   AlfaSActPozCen._set_curPozIdx = idxPozTowExists;
			   AlfaSActPozCen._set_curPoz = poz;  
               AlfaSActPozCen._set_AlfaSActPozCenMode = AlfaSActPozCen.AlfaSActPozCenMode_MOD;
                     
               AlfaS.gi().openAlfaSActForResultStd(AlfaSActPozTow.this, AlfaSActPozCen.class, openCenaModReq);
		     }
	       }
		};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
      curDok = _set_curDok;      
      super.onCreate(savedInstanceState);
   }
	
    @Override
    public void onResume()
    { super.onResume();
      
      vNazwa.selectAll();
    }
    
	@Override
	public void onListDoubleClickBody()
	{ onWybierz(null); }	

    @Override
    public void onWybierz(View v)
    {
       AlfaS.gi().uGlb.glb_curTow.id = vList.curId0;
       int err = DBObj.GetTowar(AlfaS.gi().uGlb.glb_curTow);
       CTowar ct             = AlfaS.gi().uGlb.glb_curTow;
       
       if (err != 0)
       {
         Util.displayToast("Błąd odczytu towaru!");
         return;
       }
       else
       {
    	   Util.HideKlaw(this);
    	   
           // The search result is kept in idxPozTowExists for the handler; -1 leads to adding a
           // new position.
           if ((idxPozTowExists=curDok.AS_DokHandl_SearchForTowId(ct.id)) == -1)
           {
       		  String nazwaTow = ct.nazwa.toString();
     
       		  int idxPoz        = curDok.AS_DokPozHandl_Add(AlfaS.gi().uGlb.glb_curTow.id, nazwaTow);
       			  
       		  AS_DokPozHandl dp = curDok.lDokPoz.get(idxPoz);
       		  
       	      // Default quantity depends on the DOM_ILOSC setting: 1 uses the product's package
       	      // quantity, while 0 and any other value use 1.0.
       	      switch (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.DOM_ILOSC))
       	      {
       	        case 1:  dp.setIlosc(ct.getOpakDouble());       
       	   	               break;
       	   	
       	        case 0: 		  
       	        default:  dp.setIlosc(1.0);	
       	   	               break;
       	      }
       		  
       	      doubleObj cenaOrig = new doubleObj();
       	      doubleObj upustOrig = new doubleObj();

       	      // The price and discount found for this document and product fill both the original
       	      // and the current values of the new position.
       	      AlfaS.gi().uGlb.glb_curCen.GetTowarCenaAndUpust(curDok, ct, cenaOrig, upustOrig);
         	  dp.setCenaOrig(cenaOrig.get(), true);                  		   
         	  dp.setCena(cenaOrig.get());
         	  
           	  dp.setUpustOrig(upustOrig.get(), true);                 		   
         	  dp.setUpust(upustOrig.get());
         	  
         	  dp.setStawkaVAT(ct.stawkaVAT);      			   

      			AlfaSActPozCen._set_curPozIdx = idxPoz;
      			AlfaSActPozCen._set_curPoz = dp;
      			AlfaSActPozCen._set_AlfaSActPozCenMode = AlfaSActPozCen.AlfaSActPozCenMode_ADD;
      			AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozCen.class, openCenaNewReq);
          }
          else
          {    			
				new AlfaSMessageBox(this, towExistAcceptHandler, "Informacja", 
						                                                "Towar jest już w zamówieniu, nastąpi jego edycja!", 
				   				                                        AlfaSMessageBox.dlgTypeOk, 
				   				                                        towExistsMBId);  
          }	
       }
   }
    
    @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only a result of 0 or 1 from the add-mode editor closes this screen. Any result from the
    	// modify request keeps it open, and other request codes go to the base class.
    	if      (requestCode == openCenaNewReq && (resultCode == 0 || resultCode == 1))   // modyfikacja OK albo wylaczenie
    		finish();
    	else if (requestCode == openCenaModReq)
    	{}
    	else     		
    	super.onActivityResult(requestCode, resultCode, data);
    }	
}

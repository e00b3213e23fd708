/*
 * Abstract list screen for choosing an item, driven by filter settings kept in the global
 * AlfaS.gi().uGlb state. onCreate ties a delayed text watcher on the name field to the list,
 * restores the stored pattern and zero-stock flag, and ends with refresh. refresh copies the
 * category, group, promo, show-all and status filters into the list's AlfaSDBListLTow and reloads
 * it, redrawing the filter icons first. The filter buttons open filter screens under request
 * codes, and returning from any of them triggers refresh again. onObrazek and onInfo take the
 * list's current id and hand the looked-up data to the next screen through static fields before
 * launching it; subclasses supply onWybierz.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public abstract class AlfaSActPozX extends AlfaSActL 
{
    /**
     * Request codes for the screens launched from here; onActivityResult reacts only to the three
     * filter codes, so returning from the image or info screen does not reload the list.
     */
    static final int openFiltrKReq = 110;
    static final int openFiltrGReq = 115;
    static final int openFiltrFReq = 118;
    static final int openObrazekReq = 120;
    static final int openInfoReq = 130;
    
    /**
     * Message-box id used when an item has no multimedia files; no handler is passed with it, so
     * the box only informs.
     */
    protected static final int mmNotExistsMBId = 0;
    
	AlfaSVEditText vNazwa;
	
	ImageButton vZero;
    Button vWyb;
    ImageButton vObrazek;
	ImageButton lupkaK,lupkaG,lupkaF;
    AlfaSTextWatcherDelayed as_tw;
	
	@Override
	protected void onCreateSetCV()
	{
		setContentView(R.layout.poz_tow);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // The watcher is built only when the base class produced a list; a RuntimeException during
        // setup is shown as a toast and onCreate carries on with the remaining steps.
        try {
            super.onCreate(savedInstanceState);
            if (vList != null)
                as_tw = new AlfaSTextWatcherDelayed(this, vList, false, true);
            vNazwa = (AlfaSVEditText) findViewById(R.id.wzorzec);
            vNazwa.addTextChangedListener(as_tw);
        }
        catch (RuntimeException e) {
            Util.displayToast(e.getMessage());
        }
        // The stored pattern is restored here, while the watcher is switched on only near the end
        // of onCreate, just before refresh loads the list.
        vNazwa.setText(AlfaS.gi().uGlb.glbTowFiltrWzorzecGet());
        vZero=(ImageButton) findViewById(R.id.add_poz_show0);
    	// The list's zero-stock setting follows the global flag, so the screen opens with the
    	// choice made last time.
    	if (AlfaS.gi().uGlb.glbTowShow0Get())
    	{
			((AlfaSDBListLTow)(vList.myAdapter.dbList)).SetShowZero(true);
    	}
    	else
    	{
			((AlfaSDBListLTow)(vList.myAdapter.dbList)).SetShowZero(false);
    	}
        vWyb = (Button) findViewById(R.id.add_poz_wybierz);
        vObrazek = (ImageButton) findViewById(R.id.obrazek);

    	lupkaK=(ImageButton) findViewById(R.id.filtrK);
    	lupkaG=(ImageButton) findViewById(R.id.filtrG);
    	lupkaF=(ImageButton) findViewById(R.id.filtrF);
    	setLupkiImg();

    	as_tw.ASTWEnable(true);
    	refresh();
    	
    }
    
	/**
	 * Resets every filter button to fully opaque on a white background, then picks each image from
	 * the global filter state. A category or group id of -1 means that filter is off, and the flag
	 * icon shows its "on" image when show-all is false.
	 */
	protected void setLupkiImg()
	{
		int idKat=AlfaS.gi().uGlb.glbTowFiltrIdKatGet();
		int idGrp=AlfaS.gi().uGlb.glbTowFiltrIdGrpGet();
		boolean allTowars = AlfaS.gi().uGlb.glbTowFiltrShowAllGet();
    	lupkaK.setAlpha(0xff);
    	lupkaG.setAlpha(0xff);
    	lupkaF.setAlpha(0xff);
    	vZero.setAlpha(0xff);
    	lupkaK.setBackgroundColor(0xffffffff);
    	lupkaG.setBackgroundColor(0xffffffff);
    	lupkaF.setBackgroundColor(0xffffffff);
    	vZero.setBackgroundColor(0xffffffff);
    	if (AlfaS.gi().uGlb.glbTowShow0Get())
    	{
     		vZero.setImageResource(R.drawable.stany_zerowe);    		
    	}
    	else
    	{
     		vZero.setImageResource(R.drawable.stany_niezerowe);    		
    	}
    	if(idKat!=-1)
         	lupkaK.setImageResource(R.drawable.lupkaoncat);
        else
         	lupkaK.setImageResource(R.drawable.lupkaoffcat);
    	   		
    	if(idGrp!=-1)
         	lupkaG.setImageResource(R.drawable.lupkaongroup);
        else
         	lupkaG.setImageResource(R.drawable.lupkaoffgroup);
    	
    	if(allTowars)
    		lupkaF.setImageResource(R.drawable.lupkaoffflag);
    	else
    		lupkaF.setImageResource(R.drawable.lupkaonflag);
    		
	}
	
    
	public void onObrazek(View v)
	{
	    stringObj sObj = new stringObj();
	    
        // The list's current row id becomes the global current item before the lookup, so later
        // screens see the same item.
        AlfaS.gi().uGlb.glb_curTow.id = vList.curId0;
        
        if(DBObj.GetTowMMsciezka(AlfaS.gi().uGlb.glb_curTow.id,sObj))
        {
            // Backslashes become forward slashes and the path is lowercased, e.g. "Foto\A1.JPG"
            // becomes "foto/a1.jpg"; the result reaches the image screen through a static field
            // that must be set before it opens.
            AlfaSActObrazek._set_file_name=sObj.get().replace('\\', '/').toLowerCase();
        	AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActObrazek.class, openObrazekReq);
        }
        else
        {
       	    new AlfaSMessageBox(this, null, "Informacja", "Dla tego towaru brak plików multimedialnych!", AlfaSMessageBox.dlgTypeOk, mmNotExistsMBId);	        
        }        	    	
	}

	public void onInfo(View v)
	{
        CTowar ct = new CTowar();

        AlfaS.gi().uGlb.glb_curTow.id = ct.id = vList.curId0;

        int err;
        // A nonzero result from GetTowar is treated as a read failure and no screen opens.
        err=DBObj.GetTowar(ct);

        if(err!=0)
        {
        	Util.displayToast("Błąd odczytu towaru!");
        }
        else
        {
            // The loaded record is passed through a static field, which AlfaSActPozXInfo reads in
            // its onCreate.
            AlfaSActPozXInfo._set_ct=ct;
            AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozXInfo.class, openInfoReq);
        }
	}

	
	public abstract void onWybierz(View v);
	
	/**
	 * Flips the zero-stock setting in the list, the global state and the button image together, so
	 * all three stay in step, then reloads the list.
	 */
	public void onZero(View v)
	{
		if (AlfaS.gi().uGlb.glbTowShow0Get())
		{
			((AlfaSDBListLTow)(vList.myAdapter.dbList)).SetShowZero(false);
			AlfaS.gi().uGlb.glbTowShow0Set(false);
     		vZero.setImageResource(R.drawable.stany_niezerowe);    		
		}
		else
		{
			((AlfaSDBListLTow)(vList.myAdapter.dbList)).SetShowZero(true);
			AlfaS.gi().uGlb.glbTowShow0Set(true);
     		vZero.setImageResource(R.drawable.stany_zerowe);    		
		}
		refresh();
	}
	   
	public void onFiltrK(View v)
	{
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozFiltrK.class, openFiltrKReq);
	}
	// reakcja na filtr grup
	public void onFiltrG(View v)
	{
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozFiltrG.class, openFiltrGReq);
	}
	
	public void onFiltrF(View v)
	{
		AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActPozFiltrF.class, openFiltrFReq);
	}
	
    @Override
    protected void refresh() 
    {
        // setLupkiImg runs first so the icons match the filter values pushed into the list; every
        // filter is re-read from global state, so changes made on the filter screens take effect
        // here.
        AlfaSDBListLTow dbL = (AlfaSDBListLTow) vList.myAdapter.dbList;
        setLupkiImg();
        dbL.SetIdKat(AlfaS.gi().uGlb.glbTowFiltrIdKatGet());
        dbL.SetIdGrp(AlfaS.gi().uGlb.glbTowFiltrIdGrpGet());
        dbL.SetOnlyPromo(AlfaS.gi().uGlb.glbTowFiltrPromoGet());
        dbL.SetShowAll(AlfaS.gi().uGlb.glbTowFiltrShowAllGet());
        dbL.SetStatusFilter(AlfaS.gi().uGlb.glbTowFiltrStatusGet());
        vList.refreshDBList();
    }
		
    @Override
    public boolean ASKlawKeyViewIsRegistered(View v) 
    {
        // Only the name field is reported as registered for the keyboard handling in the base
        // class.
        if (v==vNazwa) {
            return true;
        }
        return false;
    }		
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	if(requestCode==openFiltrKReq)
    	{
    	   	refresh();
    	}
    	
    	if(requestCode==openFiltrGReq)
    	{
    	   	refresh();
    	}
    	
    	if(requestCode==openFiltrFReq)
    	{
    	   	refresh();
    	}
	   	
	}				  
}

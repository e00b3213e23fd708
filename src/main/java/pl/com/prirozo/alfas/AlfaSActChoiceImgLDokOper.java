/*
 * Offers two operations on an existing document: make a clone or resend the e-mail from
 * headquarters. The document number, source type and client id arrive through static fields that
 * onCreate reads, and the chosen client goes back through _kliIdOutput. Touching the clone row
 * shows a radio group of target document types and a button that opens a client chooser;
 * onActivityResult stores the chosen client and updates the label. onOK turns a clone choice into
 * CLONE_DOK_OFFSET_DETAIL plus the checked type's index, so the caller gets one of the
 * CLONE_DOK_Z* codes.
 */
package pl.com.prirozo.alfas;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class AlfaSActChoiceImgLDokOper extends AlfaSActChoiceImg                        
{
public static final int CLONE_DOK = 0;
public static final int CLONE_DOK_ZA = CLONE_DOK+100;
public static final int CLONE_DOK_ZF = CLONE_DOK+101;
public static final int CLONE_DOK_ZP = CLONE_DOK+102;
public static final int CLONE_DOK_ZW = CLONE_DOK+103;
/**
 * Results 100 to 103 come from adding the radio index 0 to 3 from CheckedRadioButtonIdIndex, e.g.
 * ZP gives 100+2 = 102 = CLONE_DOK_ZP.
 */
public static final int CLONE_DOK_OFFSET_DETAIL = CLONE_DOK+100;    // uwaga, jak dodaję dalsze detale w clone mechanizm 'CheckedRadioButtonIdIndex()' musi być zmieniony 

/**
 * Type of the source document as "ZA", "ZF", "ZP" or "ZW"; it picks the radio button checked at
 * start.
 */
public static String _setTypDokOrig;

public static final int RESENT_EMAIL_CENTRALA_REQ = 1;
public static String sMonitOut = "";
public static String _sOrigDokNr = "";
/**
 * The underscored pair holds the input read in onCreate and the output published on OK or cancel;
 * the plain pair is the working copy.
 */
public static int _kliIdInput = -1;
public static int _kliIdOutput = -1;
public static int kliIdInput = -1;
public static int kliIdOutput = -1;


/**
 * getIdKli is both the request code for the client chooser and the result code it must send back.
 */
private Button    vKliIdButton; static final int getIdKli = 1;
private TextView  vMonitOut;
private RadioGroup vOperDetails;
private RadioButton vOperDetailsTypDokZA;
private RadioButton vOperDetailsTypDokZF;
private RadioButton vOperDetailsTypDokZP;
private RadioButton vOperDetailsTypDokZW;

//---------------------------------------------------------------------------
@Override
public void onCreate(Bundle savedInstanceState) {
    // The output client starts equal to the input client, so OK without picking a client returns
    // the original one.
    kliIdInput = _kliIdInput; kliIdOutput = _kliIdInput;
    DBObj = AlfaS.gi().DBObj;
    setContentView(R.layout.choice_image_dok_oper);
    vMonitOut  = (TextView)findViewById(R.id.t_nowy_klient);
    vKliIdButton = (Button)findViewById(R.id.id_kli);

    CKlient ck = new CKlient();
    ck.id = kliIdInput; DBObj.GetKlient(ck);
    // Set before the parent's onCreate, which writes sMonit into the prompt view.
    sMonit= _sOrigDokNr + " [" + ck.nazwa + " ]";
    setNewKlientLabel();

    // Item 0 must stay the clone entry: procRowTouchChgImg treats the first child row as the clone
    // row.
    itemNum = 2;
    itemTab = new AlfaSActChoiceImg.choiceImgItemDef[itemNum];
    for (int i=0; i<itemNum; ++i) itemTab[i] = new choiceImgItemDef(); 
    itemTab[0].id = CLONE_DOK;                   itemTab[0].s = "Utwórz Klona";
    itemTab[1].id = RESENT_EMAIL_CENTRALA_REQ;    itemTab[1].s = "Powt\u00f3rne wys\u0142anie e-majl z Centrali";
    vOperDetails = (RadioGroup)findViewById(R.id.oper_details);
    vOperDetailsTypDokZA = (RadioButton)findViewById(R.id.typ_dok_za);
    vOperDetailsTypDokZF = (RadioButton)findViewById(R.id.typ_dok_zf);
    vOperDetailsTypDokZP = (RadioButton)findViewById(R.id.typ_dok_zp);
    vOperDetailsTypDokZW = (RadioButton)findViewById(R.id.typ_dok_zw);
    // With ZA disabled only its radio button is hidden.
    if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZA_ADD_DISABLED)==1) vOperDetailsTypDokZA.setVisibility(View.INVISIBLE);
    // With ZW disabled the fax4 setting decides: when on, ZA, ZF and ZP are hidden so only ZW
    // remains; when off, ZW is hidden.
    if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZW_ADD_DISABLED)==1) {if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.USE_FAX4_AS_ZW_ONLY)==1){vOperDetailsTypDokZA.setVisibility(View.INVISIBLE); vOperDetailsTypDokZF.setVisibility(View.INVISIBLE);
                                                                                                                                   vOperDetailsTypDokZP.setVisibility(View.INVISIBLE);} else vOperDetailsTypDokZW.setVisibility(View.INVISIBLE);}
    // Checks the button matching the source type, redirected by getTypDokViewId when that type's
    // button is hidden.
    vOperDetails.check(getTypDokViewId(_setTypDokOrig));
	
	super.onCreate(savedInstanceState);
    }
//---------------------------------------------------------------------------
private int getTypDokViewId(final String sTyp){
	  // Follows the same rules as the hiding in onCreate: ZA maps to ZF when ZA is disabled, and
	  // ZW maps to ZA when ZW is disabled without fax4. Any other string yields -1, which makes
	  // RadioGroup.check clear the selection.
	  int res = -1;
      if (sTyp.compareTo("ZA")==0) {if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZA_ADD_DISABLED)==1) res =R.id.typ_dok_zf;  else res =R.id.typ_dok_za;}
      if (sTyp.compareTo("ZF")==0) res =R.id.typ_dok_zf;
      if (sTyp.compareTo("ZP")==0) res =R.id.typ_dok_zp;
      if (sTyp.compareTo("ZW")==0) {if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MENU_ZW_ADD_DISABLED)==1) {if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.USE_FAX4_AS_ZW_ONLY)==1)res =R.id.typ_dok_zw;else res =R.id.typ_dok_za;} else res =R.id.typ_dok_zw;}
      return res;
	}

//---------------------------------------------------------------------------
private int CheckedRadioButtonIdIndex(int objId) // uwaga, mechanizm opiera się na CLONE_DOK_OFFSET_DETAIL = CLONE_DOK+100
    {
    // Gives the position 0 to 3 of the radio button; any other id yields -1.
    int res = -1;
    switch (objId)
        {
        case R.id.typ_dok_za: res=0 ; break ;
        case R.id.typ_dok_zf: res=1 ; break;
        case R.id.typ_dok_zp: res=2 ; break;
        case R.id.typ_dok_zw: res=3 ; break;
        }
    return res;
    }
//---------------------------------------------------------------------------	
@Override
public void onOK(View view)
    {
    int res = getCurItem();
    // Only a clone choice is rewritten; e.g. with ZF checked the result is 100+1 = 101
    // (CLONE_DOK_ZF), while the resend choice stays 1.
    if (res==CLONE_DOK) res = CLONE_DOK_OFFSET_DETAIL + CheckedRadioButtonIdIndex(vOperDetails.getCheckedRadioButtonId());
    // Publishes the working client id so the caller can read it after the result.
    _kliIdOutput = kliIdOutput;
    setResult(res);
    finish();
    }
//---------------------------------------------------------------------------
@Override
public void onCancel(View view)
    {
    // Cancel clears the output client and returns 0, not the parent's -1.
    _kliIdOutput = -1;
    setResult(0);
    finish();
    }
//----------------------------------------------------------------------------
public void onKlientId(View view)
    {
    AlfaS.gi().openAlfaSActForResultStd(this, AlfaSActChooseKlientId.class, getIdKli);
    }
//----------------------------------------------------------------------------
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    // Both codes must equal getIdKli; any other result goes to the parent unchanged.
    if (requestCode==getIdKli && resultCode==getIdKli)
        {
        kliIdOutput = AlfaSActChooseKlientId._idChosenKli;
        setNewKlientLabel();
        }
    else super.onActivityResult(requestCode, resultCode, data);
	}
//----------------------------------------------------------------------------
public void setNewKlientLabel()
    {
    // Publishing here as well means _kliIdOutput follows each client change, not just OK.
    _kliIdOutput = kliIdOutput;
    CKlient ck = new CKlient();
    ck.id = kliIdOutput; DBObj.GetKlient(ck);
    sMonitOut = _sOrigDokNr + " [" + ck.nazwa + " ]";
    if (vMonitOut!=null) vMonitOut.setText(sMonitOut);
    }
//---------------------------------------------------------------------------
@Override
protected synchronized boolean procRowTouchChgImg(View v, MotionEvent event)
    {
    // Visibility changes only when the detector consumed the event; since onDown returns true,
    // every touch down on a row counts.
    boolean evConsumed = super.procRowTouchChgImg(v,event);
    if (evConsumed)
        {
        ViewGroup vg = (ViewGroup)findViewById(R.id.item_group);
        if (vg!=null)
            {
            View vKlon = vg.getChildAt(0);
            // Child 0 is the clone row because createItems adds rows at their itemTab index.
            if (v==vKlon) { vOperDetails.setVisibility(View.VISIBLE); vKliIdButton.setVisibility(View.VISIBLE); }
            else { vOperDetails.setVisibility(View.INVISIBLE); vKliIdButton.setVisibility(View.INVISIBLE);  }
            }
        }
    return evConsumed;
    }
//---------------------------------------------------------------------------
}

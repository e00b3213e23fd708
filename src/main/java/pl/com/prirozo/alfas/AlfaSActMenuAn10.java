/*
 * A full-screen menu of twelve image buttons split into three groups of four: operations, data and
 * other. onSetOper, onSetDane and onSetInne act like tabs, each showing one group and hiding the
 * other eight. Every action button stores its own result code with setResult and finishes, so the
 * caller starts this screen for a result and dispatches on the code. Visibility before the first
 * tab tap comes from the layout.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AlfaSActMenuAn10 extends AlfaSAct
{
    /**
     * Result codes are spaced by 10 and are all positive, so they cannot collide with
     * Activity.RESULT_OK (-1) or RESULT_CANCELED (0); the caller must compare against these same
     * constants.
     */
    public static final int MenuAn10emulSynchro = 10;
    public static final int MenuAn10emulSynchroMM = 20;
    public static final int MenuAn10emulUpgrade = 30;
    public static final int MenuAn10emulClose = 40;
    public static final int MenuAn10emulMagazyn = 50;
    public static final int MenuAn10emulTrasa = 60;
    public final static int MenuAn10emulDostawy = 70;
    public static final int MenuAn10emulRaporty = 80;
    public final static int MenuAn10emulUstawienia = 90;
    public final static int MenuAn10emulAdmin = 100;
    public static final int MenuAn10emulOProgramie = 110;
    public final static int MenuAn10emulTest = 120;


    /**
     * First four buttons form the operations group, the next four the data group and the last four
     * the other group; the three group switchers depend on this split.
     */
    ImageButton bSynch;
    ImageButton bSynchMM;
    ImageButton bUpgrade;
    ImageButton bClose;
    ImageButton bMagazyn;
    ImageButton bTrasa;
    ImageButton bDostawy;
    ImageButton bRaporty;
    ImageButton bUstawienia;
    ImageButton bAdministracja;
    ImageButton bOProgramie;
    ImageButton bTest;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_an_10_emul);

        // Every id must exist in menu_an_10_emul, otherwise findViewById returns null and the
        // first setVisibility call on that field throws.
        bSynch = (ImageButton)findViewById(R.id.menu_an10emul_alfas_synchro);
        bSynchMM = (ImageButton)findViewById(R.id.menu_an10emul_alfas_synchro_mm);
        bUpgrade = (ImageButton)findViewById(R.id.menu_an10emul_alfas_apgrejd);
        bClose = (ImageButton)findViewById(R.id.menu_an10emul_alfas_zamknij);
        bMagazyn = (ImageButton)findViewById(R.id.menu_an10emul_alfas_magazyn);
        bTrasa = (ImageButton)findViewById(R.id.menu_an10emul_alfas_trasa);
        bDostawy = (ImageButton)findViewById(R.id.menu_an10emul_alfas_dostawy);
        bRaporty = (ImageButton)findViewById(R.id.menu_an10emul_alfas_raporty);
        bUstawienia = (ImageButton)findViewById(R.id.menu_an10emul_alfas_ustawienia);
        bAdministracja = (ImageButton)findViewById(R.id.menu_an10emul_alfas_inne_admin);
        bOProgramie = (ImageButton)findViewById(R.id.menu_an10emul_alfas_o_programie);
        bTest = (ImageButton)findViewById(R.id.menu_an10emul_alfas_test);

    }

    /**
     * Deliberately empty, so a layout onClick can point here without doing anything.
     */
    public void onNul(View v)
    {
        ;
    }

    /**
     * Operations tab: synchro, MM synchro, upgrade and close become visible, and the other eight
     * are removed from layout with GONE.
     */
    public void onSetOper(View v)
    {
        bSynch.setVisibility(View.VISIBLE);
        bSynchMM.setVisibility(View.VISIBLE);
        bUpgrade.setVisibility(View.VISIBLE);
        bClose.setVisibility(View.VISIBLE);

        bMagazyn.setVisibility(View.GONE);
        bTrasa.setVisibility(View.GONE);
        bDostawy.setVisibility(View.GONE);
        bRaporty.setVisibility(View.GONE);
        bUstawienia.setVisibility(View.GONE);
        bAdministracja.setVisibility(View.GONE);
        bOProgramie.setVisibility(View.GONE);
        bTest.setVisibility(View.GONE);
    }

    /**
     * Data tab: warehouse, route, deliveries and reports become visible; the other two groups are
     * hidden.
     */
    public void onSetDane(View v)
    {
        bSynch.setVisibility(View.GONE);
        bSynchMM.setVisibility(View.GONE);
        bUpgrade.setVisibility(View.GONE);
        bClose.setVisibility(View.GONE);

        bMagazyn.setVisibility(View.VISIBLE);
        bTrasa.setVisibility(View.VISIBLE);
        bDostawy.setVisibility(View.VISIBLE);
        bRaporty.setVisibility(View.VISIBLE);

        bUstawienia.setVisibility(View.GONE);
        bAdministracja.setVisibility(View.GONE);
        bOProgramie.setVisibility(View.GONE);
        bTest.setVisibility(View.GONE);
    }

    /**
     * Other tab: settings, admin, about and test become visible; the first eight buttons are
     * hidden.
     */
    public void onSetInne(View v)
    {
        bSynch.setVisibility(View.GONE);
        bSynchMM.setVisibility(View.GONE);
        bUpgrade.setVisibility(View.GONE);
        bClose.setVisibility(View.GONE);

        bMagazyn.setVisibility(View.GONE);
        bTrasa.setVisibility(View.GONE);
        bDostawy.setVisibility(View.GONE);
        bRaporty.setVisibility(View.GONE);

        bUstawienia.setVisibility(View.VISIBLE);
        bAdministracja.setVisibility(View.VISIBLE);
        bOProgramie.setVisibility(View.VISIBLE);
        bTest.setVisibility(View.VISIBLE);
    }

    /**
     * Each handler returns its code and closes the screen; leaving with Back instead sets no code,
     * so the caller receives RESULT_CANCELED.
     */
    public void onSynchro(View v) { setResult(MenuAn10emulSynchro); finish();}

    public void onSynchroMM(View v) { setResult(MenuAn10emulSynchroMM); finish();}

    public void onUpgrade(View v) { setResult(MenuAn10emulUpgrade); finish();}

    public void onClose(View v) { setResult(MenuAn10emulClose); finish();}

    public void onMagazyn(View v) { setResult(MenuAn10emulMagazyn); finish();}

    public void onTrasa(View v) { setResult(MenuAn10emulTrasa); finish();}

    public void onDostawy(View v) { setResult(MenuAn10emulDostawy); finish();}

    public void onRaporty(View v) { setResult(MenuAn10emulRaporty); finish();}

    public void onUstawienia(View v) { setResult(MenuAn10emulUstawienia); finish();}

    public void onAdministracja(View v) { setResult(MenuAn10emulAdmin); finish();}

    public void onOProgramie(View v) { setResult(MenuAn10emulOProgramie); finish();}

    public void onTest(View v) { setResult(MenuAn10emulTest); finish();}
}

/*
 * Holds application-wide mutable state: VAT rates, product filter settings, contractor search
 * patterns, the multimedia folder and image scale, debug timing, and platform and licence flags.
 * Most members are plain get/set pairs. A few methods save parts of this state to the default
 * SharedPreferences through AlfaS.ctx and load it back, using defaults for missing or unreadable
 * values. LoadGlbVarFromPrefs reads the keyboard beep mode and the multimedia location mode, then
 * calls setMMDir, so glb_MMDir is only valid after that order. The VAT helpers and
 * LoadGlbVarFromPrefs go through AlfaS.gi().uGlb, so they agree with this object's fields only
 * when this is that instance.
 */
package pl.com.prirozo.alfas;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

public final class Util_Glb {
	// print panzer kdwt options
	boolean glb_PrintPanzerKDWT_upust = true;
	boolean glb_PrintPanzerKDWT_paczpak = false;
	boolean glb_PrintPanzerKDWT_ean = false;
    /**
     * Six rates, matching the ids 0 to 5 that VATid2value and VATid2label handle.
     */
    public static int VATLiczbaStawek = 6;
    public String new_version = "???";
	// klawiatura - dzwiek
	public int glb_KlawBeepMode = 1;
    // stawki VAT wg id: 0, 1, 2, 4, 5; id 3 = zw.
	double glb_vat_0_rate; 
	/**
	 * These rates are fractions (0.05 means 5%) and stay 0.0, the Java default, until assigned, so
	 * an unset id yields 0 and the label " 0%".
	 */
	double glb_vat_1_rate;
	double glb_vat_2_rate;
	double glb_vat_4_rate;
	double glb_vat_5_rate;
    public int glb_debug_mode;
    public String glb_debugStr;
    /**
     * Millisecond timestamp of the last initDebugTime or appendDebugStr call, used as the start of
     * the next delta.
     */
    public long glb_debugTime;
    public int glb_debugLicznik;
    public int glb_upust_mode; 
    public String glb_syncMsg;  // komunikaty wysylane przy synchronizacji
    public String glb_s; // miejsce na stringi wynikajace z zapytan do bd
    public boolean glb_profile = false;  // profilowanie
    // multimedia (MM)
    public int glb_MMDirPar = 1;
    /**
     * Initial value for mode 1; setMMDir replaces it according to glb_MMDirPar, and every result
     * ends with a slash so file names can be appended directly.
     */
    public String glb_MMDir = "/sdcard/alfaspic/";
    public String glb_MM_Internet_Address  = "http://www.vendor-pictures.example/alfaspic/";
    public String devImei = "?"; 
    private String acVersion;         // wersja aplikacji
    private boolean licOK = true;         // czy program zarejestrowany poprawnie
    private boolean mmEnabled=false;      // multimedia enabled
    /**
     * Stays 0 until setAndroidAPInr runs, and is also 0 if reading the SDK level threw.
     */
    private int androidAPInr=0;          // numer API androida
    protected alfaSTabTab glb_curAlfaSTab[] = null; // classa listy (tree) dla klawiatury alfanumerycznej
	AS_Cen glb_mainCen;		// cennik glowny
	AS_Cen glb_curCen;		// wybrany cennik
	//cennik16 option
	boolean glb_useCennik16;
    // biezacy towar
	CTowar			glb_curTow = new CTowar();
	// flagi towaru
	public static final int TOWFLAG_ZALEG = 0x0001;
	/**
	 * Each flag is a distinct power of two, so several flags fit in one int with | and are tested
	 * with &, e.g. PROMO|NOWY is 0x0006.
	 */
	public static final int TOWFLAG_PROMO = 0x0002;
	public static final int TOWFLAG_NOWY = 0x0004;
	public static final int TOWFLAG_DATAWAZN = 0x0008;
	public static final int TOWFLAG_BIGMARZA = 0x0010;
	public static final int TOWFLAG_ZESTAW = 0x0020;
	public static final int TOWFLAG_GAZETKA = 0x0040;
	public static final int TOWFLAG_PROMOCJA = 0x0080;
	public static final int TOWFLAG_WYCOFANY = 0x0100;
	public static final int TOWFLAG_OFLAGOWANY = 0x0200;
	private boolean glbTowFiltrShowAll = true;
	private boolean glbTowFiltrZalega;
    private boolean glbTowFiltrPromocja;
    private boolean glbTowFiltrNowy;
    private boolean glbTowFiltrDataWazn;
    private boolean glbTowFiltrGazetka;
    private boolean glbTowFiltrOflagowany;
    private boolean glbTowFiltrWycofany;
	//temp variables for search
    private String glbSearchNazwa = new String("");
    private String glbSearchKod = new String("");
    private String glbSearchMiasto = new String("");
    private String glbSearchUlica = new String("");
    private String glbSearchKodPoczt = new String("");
    private String glbSearchNIP = new String("");
	private int glbTowFiltrIdKat = -1;					// filtr po kategorii
	private int glbTowFiltrIdGrp = -1; 					// filtr po grupie
	private int glbTowFiltrStatus = 0;					// filtr po statusie towaru
	private boolean glbTowFiltrPromo = false;
	private String glbTowWzorzec = "";					// wzorzec po kodach i nazwie
	private boolean glbTowShow0 = true;				        // show towar with 0 stan
    String glb_installDir;
	// tryb drukowania raportu kasowego
	int glb_trybRapKas;
	int glb_typRepa;
    // skalowanie wyswietlanego zdjecia
    ImageView.ScaleType glbMMSize = ImageView.ScaleType.FIT_CENTER;
    // biezacy magazyn
    int glb_curMagId;
    // konfiguracja
    Util_Glb_Konf uKonf = new Util_Glb_Konf();

	Util_Glb() {
glbTowFiltrIdKat=-1;
	}
    /////////////////////////////////////////////////////////////////////////////
    String glbSearchNazwaPatGet(){return glbSearchNazwa;} 
    void glbSearchNazwaPatSet(String _s){glbSearchNazwa = _s;}  	 
    String glbSearchKodPatGet(){return glbSearchKod;} 
    void glbSearchKodPatSet(String _s){glbSearchKod = _s;} 
    String glbSearchMiastoPatGet(){return glbSearchMiasto;} 
    void glbSearchMiastoPatSet(String _s){glbSearchMiasto = _s;}
    String glbSearchUlicaPatGet(){return glbSearchUlica;}
    void glbSearchUlicaPatSet(String _s){glbSearchUlica = _s;}
    String glbSearchKodPocztPatGet(){return glbSearchKodPoczt;}
    void glbSearchKodPocztPatSet(String _s){glbSearchKodPoczt = _s;}
    String glbSearchNIPPatGet(){return glbSearchNIP;}
    void glbSearchNIPPatSet(String _s){glbSearchNIP = _s;}
    
    /////////////////////////////////////////////////////////////////////////////

     // zapis wzorcow wyszukiwania w ustawieniach
     public int SaveSzukajInPrefs(){
    	 
     	// Writes all six patterns under the Szukaj.* keys that LoadSzukajFromPrefs reads back.
     	// commit writes synchronously and its boolean result is ignored, so the method returns 0
     	// either way.
     	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);
     	SharedPreferences.Editor spe = sp.edit();
     	spe.putString("Szukaj.Nazwa",glbSearchNazwa);
     	spe.putString("Szukaj.Kod",glbSearchKod);
     	spe.putString("Szukaj.Miasto",glbSearchMiasto);
     	spe.putString("Szukaj.Ulica",glbSearchUlica);
     	spe.putString("Szukaj.KodPoczt",glbSearchKodPoczt);
     	spe.putString("Szukaj.Nip",glbSearchNIP);     	
     	// commit
     	spe.commit();
	
    	 return 0;}
     // odczyt wzorcow wyszukiwania z ustawien
     public int LoadSzukajFromPrefs(){
     try{
    	    // A missing key loads as an empty string. If anything throws, the empty catch keeps
    	    // the fields assigned so far and leaves the rest at their old values, and 0 is still
    	    // returned.
    	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);
     		glbSearchNazwa = sp.getString("Szukaj.Nazwa", "");  
         	glbSearchKod = sp.getString("Szukaj.Kod", "");  
         	glbSearchMiasto = sp.getString("Szukaj.Miasto", "");  
         	glbSearchUlica = sp.getString("Szukaj.Ulica", "");  
         	glbSearchKodPoczt = sp.getString("Szukaj.KodPoczt", "");  
         	glbSearchNIP = sp.getString("Szukaj.Nip", "");
     	}catch (Exception e){}
    	 return 0;    		 
     }
     ////////////////////Searching Towar properties////////////////////
     // ZalegoweGet
     public boolean glbTowFiltrZalegaGet(){return glbTowFiltrZalega;}
     public void glbTowFiltrZalegaSet(boolean _val){glbTowFiltrZalega = _val;}
     // PromoGet
     public boolean glbTowFiltrPromoGet(){return glbTowFiltrPromo;}
     public void glbTowFiltrPromoSet(boolean _val){glbTowFiltrPromo = _val;}
     // Nowy
     public boolean glbTowFiltrNowyGet(){return glbTowFiltrNowy;}
     public void glbTowFiltrNowySet(boolean _val){glbTowFiltrNowy = _val;}
     // DataWazn
     public boolean glbTowFiltrDataWaznGet(){return glbTowFiltrDataWazn;}
     public void glbTowFiltrDataWaznSet(boolean _val){glbTowFiltrDataWazn = _val;}
     // Gazetka
     public boolean glbTowFiltrGazetkaGet(){return glbTowFiltrGazetka;}
     public void glbTowFiltrGazetkaSet(boolean _val){glbTowFiltrGazetka = _val;}
     // Promocja
     public boolean glbTowFiltrPromocjaGet(){return glbTowFiltrPromocja;}
     public void glbTowFiltrPromocjaSet(boolean _val){glbTowFiltrPromocja = _val;}
     // Wycofany
     public boolean glbTowFiltrWycofanyGet(){return glbTowFiltrWycofany;}
     public void glbTowFiltrWycofanySet(boolean _val){glbTowFiltrWycofany = _val;}
     // Oflagowany
     public boolean glbTowFiltrOflagowanyGet(){return glbTowFiltrOflagowany;}
     public void glbTowFiltrOflagowanySet(boolean _val){glbTowFiltrOflagowany = _val;}
     /////////////////////////////
     
     // ShowAll
     public boolean glbTowFiltrShowAllGet(){return glbTowFiltrShowAll;}
     public void glbTowFiltrShowAllSet(boolean _val){glbTowFiltrShowAll = _val;}
     
     
     // Status
     public int glbTowFiltrStatusGet(){return glbTowFiltrStatus;}
     public void glbTowFiltrStatusSet(int _val){glbTowFiltrStatus = _val;}
     // IdKat Get
     public int glbTowFiltrIdKatGet(){return glbTowFiltrIdKat;}
     public void glbTowFiltrIdKatSet(int _val){glbTowFiltrIdKat = _val;}
     
     // IdGroup Get
     public int glbTowFiltrIdGrpGet(){return glbTowFiltrIdGrp;}
     public void glbTowFiltrIdGrpSet(int _val){glbTowFiltrIdGrp = _val;}
     
     // WzorzecGet
     public String glbTowFiltrWzorzecGet(){return glbTowWzorzec;}
     /**
      * toString on a String gives the same text, so a null argument throws NullPointerException
      * here instead of being stored.
      */
     public void glbTowFiltrWzorzecSet(String _val){glbTowWzorzec = _val.toString();}
     // Show0Get
     public boolean glbTowShow0Get(){return glbTowShow0;}
     public void glbTowShow0Set(boolean _val){glbTowShow0 = _val;}
     ///////////////////////////////////////////////////////////////

    
public double VATid2value(int id) {
// Ids 1, 2, 4 and 5 return their own rate, and id 3 returns 0.0. Any other id, including 0,
// negatives and ids above 5, falls to default and returns the id 0 rate.
double v = 0.;

switch (id) {
 case 1 : 
	 // The rates are read through AlfaS.gi().uGlb, not through this instance's fields.
	 v = AlfaS.gi().uGlb.glb_vat_1_rate; 
	 break;
 case 2 : 
	 v = AlfaS.gi().uGlb.glb_vat_2_rate; 
	 break;
 case 3 : 
	 v = 0.; 
	 break;
 case 4 : 
	 v = AlfaS.gi().uGlb.glb_vat_4_rate; 
	 break;
 case 5 : 
	 v = AlfaS.gi().uGlb.glb_vat_5_rate; 
	 break;
 default : 
	 v = AlfaS.gi().uGlb.glb_vat_0_rate; 
	 break;
}
return v;
}
//
public String VATid2label(int id) {
double v;
StringBuffer sb = new StringBuffer();

switch (id) {
 case 0 : 
	 	v = AlfaS.gi().uGlb.glb_vat_0_rate; 
	 break;
 case 1 : 
	 v = AlfaS.gi().uGlb.glb_vat_1_rate; 
	 break;
 case 2 : 
	 v = AlfaS.gi().uGlb.glb_vat_2_rate; 
	 break;
 case 3 : 
	 // Id 3 returns before formatting, so its label has no percent sign and no padding.
	 return "zw."; 
 case 4 : 
	 v = AlfaS.gi().uGlb.glb_vat_4_rate; 
	 break;
 case 5 : 
	 v = AlfaS.gi().uGlb.glb_vat_5_rate; 
	 break;
 default : 	
	 // As in VATid2value, any id that is not listed is labelled with the id 0 rate.
	 v = AlfaS.gi().uGlb.glb_vat_0_rate; 
}
// stawka jako ulamek, np. 0.05 => 5%
long i = Math.round(v*100.0);
// The rate is rounded to a whole percent, and values below 10 get one leading space so labels line
// up: 0.05 gives 5 and then " 5%", while 0.23 gives "23%".
if (i < 10L) sb.append(' ');
sb.append(i);
sb.append('%');
return sb.toString();
}
// obsluga androida sdk
public void setAndroidAPInr() {
 int apiNr;
 // SDK_INT is read inside a try block, and any exception stores 0 as the API level.
 try {
  apiNr = Build.VERSION.SDK_INT;
 }
 catch(Exception e) {
  apiNr = 0;
 }
 this.androidAPInr = apiNr;
}
public int getAndroidAPINr() {
 return this.androidAPInr;
}
public void setLicOK(boolean lic) {
 this.licOK = lic;
}
public boolean getLicOK() {
 return (this.licOK);
}
public void setMmEnabled(boolean mm) {
 this.mmEnabled = mm;
}
public boolean getMmEnabled() {
 return (this.mmEnabled);
}
//
public void initDebugTime() {
 // Call this before appendDebugStr. It clears the text and counter and sets the reference time.
 // Without it, the text begins with "null" and the first delta is the full epoch time cast to int.
 this.glb_debugStr = "";
 this.glb_debugTime = System.currentTimeMillis();
 this.glb_debugLicznik = 0;
}
public void appendDebugStr(String etykieta) {
 long  curTime = System.currentTimeMillis();
 // The delta is the number of milliseconds since the previous call, narrowed to int. Each call
 // appends text such as "load : 12; " and moves the reference time forward, so the deltas time
 // consecutive steps, not running totals.
 int delta = (int) (curTime - glb_debugTime);
 glb_debugTime = curTime;
 glb_debugLicznik++;
 glb_debugStr += etykieta + " : " + Integer.toString(delta) + "; ";
}
// odczyt zmiennych globalnych z ustawien
public int LoadGlbVarFromPrefs() {
	// Both settings are read with a string default of "1" and stored on AlfaS.gi().uGlb.
	AlfaS.gi().uGlb.glb_KlawBeepMode = Util.getPrefsInt("Klawiatura.Dzwiek", "1");
	// MM
	AlfaS.gi().uGlb.glb_MMDirPar = Util.getPrefsInt("MM.Pliki.Miejsce", "1");
	// setMMDir must run after glb_MMDirPar is read, because it derives glb_MMDir from that mode.
	this.setMMDir();
	return 0;
}
public void setAcVersion(String ver) {
	acVersion = ver;
}
public String getAcVersion() {
	return acVersion;
}
// MM - katalog plikow multimedialnych
public void setMMDir() {
    String s;
    // default sits before case 1 and falls through into it, so any unrecognised mode behaves like
    // mode 1.
    switch (glb_MMDirPar) {
    default:
    case 1: 
    	// Modes 1 and 5 create the alfaspic folder first. Mode 2 only builds the path under the
    	// external storage root and does not create the folder.
    	Util.CreateDirIfNotExists("/sdcard/", "alfaspic"); 
    	glb_MMDir = "/sdcard/alfaspic/"; 
    	break;
    case 2: // katalog glowny pamieci zewnetrznej
    	s = String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()); 
		glb_MMDir = s + "/alfaspic/";
    	break;
    case 3: // Environment.DIRECTORY_PICTURES aplikacji
    	// Modes 3 and 4 use the app's own pictures or files folder from AlfaS.gi().ctx and add
    	// only a trailing slash, with no alfaspic subfolder.
    	s = String.valueOf(AlfaS.gi().ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    	glb_MMDir = s + '/';
    	break;
    case 4: // katalog plikow aplikacji
    	s = String.valueOf(AlfaS.gi().ctx.getFilesDir().getAbsolutePath());
    	glb_MMDir = s + '/';
    	break;
    case 5: // /mnt/sdcard2
    	Util.CreateDirIfNotExists("/mnt/sdcard2/", "alfaspic"); 
    	glb_MMDir = "/mnt/sdcard2/alfaspic/"; 
    	break;   	
    }
}
// MM Element size 
public ImageView.ScaleType glbMMSizeGet(){return glbMMSize;}
public void glbMMSizeSet(ImageView.ScaleType v){glbMMSize = v;}
//
public int SaveMMSizeInPrefs(){
 	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);
	SharedPreferences.Editor spe = sp.edit();
	String[] t = AlfaS.ctx.getResources().getStringArray(R.array.pliki_mm_rozmiar);
	String s ="";
	// Saves an entry of the pliki_mm_rozmiar array: index 0 for FIT_CENTER and index 1 for CENTER.
	// Any other scale type is saved as index 0, so it loads back as FIT_CENTER.
	if(glbMMSize==ImageView.ScaleType.FIT_CENTER) s = t[0];
	else if(glbMMSize==ImageView.ScaleType.CENTER) s = t[1];
	else s = t[0];
	spe.putString("MM.Pliki.Rozmiar", s);
	spe.commit();	
	return 0;
}
// odczyt rozmiaru MM z ustawien
public int LoadMMSizeFromPrefs(){
try{
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);     
	String[] t = AlfaS.ctx.getResources().getStringArray(R.array.pliki_mm_rozmiar);
	// A missing or unmatched value becomes FIT_CENTER. An exception, such as an array with fewer
	// than two entries, is swallowed and leaves glbMMSize unchanged.
	String s = sp.getString("MM.Pliki.Rozmiar", "");
	//
	if (s.compareTo(t[0])==0) glbMMSize = ImageView.ScaleType.FIT_CENTER;
	else if (s.compareTo(t[1])==0) glbMMSize = ImageView.ScaleType.CENTER;
	else glbMMSize = ImageView.ScaleType.FIT_CENTER;// default
} catch (Exception e){}
//
return 0;
}
}

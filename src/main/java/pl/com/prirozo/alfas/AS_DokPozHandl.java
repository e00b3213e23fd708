/*
 * Holds one trade document line: product, quantity, VAT rate, promo flag, note, and a list
 * ("orig") and document net price and discount. A line is loaded from the database (SAVED), copied
 * from another line for a new document, or started blank (both NEW). The document price and
 * discount are kept consistent through Util_Dok.computeCU. The 'c' mode derives the price from the
 * list price and discount; the 'u' mode derives the discount from the two prices. Errors from that
 * helper are shown as a toast and leave the derived field unchanged.
 */
package pl.com.prirozo.alfas;

class AS_DokPozHandl extends AS_DokPoz {
	
	public static final boolean setForInitOnly = true;
	
	/**
	 * These flags make the one-argument setCenaOrig and setUpustOrig usable once. A line loaded
	 * from a record starts with both flags true, so those setters throw on it.
	 */
	protected boolean cena_netto_orig_is_set = false;
	protected boolean upust_orig_is_set = false;
	  
	  protected int gratis = 0;		// bin: <stan>[1/2/3][1/2/3]<promo> - promocja cenowa; flaga_promocji_cenowej; 0 - default
	  
	  protected int idTow;
	  protected String nazwaTow;
	  protected int jm;
	  protected double ilosc;
	  protected double cena_netto_orig;
	  protected double upust_orig;
	  protected double upust_dok;
	  protected int stawkaVAT;
	  protected double cena_netto_dok;
	  
	  protected AS_DokPozHandl(AS_Dok d, int _idPoz) {
		  myDok = d;
		  
		  CPozycja cp;
		  cp = new CPozycja();
		  DBObj = AlfaS.gi().DBObj;
		  cp.idDokumentu = d.getIdDok(); //				TODO test nr dokumentu!
		  cp.id = _idPoz;
		  DBObj.GetPozycja(cp);
		  
		  this.idPoz = _idPoz;		  
		  state = AS_DokPozState.AS_DOK_POZ_SAVED;
		   
	        idTow = cp.idTowaru;
	        nazwaTow = cp.nazwaTow;
	        jm = -1;
	        ilosc = cp.ilosc;
		    gratis = cp.gratis;

		    // The stored price becomes the list price and the list discount is taken as 0. The
		    // document price is then recomputed from the stored discount.
		    cena_netto_orig = cp.cena;
		    cena_netto_orig_is_set = true;
		    upust_orig = 0.0;
		    upust_orig_is_set = true;
	        upust_dok = cp.upust;
	        stawkaVAT = cp.stawkaVAT;
	        
	        try {
				cena_netto_dok = 
							         Util_Dok.computeCU('c', cena_netto_orig, 0.0, upust_dok);
			} catch (AlfaSException e) {
				Util.displayToast(e.sBlad);
			}
	        uwagi = cp.uwagi == null ? "": cp.uwagi.toString();
	  }
	  
	  /**
	   * The once-only flags are not copied and stay false, so a copied line still accepts one
	   * setCenaOrig or setUpustOrig call.
	   */
	  protected AS_DokPozHandl(AS_Dok d, AS_DokPozHandl p) {
		  DBObj = AlfaS.gi().DBObj;
		  state = AS_DokPozState.AS_DOK_POZ_NEW;
		  myDok = d;
		  this.idPoz = 0;	// numer z dokumentu!

		  this.idTow = p.idTow;
		  this.jm = p.jm;
		  this.ilosc = p.ilosc;
		  this.nazwaTow = p.nazwaTow.toString();
		  this.stawkaVAT = p.stawkaVAT;
		  this.cena_netto_dok = p.cena_netto_dok;
		  this.cena_netto_orig = p.cena_netto_orig;
		  this.upust_dok = p.upust_dok;
		  this.upust_orig = p.upust_orig;
		  this.gratis = p.gratis;
		  this.uwagi = p.uwagi.toString();
	  }
	  
	  protected AS_DokPozHandl(AS_DokHandl d) {
		  DBObj = AlfaS.gi().DBObj;
		  state = AS_DokPozState.AS_DOK_POZ_NEW;
		  myDok = d;
		  this.idPoz = 0;	// numer z dokumentu!
		  
		  idTow = -1;		  
		  jm = -1;
		  ilosc = 0;

		  gratis = 0;
		  
		  uwagi = new String("");		  
	  }
	  
  public void setIdTow(int	id) {
	  this.idTow = id;
  }

  public void setNazwaTow(String nazwa) {
	  this.nazwaTow = nazwa;
  }
  
  public void setIlosc(double x) {
	  this.ilosc = x;
  }

  public void setCenaOrig(double x) throws AlfaSException {
	  if (cena_netto_orig_is_set)
		  throw new AlfaSException("Próba ponownego ustawienia ceny \"cennikowej\" pozycji!");
  	  this.cena_netto_orig = x;
  	  this.cena_netto_dok = x;
  	  this.cena_netto_orig_is_set = true;
  }
  
  /**
   * With initOnly, only the list price changes. The flag and the document price are left as they
   * are, so repeated calls never throw.
   */
  public void setCenaOrig(double x, boolean initOnly) {
	  try {
		  if (initOnly)
			  this.cena_netto_orig = x;
		  else
			  setCenaOrig(x);
	  } catch (AlfaSException e) {
		  Util.displayToast(e.sBlad);
	  }
  }
  
  /**
   * The price is stored before the discount is derived. If computeCU or RoundUpust fails, the new
   * price stays but the discount keeps its old value.
   */
  public void setCena(double x) {
  	  this.cena_netto_dok = x;
  	  try {
		double up = Util_Dok.computeCU('u', cena_netto_orig, cena_netto_dok, 0);
	  	this.upust_dok = Util_Dok.RoundUpust(cena_netto_orig, up, cena_netto_dok);
	  } catch (AlfaSException e) {
		  	Util.displayToast(e.sBlad);
	  }
  }
  
  /**
   * Mirror of setCena: the discount is stored first, then the document price is recomputed from
   * the list price. On failure the old price remains.
   */
  public void setUpust(double x) {
  	  this.upust_dok = x;
	  try {
		this.cena_netto_dok = Util_Dok.computeCU('c', cena_netto_orig, 0, upust_dok);
	  } catch (AlfaSException e) {
		  	Util.displayToast(e.sBlad);
	  }
  }
  
  public void setUpustOrig(double x) throws AlfaSException {
	  if (upust_orig_is_set)
		  throw new AlfaSException("Próba ponownego ustawienia upustu \"cennikowego\" pozycji!");
  	  this.upust_orig = x;
  	  this.upust_dok = x;
  	  this.upust_orig_is_set = true;
  }
  
  /**
   * With initOnly, only upust_orig changes; the document discount and the once-only flag stay
   * untouched.
   */
  public void setUpustOrig(double x, boolean initOnly) {
	  if (initOnly)
		  this.upust_orig = x;
	  else
		  try {
			setUpustOrig(x);
		  } catch (AlfaSException e) {
			  Util.displayToast(e.sBlad);
		  }
  }
  
  public void setStawkaVAT(int _stawka) {
	  this.stawkaVAT = _stawka;
  }
  
  public void setGratis(int _gratis) {
	  this.gratis = _gratis;
  }
  
  public void setPozUwagi(String _uwagi) {
	  this.uwagi = _uwagi == null ? "" : _uwagi.toString();
  }
  
  public int getIdTow() {
	  return this.idTow;
  }

  public String getNazwaTow() {
	  return this.nazwaTow;
  }

  /**
   * A positive gratis is used as a promotion id. The promotion name is appended in brackets only
   * when the config switch equals 1. Otherwise the plain name is returned.
   */
  public String getNazwaTow(int gratis) {
	  if (gratis > 0) {
		  if (AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.POZ_LIST_GRATIS_SHOW_OPIS_IN_NAZWA) == 1) {
			  String nazwa;
			  CPromocja cp = new CPromocja();
			  
			  nazwa = nazwaTow == null ? "" : nazwaTow.toString();
			  cp.id = gratis;
			  int err = DBObj.GetPromo(cp);
			  return err != 0
					  ? nazwa + "[Błąd odczytu informacji o promocji]"
					  : nazwa + "[" + cp.nazwa + "]";
		  }
	  }
	  
	  return this.nazwaTow;
  }
  
  public double getIlosc() {
	  return this.ilosc;
  }

  public double getCenaOrig() {
	  return this.cena_netto_orig;
  }

  public double getCena() {
	  return this.cena_netto_dok;
  }

  public double getUpust() {
	  return this.upust_dok;
  }

  public double getUpustOrig() {
	  return this.upust_orig;
  }

  public int getStawkaVAT() {
	  return this.stawkaVAT;
  }
  
  public String getPozUwagi() {
	  return this.uwagi;
  }

  public int getNettoBrutto(doubleObj netto, doubleObj brutto) {
	  // Net is rounded once for the whole line. Gross rounds the unit gross price and then
	  // multiplies by quantity without rounding again. Example: price 10.00, VAT value 0.23,
	  // quantity 3 gives net 30.00 and gross 12.30 × 3 = 36.9.
	  netto.set(Util.RoundKwota(cena_netto_dok * ilosc));
	  brutto.set(Util.RoundKwota(cena_netto_dok * (1.0 + AlfaS.gi().uGlb.VATid2value(stawkaVAT))) * ilosc);
	  
	  return 0;
  }
  
}

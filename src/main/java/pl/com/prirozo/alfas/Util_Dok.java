/*
 * Sales-document helpers for document types, line values, price, discount and markup conversions,
 * order numbers, and payment forms and terms. All members are static. Rounding goes through
 * Util.Round and Util.RoundKwota, and prices are compared with CenaEQ. Term labels fill an adapter
 * in the order of SLO_TERPLAT_VAL, so a selected position feeds getSelectedTerminPlat.
 */
package pl.com.prirozo.alfas;

import android.widget.ArrayAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Util_Dok {
	private static final double EPS = 1.0E-6;
	public static final char FP_CHR_G = 'g';
	public static final char FP_CHR_T = 't';
	public static final char FP_CHR_P = 'p';
	public static final String FP_LAB_G = "got\u00f3wka";
	public static final String FP_LAB_T = "termin";
	public static final String FP_LAB_P = "przelew";
	/**
	 * Parallel to SLO_TERPLAT_LAB; SLO_TERPLAT_SIZE must match both.
	 */
	public static final int[] SLO_TERPLAT_VAL = {-1, 1, 3, 7, 14, 21, 30, 60, 90};
	public static final String[] SLO_TERPLAT_LAB = {"-------", "1 dzie\u0144", "3 dni", "7 dni", "14 dni", "21 dni", "30 dni", "60 dni", "90 dni"};
	public static final int SLO_TERPLAT_SIZE = 9;

	public static final int DOK_ZAMOWIENIE = 0;
	public static final int DOK_SPRZEDAZY = 1;
	public static final int DOK_MAGAZYNOWY = 2;
	public static final int DOK_KASOWY = 3;
	public static final int DOK_INNY = 4;
	
	public static final int BLOK_NO_BLOKADA = 0;
	public static final int BLOK_WARN = 1;
	public static final int BLOK_STOP = 2;

	/**
	 * Returns -1 for an invalid document; otherwise getPodsumowanie fills the totals.
	 */
	public static int DokWartosc(int idDokumentu, doubleObj _netto, doubleObj _brutto) {
		AS_DokHandl dok = new AS_DokHandl(idDokumentu);
		if (dok.state == AS_DokState.AS_DOK_OBJECT_INVALID) return -1;
		return dok.getPodsumowanie(_netto, _brutto);
		}
	
	/**
	 * Compares case-sensitively; unknown codes give DOK_INNY.
	 */
	public static int RodzajDok(String rd) {
		if (rd.equals("ZA") || rd.equals("ZP") || rd.equals("ZF") || rd.equals("ZW")) return DOK_ZAMOWIENIE;
		if (rd.equals("FV") || rd.equals("PR") || rd.equals("PF") || rd.equals("RK") || rd.equals("FK")) return DOK_SPRZEDAZY;
		if (rd.equals("WZ") || rd.equals("PZ") || rd.equals("SP") || rd.equals("DS")) return DOK_MAGAZYNOWY;
		if (rd.equals("KP") || rd.equals("KW") || rd.equals("K+") || rd.equals("K-")) return DOK_KASOWY;
		return DOK_INNY;
		}

	
	/**
	 * Discounts are percentages and each step rounds to cents. PR and PF add VAT to the unit price
	 * first, while other types add it last, which changes the result. For example, price 1.01,
	 * quantity 3 and a VAT value of 0.23 give 3.72 for PR, but 3.03 × 1.23 = 3.7269 → 3.73
	 * otherwise.
	 */
	public static double PozWartosc(double cena, double upust, double upust_od_dok, int vat, double ilosc, String td) {
		double res;
		if ("PR".equals(td))
			{
			// Paragony: VAT doliczany do ceny przed upustami
			res = Util.RoundKwota(cena * (1 + AlfaS.uGlb.VATid2value(vat)));
			res = Util.RoundKwota(res * (100 - upust) / 100);

			res = Util.RoundKwota(res * (100 - upust_od_dok) / 100);
			res = Util.RoundKwota(res * ilosc);
			}
		else if ("PF".equals(td))
			{
			res = Util.RoundKwota(cena * (1 + AlfaS.uGlb.VATid2value(vat)));
			res = Util.RoundKwota(res * (100 - upust) / 100);

			res = Util.RoundKwota(res * (100 - upust_od_dok) / 100);
			res = Util.RoundKwota(res * ilosc);
			}
		else
			{
			res = Util.RoundKwota(cena * (100 - upust) / 100);
			res = Util.RoundKwota(res * (100 - upust_od_dok) / 100);
			res = Util.RoundKwota(res * ilosc);
			res = Util.RoundKwota(res * (1 + AlfaS.uGlb.VATid2value(vat)));
			}
		return res;
		}

	/**
	 * Follows the non-receipt steps without VAT; PR and PF throw.
	 */
	public static double PozWartoscNetto(double cena, double upust, double upust_od_dok, int vat, double ilosc, String td) throws AlfaSException {
		if( "PR".equals(td) || "PF".equals(td))
			throw new AlfaSException("PozWartoscNetto nie obs\u0142uguje paragon\u00f3w!");

		double res = Util.RoundKwota(cena * (100 - upust) / 100);
		res = Util.RoundKwota(res * (100 - upust_od_dok) / 100);
		res = Util.RoundKwota(res * ilosc);

		return res;
	}

	/**
	 * Other types print the type, the order number plus the NumeracjaOffsety.<type> preference,
	 * the rep id and the year, so order 15 with offset 100 prints 115.
	 */
	public static String AS60_FormatOrderNum(CDokument m_zamowienie) {
		String s; int year = m_zamowienie.dataWystawienia.getYear() + 1900;
		String td = m_zamowienie.typDokumentu;
		if ("K+".equals(td) || "K-".equals(td))
			s = m_zamowienie.nrDokumentu;
		else {
			int ofset = Util.getPrefsInt("NumeracjaOffsety." + td, "0");
			s = td + " " + Integer.toString(m_zamowienie.nrZamowienia + ofset) + "/";
			s += AlfaS.DBObj.sIdRep + "/" + Integer.toString(year);
			}
		return s;
		}

	/**
	 * Empty text is 0; unlike ValidIlosc, there is no decimal limit and no toast.
	 */
	public static boolean validDouble(String _s, doubleObj _dObj) {
		if(!_s.equals("")) {
			String s = _s.toString().replace(',', '.');
			try {
				double d = Double.parseDouble(s);
				_dObj.set(d);
				return true;
				}
			catch (NumberFormatException e) {
				return false;
				}
			}
		else {
			_dObj.set(0.f);
			return true;
			}
		}
	
	/**
	 * 'u' gives the discount percent to 4 places, so 80 → 60 gives 25; any other letter gives the
	 * price in cents. The unused input must be 0, or AlfaSException is thrown.
	 */
	public static double computeCU(char coWyliczyc, double _cenaOrig, double _cena, double _upust) throws AlfaSException {
		double res;
		switch(coWyliczyc){
			case 'u':
				if(_upust != 0) 
					throw new AlfaSException("Funkcja CoCU, niewyzerowany parametr _upust!");
				res = (_cenaOrig != 0) ? (100 - _cena / _cenaOrig * 100) : 0;
				res = Util.Round(res, 4);
				break;

			default: 
				if(_cena != 0) 
					throw new AlfaSException("Funkcja CoCU, niewyzerowany parametr _cena!");
				res = Util.RoundKwota(_cenaOrig * (100 - _upust) / 100);
				break;
			}
		return res;
		}

	/**
	 * 'm' gives the markup over purchase price, so 50 → 65 gives 30; otherwise it returns the
	 * price in cents.
	 */
	public static double computeCM(char coWyliczyc, double _cenaZak, double _cena, double _marza) throws AlfaSException {
		double res;
		switch(coWyliczyc){
			case 'm':
				if(_marza != 0) 
					throw new AlfaSException("Funkcja CoCU, niewyzerowany parametr _upust!");
				res = (_cenaZak != 0) ? ((_cena - _cenaZak) / _cenaZak * 100) : 0;
				res = Util.Round(res, 4);
				break;

			default: 
				if(_cena != 0) 
					throw new AlfaSException("Funkcja CoCU, niewyzerowany parametr _cena!");
				res = Util.RoundKwota(_cenaZak * (100 + _marza) / 100);
				break;
			}
		return res;
		}
	
	// Zaokrągla upust do jak najmniejszej liczby miejsc po przecinku, przy której cena się nie zmienia
	public static double RoundUpust(double cenaPrzed, double upust, double cenaPo) throws AlfaSException {
		double cenaWyl = computeCU('c', cenaPrzed, 0, upust);
		if(!CenaEQ(cenaWyl, cenaPo))
			throw new AlfaSException("Util_Dok.RoundUpust: niezgopno\u015b\u0107 parametr\u00f3w, cena wyliczona inna od 'cenaPo'!");
		double upustNew = upust;
		// Keeps the last rounding that still yields cenaPo. For example, with 100 and 12.3456
		// (giving 87.65), 12.35 works but 12.3 gives 87.70, so 12.35 is returned.
		for(int n = 3; n >= 0; n--) {
			double upustSprawdz = Util.Round(upust, n);

			cenaWyl = computeCU('c', cenaPrzed, 0, upustSprawdz);
			if(!CenaEQ(cenaWyl, cenaPo))
				break;
			
			upustNew = upustSprawdz;
			}
		return upustNew;
		}
	
	public static String formaPlat2Label(char _formaPlat) {
		return (_formaPlat == FP_CHR_G) ? FP_LAB_G : ((_formaPlat == FP_CHR_T) ? FP_LAB_T : ((_formaPlat == FP_CHR_P) ? FP_LAB_P : "???"));
		}
	
	public static char formaPlatLabel2fp(String _formaPlatLabel) {
		return _formaPlatLabel.equals(FP_LAB_G) ? FP_CHR_G : (_formaPlatLabel.equals(FP_LAB_T) ? FP_CHR_T : (_formaPlatLabel.equals(FP_LAB_P) ? FP_CHR_P : '?'));
		}
	
	/**
	 * Adapter position i matches SLO_TERPLAT_VAL[i]; calling this twice adds duplicates.
	 */
	public static void setTerminPlatSloAdapterValues(ArrayAdapter<String> adapter) {
		for (int i = 0; i < SLO_TERPLAT_SIZE; i++) {
			adapter.add(SLO_TERPLAT_LAB[i]);
			}
		}

	/**
	 * Today plus SLO_TERPLAT_VAL[pos] days at local midnight, so pos 0 gives yesterday.
	 */
	public static Date getSelectedTerminPlat(int pos) {
		Date d0 = new Date();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(d0);
		cal.add(Calendar.DATE, SLO_TERPLAT_VAL[pos]);
		return Util.YMD2Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
	}
	
	public static boolean CenaEQ(double cena1, double cena2) {
		return Math.abs(cena1 - cena2) < EPS;
		}
}

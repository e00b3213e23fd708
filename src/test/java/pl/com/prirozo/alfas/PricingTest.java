/*
 * Robolectric tests of pricing: start-up with config rows 4 and 38 installs a pricing object in
 * glb_mainCen, and assertPrice asks it for a product's price and discount on a ZA for client 7.
 * data seeds the client (discount 5, global price list 3), three products and the client's product
 * and category discounts; startWith must run before assertPrice because it sets dok.
 */
package pl.com.prirozo.alfas;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// The price list kinds that config 4 chooses at start: the price and discount a new line gets.
public class PricingTest extends AlfaSTestBase {
	AS_DokHandl dok;

	@Before
	public void data() throws Exception {
		put("INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto, ulica, kod_pocztowy, nip, osoba_kontaktowa, telefon, telefon_kom, uwagi, fax, upust, id_glob_cennik)"
				+ " VALUES (7, ?, 'K7', 'Hurtownia', 'Lodz', '', '', '', '', '', '', '', '', 5, 3)", db.idRep);
		String tow = "INSERT INTO Towar(id, id_kategorii, kod, nazwa, cena, stawka_VAT, maks_upust, na_magazynie, status, cenaA, opakowanie, opis, pkwu, kod_kreskowy)"
				+ " VALUES (?, ?, 'T', 'T', ?, 0, 50, 10, ?, ?, '1', '', '', 1)";
		put(tow, 5, 2, 10.0, 0, 0.0);
		put(tow, 6, 2, 4.0, 0, 0.0);
		put(tow, 8, 3, 20.0, 2, 18.0);
		// Products 5 and 6 are in category 2, product 8 in category 3 with status 2 and cenaA 18;
		// product 5 has global price 9.5 and client discount 12, and category 2 has client
		// discount 7.
		put("INSERT INTO Cennik_Glob_Pozycja(id_glob_cennik, id_tow, cena) VALUES (3, 5, 9.5)");
		put("INSERT INTO Cennik_Pozycja(id_kli, id_tow, upust, typ_upustu, upust_kwotowy) VALUES (7, 5, 12, 0, 0)");
		put("INSERT INTO Cennik_Pozycja_Kat(id_kli, id_kat, upust, upust_kwotowy) VALUES (7, 2, 7, 0)");
	}

	// Config rows come down with a sync; the price list kind is chosen when the app starts.
	void startWith(int cennik, int cenyPromocyjne) throws Exception {
		Util_Glb_Konf k = AlfaS.uGlb.uKonf;
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (1, ?, ?, ?)", k.DBConfigRec[4].sec, k.DBConfigRec[4].item, cennik);
		put("INSERT INTO Konfiguracja(id, grupa, klucz, war_int) VALUES (2, ?, ?, ?)", k.DBConfigRec[38].sec, k.DBConfigRec[38].item, cenyPromocyjne);
		// Stopping and restarting the app applies the config rows; db is then taken from
		// AlfaS.DBObj so later queries use the object the restart made.
		assertEquals(0, db.StopDB());
		assertEquals(0, app.StartProc(null));
		db = AlfaS.DBObj;
		dok = new AS_DokHandl("ZA");
		dok.setKlient(7);
	}

	void assertPrice(int idTow, double cena, double upust) {
		CTowar ct = new CTowar();
		ct.id = idTow;
		assertEquals(0, db.GetTowar(ct));
		doubleObj c = new doubleObj(), u = new doubleObj();
		AlfaS.uGlb.glb_mainCen.GetTowarCenaAndUpust(dok, ct, c, u);
		assertEquals("cena " + idTow, cena, c.get(), 0.001);
		assertEquals("upust " + idTow, upust, u.get(), 0.001);
	}

	@Test
	public void standardTakesClientPriceListThenProductCategoryOrClientDiscount() throws Exception {
		startWith(0, 0);
		assertTrue(AlfaS.uGlb.glb_mainCen instanceof AS_Cen_SGT);
		// Product 5 takes the global list price and its own discount, product 6 its list price
		// with the category discount, and product 8, with no entry, the client's discount of 5.
		assertPrice(5, 9.5, 12);
		assertPrice(6, 4, 7);
		assertPrice(8, 20, 5);
	}

	@Test
	public void specialPriceItemTakesPriceAWithoutDiscount() throws Exception {
		startWith(0, 1);
		// With config 38 at 1, the status 2 product takes cenaA 18 with no discount; product 5 is
		// priced as before.
		assertPrice(8, 18, 0);
		assertPrice(5, 9.5, 12);
	}

	@Test
	public void lastUpustKindRepeatsTheDiscountOfTheLastLine() throws Exception {
		startWith(2, 0);
		assertTrue(AlfaS.uGlb.glb_mainCen instanceof AS_Cen_LastUpust);
		assertPrice(6, 4, 7);
		// Once the document holds a last discount, product 5 takes 3 instead of its own 12.
		dok.lastUpust = 3;
		assertPrice(5, 9.5, 3);
	}

	@Test
	public void elseKindTakesClientGroupPriceThenLeafletPriceForPromoItems() throws Exception {
		put("INSERT INTO K_KG(id_kgrp, id_kli) VALUES (40, 7)");
		// Group prices of 16.5 for group 40 and 15.9 for group 41; the price expected is 15.9.
		put("INSERT INTO K_KG(id_kgrp, id_kli) VALUES (41, -40)");
		String grp = "INSERT INTO KGRP_Cennik_Pozycja(id_kgrp, id_tow, upust, typ_upustu, upust_kwotowy, id_mag, typ_sprz) VALUES (?, 8, 0, 0, ?, 1, '*')";
		put(grp, 40, 16.5);
		put(grp, 41, 15.9);
		startWith(12, 1);
		assertTrue(AlfaS.uGlb.glb_mainCen instanceof AS_Cen_Else);
		// Matches id_mag 1 in the group price rows.
		AlfaS.uGlb.glb_curMagId = 1;
		assertPrice(8, 15.9, 0);
		assertPrice(5, 9.5, 12);
		put("INSERT INTO Gazetka(id_gaz, id_grp) VALUES (1, 0)");
		put("INSERT INTO Gazetka_Poz(id_gaz, id_tow, cena) VALUES (1, 8, 17)");
		// Once a leaflet lists product 8 at 17, that price replaces the group price.
		assertPrice(8, 17, 0);
	}
}

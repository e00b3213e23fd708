/*
 * Builds the schema of a local database through one shared connection. createTables calls every
 * table-creation method and then createULIndexes. Each of those methods only assembles a literal
 * SQL statement and hands it to executeDDL, which prepares, runs, commits and closes it. Because
 * each statement is committed on its own, a failure part-way leaves the tables created so far in
 * place, and the ULjException skips all later calls. Indexes must be created after the tables they
 * name, and fillULTables can only run once the Klient table exists.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ULjException;

public class DBLib_SchemaCreator {

	/**
	 * Connection passed in by the constructor and used by executeDDL for every statement; this
	 * class never closes it, so its lifetime stays with the caller.
	 */
	Connection _conn;
	
	/**
	 * Stores the connection without checking it; a null value only shows up as a
	 * NullPointerException at the first executeDDL call.
	 */
	DBLib_SchemaCreator(Connection conn) {
		_conn = conn;
	}
	
	/**
	 * No create statement below declares a foreign key, so the order among the tables carries no
	 * constraint dependency; only createULIndexes must stay last. If a statement throws, the
	 * tables created before it stay committed, so calling this again on the same database fails on
	 * the first of those existing table names.
	 */
	void createTables() throws ULjException {
		
		createULZadanie_Rodzaj();
		createULZadanie();

		createULUmowa_Rodzaj();
		createULUmowa();
		
		createULProduct_Enemy();
		createULP_PE();
		
		createULNotatka_nosync();
		createULForm_Pat_Line_Jump_Rule();
		createULForm_Pat_Line();
		createULForm_Pat_Header();
		createULForm_Header();
		createULblob_bin();
		createULForm_Line();
		createULwizyta_szablon_palmtopa();
		createULWizyta_Typ();
		createULPriroZo();
		createULCennik_Glob_Pozycja();
		createULCennik_Pozycja();
		createULCennik_Pozycja_Gru();
		createULCennik_Pozycja_Kat();
		createULGen_VAN_MM_nosync();
		createULGPS_Odczyt_nosync();
		createULJa_Cena_Temp_nosync();
		createULJednostka_Miary();
		createULK_KG();
		createULKDWTCennik();
		createULKDWTKlient();
		createULKDWTKlientTSprzCena();
		createULKDWTRabaty();
		createULKDWTTypSprzedazy();
		createULKGRP_Cennik_Pozycja();
		createULKGRP_Cennik_Pozycja_Gru();
		createULKGRP_Cennik_Pozycja_Kat();
		createULKilometrowka();
		createULKlient();
		createULKlient_Grupa();
		createULKlient_Status_nosync();
		createULKonfiguracja();
		createULKPKW_FV_nosync();
		createULKurs();
		createULMagazyn();
		createULOpakowania_Zwrotne();
		createULOpakowania_Zwrotne_Nazwy();
		createULOsoba_Kontaktowa();
		createULOstrzezenia();
		createULPromocja();
		createULRegion();
		createULRep_Extra_Info_allsync();
		createULReprezentant();
		createULSamochod();
		createULStan_Kasy();
		createULstan_magazynowy();
		createULSynch_Req_allsync();
		createULSzablon_Pozycja();
		createULT_TG();
		createULT_TO();
		createULTowar();
		createULTowar_Grupa();
		createULTowar_Kategoria();
		createULTowar_Opcja();
		createULTowar_Status_Nosync();
		createULTowar_Zestaw();
		createULWiadomosc();
		createULWizyta();
		createULWydruk_Buf1000_nosync();
		createULWydruk_Naglowek();
		createULWydruk_nosync();
		createULWydruk_offsets_nosync();
		createULZam_Nag_Braki();
		createULZam_Poz_Braki();
		createULDokument_Naglowek();
		createULDokument_Pozycja();
		createULDokument_Pozycja_Opcja();
		createULDok_Numer_nosync();
		
		
		// Tables with the Mg prefix form their own group; several copy earlier layouts, for
		// example MgGPS_Odczyt_nosync has the same columns as GPS_Odczyt_nosync.
		createULMgWiadomosc();
		createULMgVisit();
		createULMgProduct();
		createULMgMarketer();
		createULMgGPS_Odczyt_nosync();
		createULMgCustomer();
		createULMgConfig();
		createULMgCompany();		

		createULGazetka();
		createULGazetka_Poz();
		createULU_T1_T2();
		createULTow_Add_Prop_nosync();
		createULAS_Proj();
		createULMob_Ust_Nag();
		createULMob_Ust_Poz();
		createULASFile();
		createULASFile_DownloadLog();
		createULPromocja_Poz();
		createULTowar_mm();
		
		// Must follow all the create calls above, because every create index statement names a
		// table and columns that have to exist already.
		createULIndexes();
	}

	/**
	 * The autoincrement id is the whole key, so an insert that omits id gets the next number from
	 * the engine, and nazwa may repeat.
	 */
	void createULZadanie_Rodzaj() throws ULjException {
		String sql = "create table Zadanie_Rodzaj (" +
				"id int not null default autoincrement , " +
				"nazwa char(255) not null, " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * The key joins the autoincrement id with id_kli and id_typ_zadania; id alone is not declared
	 * unique, so uniqueness is enforced only on the triple, and no reference to any other table is
	 * declared.
	 */
	void createULZadanie() throws ULjException {
		String sql = "create table Zadanie " +
				"( " +
				"id int not null default autoincrement , " +
				"id_kli int not null , " +
				"id_typ_zadania int not null , " +
				"nr_zadania char(20) not null , " +
				"opis char(255) null , " +
				"od_kiedy " +"date not null , " +
				"do_kiedy " +"date not null , " +
				"data_przypomnienia " +"date null , " +
				"status char(1) not null , " +
				"data_realizacji " +"date null , " +
				"komentarz char(255) null , " +
				"primary key (id, id_kli, id_typ_zadania ) " +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Same columns, types and key as Wiadomosc; only the literal default of data differs. An
	 * insert must supply only tresc and id_reprezentanta, since id is autoincremented and every
	 * other column is nullable or has a default.
	 */
	void createULMgWiadomosc() throws ULjException {
		String sql = "create table MgWiadomosc " +
				"( " +
				"id int not null default autoincrement , " +
				"data timestamp" +" null default '2008-08-21', " +
				"tytul char(100) null default '', " +
				"autor char(50) null default '', " +
				"tresc char(500) " +"not null , " +
				"id_reprezentanta int not null , " +
				"adresat int null , " +
				"primary key (id, id_reprezentanta ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_blob is a plain nullable int; no reference is declared for it, so the schema does not
	 * check its value.
	 */
	void createULUmowa_Rodzaj() throws ULjException {
		String sql = "create table Umowa_Rodzaj " +
				"(" +
				"id int not null default autoincrement , " +
				"nazwa char(255) not null , " +
				"komentarz char(255) null , " +
				"id_blob int null , " +
				"primary key (id )" +
				" )";
		executeDDL(sql);	
	}
	
	/**
	 * status falls back to 'O' when an insert omits it; the key triple (id, id_kli, id_rod_umowy)
	 * follows the same pattern as Zadanie.
	 */
	void createULUmowa() throws ULjException {
		String sql = "create table Umowa " +
				"( " +
				"id int not null default autoincrement , " +
				"id_kli int not null , " +
				"id_rodz_umowy int not null , " +
				"od_kiedy " +"date not null , " +
				"do_kiedy " +"date not null , " +
				"zobowiazania_klient char(255) null , " +
				"zobowiazania_firma char(255) null , " +
				"komentarz char(255) null , " +
				"status char(1) " +"not null default 'O', " +
				"primary key (id, id_kli, id_rodz_umowy ) " +
				")";
		executeDDL(sql);	
	}
	
	/**
	 * Keyed by (id_marketer, id_product_enemy), so the same id_product_enemy can appear once per
	 * id_marketer, while id_company sits outside the key and can repeat.
	 */
	void createULProduct_Enemy() throws ULjException {
		String sql = "create table Product_Enemy " +
				"( " +
				"id_marketer int not null , " +
				"id_product_enemy int not null , " +
				"id_company int not null , " +
				"pe_short_name char(20) " +
				"not null , " +
				"pe_full_name char(255) " +
				"not null , " +
				"product_type char(3) null , " +
				"primary key (id_marketer, id_product_enemy ) " +
				") "; 
		executeDDL(sql);
	}
	
	/**
	 * All three id columns form the key, so a given combination is stored at most once, with an
	 * optional description.
	 */
	void createULP_PE() throws ULjException {
		String sql = "create table P_PE " +
				"( " +
				"id_product int not null , " +
				"id_marketer int not null , " +
				"id_product_enemy int " +"not null , " +
				"description char(255) null , " +
				"primary key (id_product, id_marketer, id_product_enemy ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * data_wprowadzenia is a date column whose default is current timestamp, so an insert that
	 * omits it is stamped at insert time; status defaults to 'N'.
	 */
	void createULNotatka_nosync() throws ULjException {
		String sql = "create table Notatka_nosync" +
				" ( " +
				"id int not null default autoincrement , " +
				"data_wprowadzenia date not null default current timestamp , " +
				"data_przypomnienia date null , " +
				"status char(1) not null default 'N', " +
				"opis char(255) null , " +
				"primary key (id ) " +
				") ";
		executeDDL(sql);	
	}
	
	/**
	 * One row per (id_form_pat, id_form_pat_line, id_form_pat_line_reg_no); both rule columns are
	 * text of at most 30 characters, and id_form_pat_line_next is required on every row.
	 */
	void createULForm_Pat_Line_Jump_Rule() throws ULjException {
		String sql = "create table Form_Pat_Line_Jump_Rule " +
				"(" +
				"id_form_pat int not null , " +
				"id_form_pat_line int not null , " +
				"id_form_pat_line_reg_no int not null , " +
				"rule_pat_val char(30) not null , " +
				"rule_pat_rule char(30) not null , " +
				"id_form_pat_line_next int not null , " +
				"primary key (id_form_pat, id_form_pat_line, id_form_pat_line_reg_no )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Lines are keyed inside their pattern by (id_form_pat, id_form_pat_line), the same pair that
	 * opens the key of Form_Pat_Line_Jump_Rule.
	 */
	void createULForm_Pat_Line() throws ULjException {
		String sql = "create table Form_Pat_Line " +
				"( " +
				"id_form_pat int not null , " +
				"id_form_pat_line int not null , " +
				"form_line_type char(3) not null , " +
				"form_line_question char(255) not null , " +
				"has_blob int null , " +
				"blob_type char(3) null , " +
				"primary key (id_form_pat, id_form_pat_line )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Both validity columns are nullable with defaults: date_from takes the insert time and
	 * date_To a fixed literal when omitted, while an explicit null still overrides either default.
	 */
	void createULForm_Pat_Header() throws ULjException {
		String sql = "create table Form_Pat_Header " +
				"( " +
				"id_form_pat int not null , " +
				"form_type char(3) not null , " +
				"undersigned_type char(3) null , " +
				"form_name char(128) null , " +
				"date_from timestamp null default current timestamp , " +
				"date_To timestamp null default '2100-01-01', " +
				"primary key (id_form_pat ) " +
				") ";
		executeDDL(sql);	
	}
	
	/**
	 * Every column except id_form is nullable, so a header row needs only its key.
	 */
	void createULForm_Header() throws ULjException {
		String sql = "create table Form_Header " +
				"( " +
				"id_form int not null , " +
				"id_form_pat int null , " +
				"id_form_undersigned int null , " +
				"id_marketer int null , " +
				"status int null , " +
				"primary key (id_form ) " +
				") ";
		executeDDL(sql);	
	}
	
	/**
	 * Binary content goes into a long binary column under an explicit id_blob_bin; there is no
	 * autoincrement, so the caller chooses each id.
	 */
	void createULblob_bin() throws ULjException {
		String sql = "create table blob_bin " +
				"( " +
				"id_blob_bin int not null , " +
				"blob_bin long binary null , " +
				"primary key (id_blob_bin ) " +
				") ";
		executeDDL(sql);		
	}
	
	/**
	 * Keyed by (id_form, id_form_line_no), so a form holds one answer per line number, and the
	 * answer text is required.
	 */
	void createULForm_Line() throws ULjException {
		String sql = "create table Form_Line " +
				"( " +
				"id_form int not null , " +
				"id_form_line_no int not null , " +
				"form_line_answer char(255) not null , " +
				"primary key (id_form, id_form_line_no )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * data is part of the key, so the same id and id_klienta may be stored again for another date;
	 * status defaults to 0 and dz_plan to the current time of day.
	 */
	void createULwizyta_szablon_palmtopa() throws ULjException {
		String sql = "create table wizyta_szablon_palmtopa " + 
				"( " + 
				"id int not null default autoincrement, " + 
				"id_klienta int not null , "  + 
				"status int not null " + "default 0, " +
				"data date not null , " + 
				"dz_plan time null " + "default current time, " +  
				"primary key (id, id_klienta, data )" + 
				")";  
		executeDDL(sql);
	}
	
	/**
	 * kod is char(2) and outside the key, so the schema does not reject duplicate codes.
	 */
	void createULWizyta_Typ() throws ULjException {
		String sql = "create table Wizyta_Typ " +
				"( " +
				"id int not null default autoincrement , " +
				"nazwa char(30) not null , " +
				"kod char(2) not null , " +
				"primary key (id ) " +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Two-column table with caller-chosen ids and a required value of up to 30 characters.
	 */
	void createULPriroZo() throws ULjException {
		String sql = "create table PriroZo " +
				"(" +
				"id int not null , " +
				"value char(30) not null , " +
				"primary key (id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * One price per (id_glob_cennik, id_tow); numeric(11,2) keeps two decimals and up to nine
	 * digits before the point, e.g. 999999999.99.
	 */
	void createULCennik_Glob_Pozycja() throws ULjException {
		String sql = "create table Cennik_Glob_Pozycja " +
				"(" +
				"id_glob_cennik int not null , " +
				"id_tow int not null , " +
				"cena numeric(11,2) not null , " +
				"primary key (id_glob_cennik, id_tow )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_mag and typ_sprz are part of the key but default to 0 and '0', so a row inserted without
	 * them is stored under id_mag 0, typ_sprz '0', and a second such insert for the same id_kli
	 * and id_tow collides on the key. upust is numeric(6,4), which allows two digits before the
	 * point, e.g. 12.3456.
	 */
	void createULCennik_Pozycja() throws ULjException {
		String sql = "create table Cennik_Pozycja " +
				"( " +
				"id_kli int not null , " +
				"id_tow int not null , " +
				"upust numeric(6,4) not null , " +
				"typ_upustu tinyint not null , " +
				"upust_kwotowy numeric(10,2) not null , " +
				"id_mag int not null " + "default 0, " +
				"typ_sprz char(1) not null " + "default '0', " +
				"primary key (id_kli, id_tow, id_mag, typ_sprz ) " +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Same shape and defaults as Cennik_Pozycja, keyed by id_gru instead of id_tow, except that
	 * the three discount columns here are nullable.
	 */
	void createULCennik_Pozycja_Gru() throws ULjException {
		String sql = "create table Cennik_Pozycja_Gru " +
				"( " +
				"id_kli int not null , " +
				"id_gru int not null , " +
				"upust numeric(6,4) null , " +
				"typ_upustu tinyint null , " +
				"upust_kwotowy numeric(10,2) null , " +
				"id_mag int not null " + "default 0, " +
				"typ_sprz char(1) not null " + "default '0', " +
				"primary key (id_kli, id_gru, id_mag, typ_sprz ) " +
				")";
		executeDDL(sql);	
	}
	
	/**
	 * Category variant: the discount columns are required again, and typ_upustu is the one among
	 * them with a default, 0.
	 */
	void createULCennik_Pozycja_Kat() throws ULjException {
		String sql = "create table Cennik_Pozycja_Kat " +
				"( " +
				"id_kli int not null , " +
				"id_kat int not null , " +
				"upust numeric(6,4) not null , " +
				"typ_upustu tinyint not null default 0, " +
				"upust_kwotowy numeric(10,2) not null , " +
				"id_mag int not null " +"default 0, " +
				"typ_sprz char(1) not null default '0', " +
				"primary key (id_kli, id_kat, id_mag, typ_sprz ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Keyed by id_tow alone, so at most one ilosc/stan pair per product; numeric(11,4) allows
	 * seven digits before the point, e.g. 1234567.1234.
	 */
	void createULGen_VAN_MM_nosync() throws ULjException {
		String sql = "create table Gen_VAN_MM_nosync " +
				"( " +
				"id_tow int not null , " +
				"ilosc numeric(11,4) null , " +
				"stan numeric(11,4) null , " +
				"primary key (id_tow ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Each reading gets its own autoincrement id, so readings with the same data_dz are accepted;
	 * both numeric(9,4) columns hold magnitudes up to 99999.9999.
	 */
	void createULGPS_Odczyt_nosync() throws ULjException {
		String sql = "create table GPS_Odczyt_nosync " +
				"( " +
				"id_gps_odczyt int not null default autoincrement , " +
				"data_dz timestamp not null , " +
				"dl_geogr_min numeric(9,4) not null , " +
				"szer_geogr_min numeric(9,4) not null , " +
				"primary key (id_gps_odczyt ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * The key is the autoincrement id rather than id_tow, so one product can have several prices
	 * of differing typ.
	 */
	void createULJa_Cena_Temp_nosync() throws ULjException {
		String sql = "create table Ja_Cena_Temp_nosync " +
				"(" +
				"id_tow int not null , " +
				"id int not null default autoincrement , " +
				"typ char(1) not null , " +
				"cena numeric(11,2) not null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Keyed by (id_tow, nazwa): one product can carry several named units, each with a mnoznik of
	 * up to four integer and four decimal digits, e.g. 9999.9999.
	 */
	void createULJednostka_Miary() throws ULjException {
		String sql = "create table Jednostka_Miary " +
				"(" +
				"id_tow int not null , " +
				"nazwa char(20) not null , " +
				"mnoznik numeric(8,4) not null , " +
				"primary key (id_tow, nazwa )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * The composite key keeps the same id_kgrp and id_kli from being paired twice.
	 */
	void createULK_KG() throws ULjException {
		String sql = "create table K_KG" +
				" " +
				"( " +
				"id_kgrp int not null , " +
				"id_kli int not null , " +
				"primary key (id_kgrp, id_kli ) " +
				")" ;
		executeDDL(sql);
	}
	
	/**
	 * Sixteen nullable price columns, cena1 to cena16, sit side by side in one row per (id_mag,
	 * id_tow) instead of in separate rows.
	 */
	void createULKDWTCennik() throws ULjException {
		String sql = "create table KDWTCennik " +
				"( " +
				"id_mag int not null , " +
				"id_tow int not null , " +
				"cena1 numeric(11,2) null , " +
				"cena2 numeric(11,2) null , " +
				"cena3 numeric(11,2) null , " +
				"cena4 numeric(11,2) null , " +
				"cena5 numeric(11,2) null , " +
				"cena6 numeric(11,2) null , " +
				"cena7 numeric(11,2) null , " +
				"cena8 numeric(11,2) null , " +
				"cena9 numeric(11,2) null , " +
				"cena10 numeric(11,2) null , " +
				"cena11 numeric(11,2) null , " +
				"cena12 numeric(11,2) null , " +
				"cena13 numeric(11,2) null , " +
				"cena14 numeric(11,2) null , " +
				"cena15 numeric(11,2) null , " +
				"cena16 numeric(11,2) null , " +
				"primary key (id_mag, id_tow ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * The dni_1 to dni_3 and upu_1 to upu_3 columns come in numbered pairs stored flat in one row
	 * per (id_mag, id_kli); every value column is nullable.
	 */
	void createULKDWTKlient() throws ULjException {
		String sql = "create table KDWTKlient " +
				"( " +
				"id_mag int not null , " +
				"id_kli int not null , " +
				"upust_za_terplat_upu_P numeric(6,4) null , " +
				"upust_za_terplat_upu_G numeric(6,4) null , " +
				"upust_za_terplat_upu_0 numeric(6,4) null , " +
				"upust_za_terplat_dni_1 int null , " +
				"upust_za_terplat_upu_1 numeric(6,4) null , " +
				"upust_za_terplat_dni_2 int null , " +
				"upust_za_terplat_upu_2 numeric(6,4) null , " +
				"upust_za_terplat_dni_3 int null , " +
				"upust_za_terplat_upu_3 numeric(6,4) null , " +
				"upust_za_transp numeric(6,4) null , " +
				"upust_za_wart_limit numeric(10,2) null , " +
				"upust_za_wart numeric(6,4) null , " +
				"kod2 char(5) null , " +
				"primary key (id_mag, id_kli ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * cena here is a tinyint, unlike the numeric(11,2) cena columns elsewhere, with one value per
	 * (id_mag, id_kli, typ_sprz).
	 */
	void createULKDWTKlientTSprzCena() throws ULjException {
		String sql = "create table KDWTKlientTSprzCena " + 
				"( " +
				"id_mag int not null , " +
				"id_kli int not null , " +
				"typ_sprz char(3) not null , " +
				"cena tinyint not null , " +
				"primary key (id_mag, id_kli, typ_sprz ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * maska is part of the key, so one client may hold several rows for the same typ_sprz and ngk
	 * that differ only in maska; upust_kwotowy is numeric(11,2) here but numeric(10,2) in
	 * Cennik_Pozycja.
	 */
	void createULKDWTRabaty() throws ULjException {
		String sql = "create table KDWTRabaty " +
				"( " +
				"id_kli int not null , " +
				"typ_sprz char(3) not null , " +
				"ngk char(1) not null , " +
				"maska char(10) not null , " +
				"typ_upustu tinyint not null , " +
				"upust numeric(6,4) null , " +
				"upust_kwotowy numeric(11,2) null , " +
				"cena_ustalona numeric(11,2) null , " +
				"primary key (id_kli, typ_sprz, ngk, maska ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * The single column is the key, so the table is a set of distinct typ_sprz codes of up to
	 * three characters.
	 */
	void createULKDWTTypSprzedazy() throws ULjException {
		String sql = "create table KDWTTypSprzedazy " + 
				"( " +
				"typ_sprz char(3) not null , " +
				"primary key (typ_sprz ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Same columns and defaults as Cennik_Pozycja with id_kgrp in place of id_kli, so the id_mag 0
	 * and typ_sprz '0' key collision described there applies here too.
	 */
	void createULKGRP_Cennik_Pozycja() throws ULjException {
		String sql = "create table KGRP_Cennik_Pozycja " +
				"(" +
				"id_kgrp int not null , " +
				"id_tow int not null , " +
				"upust numeric(6,4) not null , " +
				"typ_upustu tinyint not null , " +
				"upust_kwotowy numeric(10,2) not null , " +
				"id_mag int not null " +"default 0, " +
				"typ_sprz char(1) not null " + "default '0', " +
				"primary key (id_kgrp, id_tow, id_mag, typ_sprz )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Mirrors Cennik_Pozycja_Gru, nullable discount columns included, with id_kgrp as the first
	 * key column.
	 */
	void createULKGRP_Cennik_Pozycja_Gru() throws ULjException {
		String sql = "create table KGRP_Cennik_Pozycja_Gru " +
				"( " +
				"id_kgrp int not null , " +
				"id_gru int not null , " +
				"upust numeric(6,4) null , " +
				"typ_upustu tinyint null , " +
				"upust_kwotowy numeric(10,2) null , " +
				"id_mag int not null " + "default 0, " +
				"typ_sprz char(1) not null " + "default '0', " +
				"primary key (id_kgrp, id_gru, id_mag, typ_sprz ) " +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Mirrors Cennik_Pozycja_Kat, including the default 0 on typ_upustu, keyed by id_kgrp.
	 */
	void createULKGRP_Cennik_Pozycja_Kat() throws ULjException {
		String sql = "create table KGRP_Cennik_Pozycja_Kat " +
				"( " +
				"id_kgrp int not null , " +
				"id_kat int not null , " +
				"upust numeric(6,4) not null , " +
				"typ_upustu tinyint not null " + "default 0, " +
				"upust_kwotowy numeric(10,2) not null , " +
				"id_mag int not null " + "default 0, " +
				"typ_sprz char(1) not null default '0', " +
				"primary key (id_kgrp, id_kat, id_mag, typ_sprz ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Key (id_sam, id_rep, data_dz): two readings for the same car and rep must differ in
	 * timestamp, and id_wiz is optional.
	 */
	void createULKilometrowka() throws ULjException {
		String sql = "create table Kilometrowka " +
				"( " +
				"id_sam int not null , " + 
				"id_rep int not null , " +
				"stan int not null , " +
				"id_wiz int null , " + 
				"data_dz timestamp not null , " +
				"primary key (id_sam, id_rep, data_dz ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Only id, id_reprezentanta, kod, nazwa and miasto are required without a default; region is
	 * also not null but falls back to 1, which is why fillULTables can insert just those five
	 * columns.
	 */
	void createULKlient() throws ULjException {
		String sql = "create table Klient " +
				"( " + 
				"id int not null , " + 
				"id_reprezentanta int not null , " +
				"kod char(25) not null , " +
				"nazwa char(270) not null , " +
				"ulica char(35) null , " +
				"miasto char(35) not null , " + 
				"kod_pocztowy char(6) null , " +
				"nip char(13) null , " + 
				"osoba_kontaktowa char(100) null , " +
				"telefon char(15) null , " +
				"telefon_kom char(15) null , " +
				"fax char(15) null , " +
				"status int null , " +	
				"poczatek_wspolpracy date null , " + 
				"ostatnia_wizyta date null , " +
				"upust int null , " +
				"uwagi char(255) null , " +
				"obroty_miesiac numeric(10,2) null , " +
				"obroty_rok numeric(10,2) null , " +
				"zadluzenie numeric(10,2) null , " +
				"region int not null " + "default 1, " + 
				"id_wiod_mag int null , " + 
				"id_glob_cennik int null , " +
				"id_platnika int null , " +
				"limit numeric(10,2) null , " +
				"zalega char(1) null , " +
				"kod_dostawcy char(10) null , " +
				"dom_termin_platnosci int null , " +
				"dom_forma_platnosci char(1) null , " +
				"kdwt_nr_wersji int null , " +
				"cust_type char(3) null , " + 
				"primary key (id ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * typ_grupy is a required single character whose values the schema does not restrict.
	 */
	void createULKlient_Grupa() throws ULjException {
		String sql = "create table Klient_Grupa " +
				"( " +
				"id_kgrp int not null , " +
				"nazwa_grupy char(40) not null , " +
				"typ_grupy char(1) not null , " +
				"primary key (id_kgrp ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * At most one tinyint status per id_kli.
	 */
	void createULKlient_Status_nosync() throws ULjException {
		String sql = "create table Klient_Status_nosync " + 
				"( " +
				"id_kli int not null , " +
				"status tinyint not null , " +
				"primary key (id_kli ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Keyed by a caller-chosen id only; grupa and klucz are not declared unique, so the same pair
	 * may appear under two ids, each with an optional int and string value.
	 */
	void createULKonfiguracja() throws ULjException {
		String sql = "create table Konfiguracja " +
				"( " +
				"id int not null , " +
				"grupa char(10) not null , " +
				"klucz char(10) not null , " +
				"war_int int null , " +
				"war_string char(50) null , " +
				"primary key (id ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Keyed on the kpkw pair alone, so each (kpkw_id_rep, kpkw_id) maps to exactly one fv pair,
	 * while one fv pair may appear in several rows.
	 */
	void createULKPKW_FV_nosync() throws ULjException {
		String sql = "create table KPKW_FV_nosync " +
				"( " +
				"kpkw_id_rep int not null , " + 
				"kpkw_id int not null , " +
				"fv_id_rep int not null , " +
				"fv_id int not null , " +
				"primary key (kpkw_id_rep, kpkw_id ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Departure and arrival are each split into a day number and a time column, all nullable, and
	 * id_kursu is autoincremented.
	 */
	void createULKurs() throws ULjException {
		String sql = "create table Kurs " +
				"( " +
				"id_kursu int not null default autoincrement , " +
				"kod char(10) not null , " +
				"wyjazd_dzien int null , " +
				"wyjazd_godz time null , " +
				"przyjazd_dzien int null , " +
				"przyjazd_godz time null , " +
				"id_sam int null , " +
				"primary key (id_kursu )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * uwagi is not null and has no default, so every insert must supply it, even as an empty
	 * string.
	 */
	void createULMagazyn() throws ULjException {
		String sql = "create table Magazyn " +
				"( " +
				"id_mag int not null , " +
				"nazwa char(40) not null , " + 
				"uwagi char(255) not null , " +
				"kod_vansellera char(10) null , " +
				"nazwa_w_magazynowym char(40) null , " +
				"typ_magazynu char(1) null , " +
				"id_lok int null , " +
				"primary key (id_mag ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Quantities per (id_kli, id_opak); ilosc is required, cena optional.
	 */
	void createULOpakowania_Zwrotne() throws ULjException {
		String sql = "create table Opakowania_Zwrotne " +
				"( " +
				"id_kli int not null , " +
				"id_opak int not null , " +
				"ilosc numeric(11,4) not null , " +
				"cena numeric(11,2) null , " +
				"primary key (id_kli, id_opak ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_opak is autoincremented; kod_opak gets an index in createULIndexes but is not declared
	 * unique.
	 */
	void createULOpakowania_Zwrotne_Nazwy() throws ULjException {
		String sql = "create table Opakowania_Zwrotne_Nazwy " +
				"( " +
				"id_opak int not null default autoincrement , " + 
				"kod_opak char(40) not null , " +
				"primary key (id_opak )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_oso is autoincremented, yet only the triple (id_rep, id_kli, id_oso) is declared unique.
	 */
	void createULOsoba_Kontaktowa() throws ULjException {
		String sql = "create table Osoba_Kontaktowa " +
				"( " +
				"id_rep int not null , " +
				"id_kli int not null , " +
				"id_oso int not null default autoincrement , " +
				"imie_nazwisko char(100) not null , " +
				"funkcja char(20) null , " +
				"telefon char(15) null , " +
				"telefon_kom char(15) null , " +
				"email char(30) null , " +
				"uwagi char(100) null , " +
				"primary key (id_rep, id_kli, id_oso ) " +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Keyed by id_ostrzezenia alone, so one id_kli may carry many rows with different typ_ostrz.
	 */
	void createULOstrzezenia() throws ULjException {
		String sql = "create table Ostrzezenia " +
				"( " +
				"id_ostrzezenia int not null , " + 
				"id_kli int not null , " +
				"typ_ostrz char(1) not null , " +
				"kdwt_typ_sprz char(3) null , " +
				"limit numeric(11,2) null , " +
				"tekst char(255) null , " +
				"primary key (id_ostrzezenia )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * regulamin is a required char(1024), so even a row with no text needs a value; ile keeps four
	 * decimals while prog_war keeps two.
	 */
	void createULPromocja() throws ULjException {
		String sql = "create table Promocja " +
				"( " +
				"id int not null , " +
				"nazwa char(30) not null , " +
				"data_od timestamp not null , " +
				"data_do timestamp null , " +
				"id_kateg int null , " +
				"regulamin char(1024) not null , " +
				"id_tow int null , " +
				"id_grp int null , " +
				"typ_promo_towkatgrp char(1) null , " +
				"typ_promo_sztwar char(1) null , " +
				"prog_szt int null , " +
				"prog_war numeric(11,2) null , " +
				"id_gratisu int null , " +
				"ile numeric(11,4) null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * One name of up to 30 characters per caller-chosen id_regionu.
	 */
	void createULRegion() throws ULjException {
		String sql = "create table Region " +
				"( " +
				"id_regionu int not null , " +
				"nazwa_regionu char(30) not null , " +
				"primary key (id_regionu )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * One row per (id_rep, id) with both an int slot and a char(20) slot, both optional.
	 */
	void createULRep_Extra_Info_allsync() throws ULjException {
		String sql = "create table Rep_Extra_Info_allsync " +
				"( " +
				"id_rep int not null , " +
				"id int not null , " +
				"ival int null , " +
				"cval char(20) null , " +
				"primary key (id_rep, id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * id is declared unsigned int with autoincrement, unlike the signed int ids of most tables
	 * here, and kasa defaults to 0.
	 */
	void createULReprezentant() throws ULjException {
		String sql = "create table Reprezentant " +
				"( " +
				"id unsigned int not null default autoincrement , " + 
				"kod char(10) not null , " +
				"imie char(20) not null , " +
				"nazwisko char(30) not null , " +
				"status tinyint not null , " + 
				"kasa numeric(11,2) not null default 0, " +
				"kod_licencji char(20) null , " +
				"id_mag int null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);

	}
		
	/**
	 * Each car gets an autoincremented id_sam; id_rep is required but not unique, so one rep can
	 * have several cars.
	 */
	void createULSamochod() throws ULjException {
		String sql = "create table Samochod " +
				"( " +
				"id_sam int not null default autoincrement , " +
				"id_rep int not null , " +
				"nr_rej char(10) not null , " +
				"ladownosc_kg int null , " +
				"ladownosc_jm1 int null , " +
				"ladownosc_jm2 int null , " +
				"ladownosc_jm3 int null , " +
				"primary key (id_sam )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * ilosc_KP and ilosc_KW are required while ilosc_K_plus and ilosc_K_minus are optional;
	 * nr_raportu is required text of up to 25 characters.
	 */
	void createULStan_Kasy() throws ULjException {
		String sql = "create table Stan_Kasy " +
				"( " +
				"id int not null default autoincrement , " +
				"datadz timestamp not null , " +
				"stan numeric(11,2) not null , " +
				"ilosc_KP int not null , " +
				"ilosc_KW int not null , " +
				"id_pop int null , " +
				"nr_raportu char(25) not null , " +
				"ilosc_K_plus int null , " +
				"ilosc_K_minus int null , " +
				"primary key (id )" + 
				")";
		executeDDL(sql);
	}
	
	/**
	 * Key (id_magazynu, id_towaru, id_stmag): one product can have several stock rows in one
	 * warehouse, told apart by id_stmag.
	 */
	void createULstan_magazynowy() throws ULjException {
		String sql = "create table stan_magazynowy " +
				"( " +
				"id_magazynu int not null , " + 
				"id_towaru int not null , " + 
				"id_stmag int not null , " +
				"ilosc numeric(11,4) not null , " +
				"data_waznosci date null , " +
				"cena numeric(11,2) null , " +
				"rezerw numeric(11,4) null , " +
				"primary key (id_magazynu, id_towaru, id_stmag ) " +
				")";
		executeDDL(sql);
	}
	
	/**
	 * One row of four optional tinyint columns per id_rep.
	 */
	void createULSynch_Req_allsync() throws ULjException {
		String sql = "create table Synch_Req_allsync" +
				" ( " +
				"id_rep int not null , " +
				"do_klienci tinyint null , " +
				"do_towary tinyint null , " +
				"do_dokumenty tinyint null , " +
				"do_cenniki tinyint null , " +
				"primary key (id_rep )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * All three ids form the key, so a combination is stored at most once and the table holds
	 * nothing else.
	 */
	void createULSzablon_Pozycja() throws ULjException {
		String sql = "create table Szablon_Pozycja " +
				"( " +
				"id_kli int not null , " +
				"id_tow int not null , " +
				"id_mag int not null , " + 
				"primary key (id_kli, id_tow, id_mag )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Two-column key with no other data; each (id_tow, id_grp) pair can be stored once.
	 */
	void createULT_TG() throws ULjException {
		String sql = "create table T_TG" +
				" " +
				"(" +
				"id_tow int not null , " +
				"id_grp int not null , " +
				"primary key (id_tow, id_grp )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Same pattern as T_TG, pairing id_tow with id_tow_opcja.
	 */
	void createULT_TO() throws ULjException {
		String sql = "create table T_TO " +
				"( " +
				"id_tow int not null , " +
				"id_tow_opcja int not null , " +
				"primary key (id_tow, id_tow_opcja )" +
				") ";
		executeDDL(sql);
	}
	
	
	/**
	 * Apart from id and kod every column is nullable; waga_jm defaults to 0 and
	 * typ_jednostki_logistycznej_jm to 1. kod_kreskowy is numeric(20,0), so codes are stored as
	 * whole numbers of up to 20 digits and leading zeros are not kept.
	 */
	void createULTowar() throws ULjException {
		String sql = "create table Towar " +
				"( " + 
				"id int not null , " + 
				"id_kategorii int null , " +
				"kod char(25) not null , " +
				"nazwa char(255) null , " +
				"cena numeric(11,2) null , " +
				"stawka_VAT tinyint null , " +
				"maks_upust numeric(6,4) null , " +
				"na_magazynie numeric(11,4) null , " +						//pokazywa czy jest na magazynie i to wiele
				"opakowanie char(20) null , " +
				"opis char(300) null , " +
				"kod_kreskowy numeric(20,0) null , " +
				"nazwa_jednostki_miary char(10) null , " +
				"pkwu char(14) null , " +
				"cenaA numeric(11,2) null , " +
				"cenaB numeric(11,2) null , " +
				"cenaC numeric(11,2) null , " +
				"status tinyint null , " +
				"id_promocji int null , " +
				"cena_zakupu numeric(11,2) null , " +
				"cena_ewidencyjna numeric(11,2) null , " +
				"cenaD numeric(11,2) null , " +
				"upust numeric(6,4) null , " +
				"waga_jm int null default 0, " +
				"typ_jednostki_logistycznej_jm int null default 1, " +
				"kdwt_nr_wersji int null , " +
				"sort_kol1 char(20) null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Same layout as Klient_Grupa, keyed by id_grp.
	 */
	void createULTowar_Grupa() throws ULjException {
		String sql = "create table Towar_Grupa " +
				"( " +
				"id_grp int not null , " +
				"nazwa_grupy char(40) not null , " +
				"typ_grupy char(1) not null , " +
				"primary key (id_grp )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * One required name of up to 40 characters per caller-chosen id; nazwa is indexed in
	 * createULIndexes.
	 */
	void createULTowar_Kategoria() throws ULjException {
		String sql = "create table Towar_Kategoria " +
				"( " +
				"id int not null , " +
				"nazwa char(40) not null , " +
				"primary key (id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id is autoincremented; kod is required but not declared unique.
	 */
	void createULTowar_Opcja() throws ULjException {
		String sql = "create table Towar_Opcja " +
				"( " +
				"id int not null default autoincrement , " +
				"kod char(20) not null , " +
				"nazwa char(50) not null , " +
				"cena numeric(11,2) null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}						
	
	
	/**
	 * One row per id_tow with seven nullable int status columns.
	 */
	void createULTowar_Status_Nosync() throws ULjException {
		String sql = "create table Towar_Status_Nosync " +
				"( " +
				"id_tow int not null , " +
				"status_norm int null , " +
				"status_1 int null , " +
				"status_2 int null , " +
				"status_3 int null , " +
				"status_4 int null , " +
				"status_5 int null , " +
				"status_6 int null , " +
				"primary key (id_tow )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Each (id_tow, id_tow_w_zestawie) pair appears once, with ilosc defaulting to 0 when omitted.
	 */
	void createULTowar_Zestaw() throws ULjException {
		String sql = "create table Towar_Zestaw " +
				"( " +
				"id_tow int not null , " + 
				"id_tow_w_zestawie int not null , " +
				"ilosc numeric(11,4) null default 0, " +
				"primary key (id_tow, id_tow_w_zestawie )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * Same layout and key as MgWiadomosc; an insert needs only tresc and id_reprezentanta.
	 */
	void createULWiadomosc() throws ULjException {
		String sql = "create table Wiadomosc " +
				"( " +
				"id int not null default autoincrement , " +
				"data timestamp" +" null default '19-05-2008', " +
				"tytul char(100) null default '', " +
				"autor char(50) null default '', " +
				"tresc char(500) " +"not null , " +
				"id_reprezentanta int not null , " + 
				"adresat int null , " +
				"primary key (id, id_reprezentanta )" +
				")";
		executeDDL(sql);	
	}
	
	/**
	 * Only id and id_klienta are required, and id here is not autoincremented, so the caller
	 * supplies it.
	 */
	void createULWizyta() throws ULjException {
		String sql = "create table Wizyta " +
				"( " +
				"id int not null , " +
				"id_klienta int not null , " +
				"data_dz timestamp null , " +
				"id_zam int null , " +
				"data_dz_plan timestamp null , " +
				"uwagi char(255) null , " +
				"id_typ_wizyty int null , " +
				"primary key (id )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * The key (id_wydruku, id) lets one id_wydruku span several rows, each holding up to 1000
	 * characters in buf1000 together with a required dl value.
	 */
	void createULWydruk_Buf1000_nosync() throws ULjException {
		String sql = "create table Wydruk_Buf1000_nosync " +
				"( " + 
				"id_wydruku int not null , " +
				"id int not null , " +
				"buf1000 char(1000) not null , " +
				"dl int not null , " +
				"primary key (id_wydruku, id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * One row per typ_dok with twelve optional 80-character columns l1 to l12; status defaults to
	 * 0.
	 */
	void createULWydruk_Naglowek() throws ULjException {
		String sql = "create table Wydruk_Naglowek " +
				"( " +
				"typ_dok char(2) not null , " +
				"status int not null " + "default 0, " + 
				"l1 char(80) null , " + 
				"l2 char(80) null , " +
				"l3 char(80) null , " +
				"l4 char(80) null , " +
				"l5 char(80) null , " +
				"l6 char(80) null , " +
				"l7 char(80) null , " +
				"l8 char(80) null , " +
				"l9 char(80) null , " +
				"l10 char(80) null , " +
				"l11 char(80) null , " +
				"l12 char(80) null , " +
				"primary key (typ_dok )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_wydruku is autoincremented, liczba_wydrukow and liczba_bajtow must be supplied, and
	 * wartosc is the only double column in the whole schema.
	 */
	void createULWydruk_nosync() throws ULjException {
		String sql = "create table Wydruk_nosync " +
				"( " +
				"id_wydruku int not null default autoincrement , " + 
				"id_rep int null , " +
				"id_zam int null , " +
				"id_rkas int null , " + 
				"liczba_wydrukow int not null , " +
				"liczba_bajtow int not null , " +
				"typ_wydruku char(2) not null , " +
				"wartosc double null , " +
				"primary key (id_wydruku )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * One row per caller-chosen id with four optional int columns.
	 */
	void createULWydruk_offsets_nosync() throws ULjException {
		String sql = "create table Wydruk_offsets_nosync " +
				"( " +
				"id int not null , " + 
				"fv_ofset int null , " +
				"kp_ofset int null , " +
				"kw_ofset int null , " +
				"wz_ofset int null , " +
				"primary key (id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * One row per (id_rep, id_zam) with an optional status and nr_fakt.
	 */
	void createULZam_Nag_Braki() throws ULjException {
		String sql = "create table Zam_Nag_Braki " +
				"( " +
				"id_rep int not null , " + 
				"id_zam int not null , " +
				"status tinyint null , " +
				"nr_fakt char(25) null , " +
				"primary key (id_rep, id_zam )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Adds id_tow to the (id_rep, id_zam) pair of Zam_Nag_Braki, so one id_zam can list several
	 * products; status is indexed in createULIndexes.
	 */
	void createULZam_Poz_Braki() throws ULjException {
		String sql = "create table Zam_Poz_Braki " +
				"( " +
				"id_rep int not null , " + 
				"id_zam int not null , " +
				"id_tow int not null , " +
				"ilosc_niezreal numeric(11,4) null , " +
				"status tinyint null , " +
				"primary key (id_rep, id_zam, id_tow )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Key is (id, id_rep), so ids are unique only within one id_rep: two reps can both hold id 1.
	 * Only id, id_klienta, data_wystawienia, status and id_rep are required, and id_sprzedawcy
	 * defaults to 0.
	 */
	void createULDokument_Naglowek() throws ULjException {
		String sql = "create table Dokument_Naglowek " +
				"( " +	
				"id int not null , " +
				"id_klienta int not null , " +
				"data_wystawienia timestamp not null , " +
				"termin_realizacji date null , " +
				"status tinyint not null , " +
				"wartosc numeric(11,2) null , " +
				"uwagi_przedstawiciela char(512) null , " +
				"uwagi_zwrotne char(255) null , " +
				"wew_nr_dokumentu int null , " + 
				"typ_dokumentu char(2) null , " + 
				"nr_dokumentu char(50) null , " +
				"termin_platnosci date null , " +
				"forma_platnosci char(1) null , " + 
				"zaplacono char(1) null , " +
				"data_zaplaty date null , " +
				"id_faktury int null , " +
				"zostalo_do_zaplaty numeric(10,2) null , " +
				"id_rep int not null , " +
				"id_sprzedawcy int null default 0, " +
				"nr_dok_wlasny char(50) null , " +
				"upust_dok_wyliczony numeric(6,4) null , " +
				"upust_dok_dodany numeric(6,4) null , " +
				"flagi tinyint null , " +
				"upust1 numeric(6,4) null , " +
				"upust2 numeric(6,4) null , " +
				"upust3 numeric(6,4) null , " +
				"id_magazynu int null , " +
				"id_kursu int null , " +
				"id_faktury_rep int null , " +
				"kdwt_kli_nr_wersji int null , " +
				"kdwt_pla_nr_wersji int null , " +
				"liczba_wydrukow int null , " +	
				"status_realizacji int null , " +
				"primary key (id, id_rep )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Key (id_dokumentu, id, id_rep). wartosc and cena are numeric(10,2) here, one digit narrower
	 * than the header's wartosc; among the many required columns only upust_kwotowy has a default,
	 * 0.
	 */
	void createULDokument_Pozycja() throws ULjException {
		String sql = "create table Dokument_Pozycja " +
				"( " +
				"id_dokumentu int not null , " +
				"id int not null , " +
				"id_towaru int not null , " +
				"ilosc numeric(11,4) not null , " +
				"upust numeric(6,4) not null , " +
				"wartosc numeric(10,2) not null , " +
				"status int not null , " +
				"cena numeric(10,2) not null , " +
				"stawka_VAT int not null , " +
				"id_rep int not null , " +
				"typ_upustu tinyint not null , " +
				"upust_kwotowy numeric(10,2) not null " + "default 0, " +
				"ilosc2 numeric(11,4) null , " +
				"gratis int null , " +
				"kdwt_tow_nr_wersji int null , " +
				"uwagi char(255) null , " +
				"primary key (id_dokumentu, id, id_rep )" +
				") ";
		executeDDL(sql);
	}

	/**
	 * The four-column key ends in id, so one (id_reprezentanta, id_zamowienia, id_pozycji) can
	 * carry several option rows.
	 */
	void createULDokument_Pozycja_Opcja() throws ULjException {
		String sql = "create table Dokument_Pozycja_Opcja " +
				"( " +
				"id_reprezentanta int not null , " +
				"id_zamowienia int not null , " +
				"id_pozycji int not null , " +
				"id int not null , " +
				"id_opcji int not null , " +
				"ilosc numeric(11,4) not null , " +
				"cena numeric(11,2) not null , " +
				"primary key  (id_reprezentanta, id_zamowienia, id_pozycji, id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Key (id_rep, typ_dok, rok) leaves room for exactly one nr per rep, document type and rok
	 * value.
	 */
	void createULDok_Numer_nosync() throws ULjException {
		String sql = "create table Dok_Numer_Nosync " +
				"( " +
				"id_rep int not null , " +
				"typ_dok char(2) not null , " +
				"rok int not null , " +
				"nr int not null , " +
				"primary key (id_rep, typ_dok, rok )" +
				") ";
		executeDDL(sql);
	}
	
	
	/**
	 * Key (id_mark, id) with id an unsigned autoincrement; id_cust_u is also unsigned and
	 * required, and status defaults to 1.
	 */
	void createULMgVisit() throws ULjException {
		String sql = "create table MgVisit " +
				"( " +
				"id_mark int not null , " +
				"id unsigned int not null default autoincrement , " +
				"id_mark_plan int null , " + 
				"id_cust_u unsigned int not null , " +
				"v_time timestamp null , " +
				"v_time_plan timestamp null , " +
				"v_rem char(255) null , " + 
				"status int null default 1, " +
				"primary key (id_mark, id )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_product is chosen by the caller; p_short_name gets an index in createULIndexes but is not
	 * unique.
	 */
	void createULMgProduct() throws ULjException {
		String sql = "create table MgProduct " +
				"( " +
				"id_product int not null , " + 
				"p_short_name char(30) not null , " + 
				"p_full_name char(255) not null , " + 
				"product_type char(3) not null , " +
				"id_blob_bin int null , " +
				"primary key (id_product )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * id_marketer is autoincremented; name and lname are both required.
	 */
	void createULMgMarketer() throws ULjException {
		String sql = "create table MgMarketer " +			//nie ma kodu !
				"( " +
				"id_marketer int not null default autoincrement , " +
				"name char(20) not null , " + 
				"lname char(30) not null , " + 
				"status int null , " + 
				"primary key (id_marketer )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Same columns, types and key as GPS_Odczyt_nosync.
	 */
	void createULMgGPS_Odczyt_nosync() throws ULjException {
		String sql = "create table MgGPS_Odczyt_nosync "+
				"( " +
				"id_gps_odczyt int not null default autoincrement , " +
				"data_dz timestamp not null , " + 
				"dl_geogr_min numeric(9,4) not null , " + 
				"szer_geogr_min numeric(9,4) not null , " +
				"primary key (id_gps_odczyt )" +
				") ";
		executeDDL(sql);
	}
	
	/**
	 * Keyed per (id_marketer, id_customer); short_name is required and indexed, while the
	 * remaining text columns are optional.
	 */
	void createULMgCustomer() throws ULjException {
		String sql = "create table MgCustomer " +
				"( " +
				"id_marketer int not null , " +
				"id_customer int not null , " + 
				"cust_type char(3) not null , " +
				"short_name char(30) not null , " +  
				"full_name char(60) null , " +  			//nazwa_pelna
				"address_line1 char(40) null , " + 
				"address_line2 char(40) null , " +
				"fiscal_no char(20) null , " +
				"id_cust_u int null , " + 
				"primary key (id_marketer, id_customer )" +
				") ";
		executeDDL(sql);
	}
			
	/**
	 * Keyed by a name of up to ten characters, each holding one optional unsigned int.
	 */
	void createULMgConfig() throws ULjException {
		String sql = "create table MgConfig " +
				"( " +
				"name_mob char(10) not null , " +
				"val_int unsigned int null , " + 						//wartosc typu int
				"primary key (name_mob )" +
				")";
		executeDDL(sql);
	}
	
	/**
	 * company_type and enemy_type are both required three-character codes; only the address lines
	 * are optional.
	 */
	void createULMgCompany() throws ULjException {
		String sql = "create table MgCompany " +
				"( " +
				"id_company int not null , " + 
				"short_name char(20) not null , " + 
				"full_name char(255) not null , " + 
				"address_line1 char(40) null , " + 
				"address_line2 char(40) null , " + 
				"company_type char(3) not null , " +
				"enemy_type char(3) not null , " +	
				"primary key (id_company )" +
				")";
		executeDDL(sql);
	}		
	
	/**
	 * Keyed by id_gaz alone, so each id_gaz maps to exactly one id_grp.
	 */
	void createULGazetka() throws ULjException {
		String sql = "create table Gazetka " +
				"( " +
				"id_gaz int not null , " +
				"id_grp int not null , " +
				"primary key (id_gaz )" +
				")";
		executeDDL(sql);
	}

	/**
	 * One optional price per (id_gaz, id_tow).
	 */
	void createULGazetka_Poz() throws ULjException {
		String sql = "create table Gazetka_Poz " +
				"( " +
				"id_gaz int not null , " +
				"id_tow int not null , " +
				"cena numeric(11,2) null , " +
				"primary key (id_gaz, id_tow )" +
				")";
		executeDDL(sql);
	}

	/**
	 * All three id columns form the key, so each combination is stored once.
	 */
	void createULU_T1_T2() throws ULjException {
		String sql = "create table U_T1_T2 " +
				"( " +
				"id_u int not null , " +
				"id_t1 int not null , " +
				"id_t2 int not null , " +
				"primary key (id_u, id_t1, id_t2 )" +
				")";
		executeDDL(sql);
	}

	/**
	 * One optional int_prop_1 value per id_tow.
	 */
	void createULTow_Add_Prop_nosync() throws ULjException {
		String sql = "create table Tow_Add_Prop_nosync " +
				"( " +
				"id_tow int not null , " +
				"int_prop_1 int null , " +
				"primary key (id_tow )" +
				")";
		executeDDL(sql);
	}

	/**
	 * The only table in this schema without a primary key: nothing stops duplicate as_proj rows,
	 * and an update or delete has to match on the value itself.
	 */
	void createULAS_Proj() throws ULjException {
		String sql = "create table AS_Proj " +
				"( " +
				"as_proj char(255) not null " +
				")";
		executeDDL(sql);
	}

	/**
	 * Key (id_rep, id); kod_dev and opis default to empty strings, and kod is required text of up
	 * to 100 characters.
	 */
	void createULMob_Ust_Nag() throws ULjException {
		String sql = "create table Mob_Ust_Nag " +
				"( " +
				"id_rep int not null , " +
				"id int not null , " +
				"kod char(100) not null , " +
				"data_powstania timestamp null , " +
				"id_glb char(36) null , " +
				"id_dev int null , " +
				"kod_dev char(50) null default '', " +
				"opis char(255) null default '', " +
				"primary key (id_rep, id )" +
				")";
		executeDDL(sql);
	}

	/**
	 * One required wart of up to 255 characters per (id_rep, id_nag, klucz).
	 */
	void createULMob_Ust_Poz() throws ULjException {
		String sql = "create table Mob_Ust_Poz " +
				"( " +
				"id_rep int not null , " +
				"id_nag int not null , " +
				"klucz char(50) not null , " +
				"wart char(255) not null , " +
				"primary key (id_rep, id_nag, klucz )" +
				")";
		executeDDL(sql);
	}

	/**
	 * sciezka is required, while size, status, type and modification time are optional.
	 */
	void createULASFile() throws ULjException {
		String sql = "create table ASFile " +
				"( " +
				"id_rep_file int not null , " +
				"id_file int not null , " +
				"sciezka char(255) not null , " +
				"rozmiar_pliku int null , " +
				"status int null , " +
				"typ char(3) null , " +
				"data_modyfikacji timestamp null , " +
				"primary key (id_rep_file, id_file )" +
				")";
		executeDDL(sql);
	}

	/**
	 * Shares ASFile's key, so only one download_time row is kept per (id_rep_file, id_file);
	 * recording a later download needs an update, since a second insert collides.
	 */
	void createULASFile_DownloadLog() throws ULjException {
		String sql = "create table ASFile_DownloadLog " +
				"( " +
				"id_rep_file int not null , " +
				"id_file int not null , " +
				"download_time timestamp null , " +
				"primary key (id_rep_file, id_file )" +
				")";
		executeDDL(sql);
	}

	/**
	 * typ_poz is required, while id_tow, id_kat and id_grp are all optional within the same row.
	 */
	void createULPromocja_Poz() throws ULjException {
		String sql = "create table Promocja_Poz " +
				"( " +
				"id_promo int not null , " +
				"id_promo_poz int not null , " +
				"typ_poz char(1) not null , " +
				"id_tow int null , " +
				"id_kat int null , " +
				"id_grp int null , " +
				"ile numeric(11,4) null , " +
				"cena numeric(11,2) null , " +
				"primary key (id_promo, id_promo_poz )" +
				")";
		executeDDL(sql);
	}

	/**
	 * One required mm_sciezka of up to 255 characters per id_tow.
	 */
	void createULTowar_mm() throws ULjException {
		String sql = "create table Towar_mm " +
				"( " +
				"id_tow int not null , " +
				"mm_sciezka char(255) not null , " +
				"primary key (id_tow )" +
				")";
		executeDDL(sql);
	}

	void createULIndexes() throws ULjException {
		
		// The name idx00 recurs on several tables below; each statement names its own table.
		String sql = "create index idx00 on MgProduct ( p_short_name asc )";
		executeDDL(sql);
		
		sql = "create index idx00 on MgCustomer ( short_name asc )";
		executeDDL(sql);

		
		// Composite index ordering Klient rows by ostatnia_wizyta and then kod; the two statements
		// after it add single-column indexes on nazwa and kod.
		sql = "create index idx02 on Klient (ostatnia_wizyta asc, kod asc)";
		executeDDL(sql);
		sql = "create index idx04 on Klient (nazwa asc)";
		executeDDL(sql);
		sql = "create index idx01 on Klient (kod asc)";
		executeDDL(sql);
		
		sql = "create index idx00 on Magazyn ( kod_vansellera asc )";
		executeDDL(sql);
		
		sql = "create index idx00 on Opakowania_Zwrotne_Nazwy ( kod_opak asc )";
		executeDDL(sql);
		
		sql = "create index idx00 on Reprezentant ( kod asc )";
		executeDDL(sql);
					
		
		// Four indexes on Towar; idx03 orders rows by sort_kol1 and then nazwa.
		sql = "create index idx01 on Towar ( kod_kreskowy asc )";
		executeDDL(sql);
		sql = "create index idx00 on Towar ( nazwa asc )";
		executeDDL(sql);
		sql = "create index idx02 on Towar ( kod asc )";
		executeDDL(sql);
		sql = "create index idx03 on Towar ( sort_kol1 asc, nazwa asc )";
		executeDDL(sql);
		
		sql = "create index idx00 on Towar_Kategoria ( nazwa asc )";
		executeDDL(sql);
		
		// Named idx_00, unlike the idx00 pattern used on the other tables.
		sql = "create index idx_00 on Wizyta (data_dz asc)";
		executeDDL(sql);

		
		sql = "create index idx00 on Zam_Poz_Braki ( status asc )";
		executeDDL(sql);
		
		sql = "create index idx00 on Wydruk_nosync ( id_zam asc )";
		executeDDL(sql);
		sql = "create index idx01 on Wydruk_nosync ( id_rkas asc )";
		executeDDL(sql);
		
		// Inside one id_rep and typ_dokumentu the index lists wew_nr_dokumentu in descending
		// order, so a scan meets the highest number first, e.g. 15 before 14.
		sql = "create index idx00 on Dokument_Naglowek ( id_rep asc, typ_dokumentu asc, wew_nr_dokumentu desc )";
		executeDDL(sql);
		// Orders documents per id_klienta by data_wystawienia; idx02 below covers lookups by
		// id_faktury.
		sql = "create index idx01 on Dokument_Naglowek ( id_klienta asc, data_wystawienia asc )";
		executeDDL(sql);
		sql = "create index idx02 on Dokument_Naglowek ( id_faktury asc )";
		executeDDL(sql);
		
		// Inside one (id_dokumentu, id_rep) the lines are ordered by id descending, so the highest
		// id comes first.
		sql = "create index idx01 on Dokument_Pozycja ( id_dokumentu asc, id_rep asc, id desc )";
		executeDDL(sql);
		
	}
	
	/**
	 * Inserts three fixed Klient rows; requires createTables to have run first, because Klient
	 * must already exist.
	 */
	void fillULTables() throws ULjException {
		// Each insert supplies only the five required columns, so region takes its default 1.
		// Running this twice fails on the repeated id 1, since id is Klient's key, and rows
		// committed before the failure stay.
		String sql = "INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto) VALUES (1, 1, 'kkod1', 'knazwa1', 'kmiasto1')";
		executeDDL(sql);
		sql = "INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto) VALUES (2, 2, 'kkod2', 'knazwa2', 'kmiasto2')";
		executeDDL(sql);
		sql = "INSERT INTO Klient(id, id_reprezentanta, kod, nazwa, miasto) VALUES (3, 1, 'kkod3', 'knazwa3', 'kmiasto3')";
		executeDDL(sql);
	}

	/**
	 * Runs any single statement, INSERT included, not only DDL: it prepares the SQL on the shared
	 * connection, executes it and commits at once, so each statement becomes durable on its own.
	 */
	private void executeDDL(String sql) throws ULjException {
		PreparedStatement ps = _conn.prepareStatement(sql);
		try {
			ps.execute();
			// Committing here, per statement, is what lets the earlier statements persist when a
			// later one throws.
			_conn.commit();
		} finally {
			// The finally releases the prepared statement even when execute or commit throws, and
			// the exception then propagates to the caller.
			ps.close();
		}
	}
}

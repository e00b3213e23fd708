/*
 * Holds the program's settings as two tables of records, one loaded from database settings and one
 * from an alfas.ini text file, where each record pairs a section and item name with a type and a
 * default. The constructor builds both tables. ReadFileConfig then fills the file table and copies
 * part of it into the default SharedPreferences. ReadDBConfig fills the database table and derives
 * global flags, document switches and VAT rates from it. The int constants are positions in these
 * tables, and callers pass them to ReadDBConfigInt, ReadFileConfigInt or ReadFileConfigString;
 * those readers and ReadDBConfig go through the shared instance at AlfaS.gi().uGlb.uKonf rather
 * than through this object.
 */
package pl.com.prirozo.alfas;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Util_Glb_Konf {

	/**
	 * Positions in DBConfigRec. Each value must equal the index at which setDBConfigRec stores the
	 * matching record, because ReadDBConfigInt and ReadDBConfig index the array directly. Adding a
	 * setting means appending a record there, adding its constant here and raising DB_KONFIG_NUM.
	 */
	public static final int WYB_TOWARU_INDEKS_MODE  = 0;
	public static final int WYB_TOWARU_NAZWA_MODE   = 1;
	// pobiera cały cennik klienta z bazy na PDA
	public static final int LISTA_TOW_GET_ALL       = 2;
	public static final int LISTA_KLIENTOW_KODNAZWA = 3;
	public static final int MM_SERVER_ADDRESS       = 4;
	public static final int CENA_UPUST_MODE         = 4;
	public static final int OK_BUTTON_MODE          = 5;
	/**
	 * DATABASE_PARMS, RAS_PASSWORD and RAS_ENTRYNAME share numbers with database-table constants
	 * but are positions in FileConfigRec (the DATABASE_PARMS, RAS_PWD and RAS_ENTRY records). The
	 * two arrays are separate, so equal values do not collide.
	 */
	public static final int DATABASE_PARMS          = 6;
	public static final int WZORZEC_DELAY_TIME      = 6;
	public static final int RAS_PASSWORD            = 5;
	public static final int RAS_ENTRYNAME           = 3;
	
	public static final int SECURITY_LEVEL            = 7;
	public static final int TRYB_OBSLUGI_STANOW_MAG   = 8;
	public static final int COPY_KLI_UWAGI_2_ZAM_UWAGI= 9;
	public static final int ALLOW_UPUST_CHANGE        =10;
	public static final int POSITION_AT_LAST_TOWAR    =11;
	public static final int USE_LOAD_BUTTON           =12;
	public static final int PRINT_UWAGI_AS_NAZWA_KLIENTA = 13;
	public static final int PRINT_SWW_AS_JM              = 14;
	public static final int VAT_OD_SUM                   = 15;
	public static final int RED_PONIZEJ_STANU            = 16;
	public static final int RED_PONIZEJ_CENY_ZAKUPU      = 17;
	public static final int MENU_ZA_ADD_DISABLED         = 18;
	public static final int MENU_FV_ADD_DISABLED         = 19;
	public static final int MENU_PR_ADD_DISABLED         = 20;
	public static final int MENU_RA_ADD_DISABLED         = 21;
	public static final int MENU_SP_ADD_DISABLED         = 22;
	public static final int MENU_DS_ADD_DISABLED         = 23;
	public static final int MENU_KP_ADD_DISABLED         = 24;
	public static final int MENU_KW_ADD_DISABLED         = 25;
	public static final int MENU_WZ_ADD_DISABLED         = 26;
	public static final int MENU_PZ_ADD_DISABLED         = 27;
	public static final int DOMYSLNY_TYP_DOK             = 28;
	public static final int PRINT_OPIS_AS_KOD_TOWARU     = 29;
	public static final int PRINT_SINGLE_LINE            = 30;
	public static final int KASUJ_DOKUMENTY_PO_DNIACH    = 31;
	public static final int USE_CENA_ABC                 = 32;
	public static final int MAX_POZYCJI_CENNIKA_KLIENTA  = 33;
	public static final int USE_CENNIK_16                = 34;
	public static final int DONT_SHOW_STANY              = 35;
	public static final int KP_FORCE_ZAPLATA_ZA          = 36;
	public static final int KP_ADD_SUFIX_KP              = 37;
	public static final int PROMO_FIXED_PRICE            = 38;
	public static final int DOMYSLNY_TYP_PLA             = 39;
	public static final int WARN_IF_BT_NOT_INITIALIZED   = 40;
	public static final int TYPY_DOK_PH = 41;
	public static final int TYPY_DOK_VS = 42;
	public static final int TYPY_DOK_DO = 43;
	public static final int ALLOW_KP_TO_DOK_PH = 44;
	public static final int ALLOW_KP_TO_DOK_VS = 45;
	public static final int ALLOW_KP_TO_DOK_DO = 46;
	public static final int DOMYSLNY_TYP_ZAM   = 47;
	public static final int DOMYSLNY_TER_DOSTAWY = 48;
	public static final int HIDE_GRATISY = 49;
	public static final int ALLOW_WARPLAT_CHANGE = 50;
	public static final int SHOW_JEDNOSTKI_LOGISTYCZNE = 51;
	public static final int FAX_AS_STATUS_EKSTRA = 52;
	public static final int TRYB_SORTOWANIA_LISTA_POZYCJI = 53;
	public static final int TRYB_SORT_LPOZ_1_KATLEN = 54;
	public static final int TRYB_SORT_LPOZ_NA_WYDRUKU = 55;
	public static final int USE_SZABLON = 56;
	public static final int DRUKOWANIE_NA_FORMATKACH = 57;
	public static final int DRUKOWANIE_PANZER_TRYB = 58;
	public static final int DRUKOWANIE_PANZER_MIEJSCE_WYSTAWIENIA = 59;
	public static final int DRUKOWANIE_PANZER_KDWT_PRINT_UPUST = 60;
	public static final int LICZBA_MIEJSC_PO_PRZECINKU_W_ILOSCI = 61;
	public static final int RAP_KAS_MODE = 62;
	public static final int SHOW_CENA_ZAKUPU = 63;
	public static final int CHECK_OPAKOWANIE = 64;
	public static final int SELL_STOP_WARN_LEVEL = 65;
	public static final int TRYB_OBSLUGI_GPS = 66;
	public static final int POSNET_ZW_Z = 67;
	public static final int DOM_ILOSC	= 68;
	public static final int ALLOW_TERM_PLAT_OVER=69;
	public static final int ZADLUZENIE_ADD_NONDRUCKED_KP=70;
	public static final int WYDRUK_KDWT_DRUKUJ_PACZ_PAK = 71;
	public static final int LISTA_PLAT_INCLUDE_OWN_FV = 72;
	public static final int FAKTURA_FORMAT_NUMERU = 73;
	public static final int FAKTURA_PRINT_UWAGI = 74;
	public static final int GEN_MM_DO_VM = 75;
	public static final int ALLOW_NARZUT = 76;
	public static final int FORMULKA_NA_TERMIN_TEKST = 77;
	public static final int DRUKOWANIE_PANZER_KDWT_NAG_OBOK = 78;
	public static final int FLAGA_DOBRA_MARZA_OZNACZA_POKAZ_GRUPY = 79;
	public static final int ALLOW_UNDER_STOCK = 80;
	public static final int PROMO_ALLOW_UNDERZAK = 81;
	public static final int ZADLUZENIE_OVER_ACTION_SPRZEDAZ = 82;
	public static final int KDWT_TOWAR_UPUST_FORCE_0 = 83;
	public static final int SPRAWDZ_CZY_UPUST_OD_CPRODUC_CENAA = 84;
	public static final int UPUST_MODE_2_ZAPYTAJ_ILE = 85;
	public static final int FORCE_KILOMETROWKA = 86;
	public static final int TERMIN_PLAT_OD_TERM_DOST = 87;
	public static final int DOMYSLNY_TER_DOSTAWY_JUTRO_PO_GODZ = 88;	
	public static final int WIZYTA_POZWOL_ZMIENIC_DATE_I_GODZ = 89;
	public static final int DRUKOWANIE_PREFIKS_SPACJE_Z_PRZODU = 90;
	public static final int FAKTURA_PRINT_UWAGI_DO_DOK = 91;
	public static final int LISTA_PLATN_SORT_BY_TERMIN = 92;
	public static final int DRUKOWANIE_PANZER_ZESTAW_ZNAKOW = 93;
	public static final int RAS_USE_CONN_MANAGER = 94;
	public static final int ALLOW_NARZUT_POW_9999 = 95;
	public static final int DRUK_CENA_FROM_POZ_TOW = 96;
	
	public static final int USE_HIST_SPRZ_BUTTON = 97;	
	public static final int PRINT_PAP_IN_POCKET = 98;		
	public static final int TOWAR_LISTA_COLUMNS_MODE = 99;		
	public static final int TOWAR_OPCJA_MODE = 100;		
	public static final int TOWAR_LISTA_NAZWA_IGLOTEX = 101;
	public static final int DRUK_SECOND_ORYDUPKOP =  102;
	public static final int FORMULKA_NA_TERMIN_ALWAYS = 103;
	public static final int PRINT_FAK_RESTRICTIONS_LEVEL = 104;
	public static final int RAPKAS_FORMAT_NUMERU = 105; 
	public static final int RAP_FAKTERM_FORMAT = 106; 
	public static final int ALLOW_DUPLICATE_POZ = 107;
	public static final int WYDRUK_KDWT_DRUKUJ_EAN = 108;
	public static final int DRUKUJ_LISTE_PLATNOSCI_NA_FAKTURZE = 109;
	public static final int DRUKUJ_ZAPLACONO_NA_FAK_GOTOWKOWEJ = 110;  
	public static final int HP_HW6500_240x240 = 111; 
	public static final int DOSTEPNE_FORMY_PLATN = 112;   
	public static final int NAGLOWEK_WYDRUKU_GENEROWANY = 113; 
	public static final int HIST_SPRZ_BUTTON_ILE_DNI_WSTECZ = 114; 
	public static final int HIST_SPRZ_BUTTON_ILE_CEN = 115; 
	public static final int TRYB_SORTOWANIA_LISTY_TOWAROW = 116; 
	public static final int SHOW_FULL_DLUG_INFO = 117; 
	public static final int PROFILING = 118;
	public static final int WZPAR_SUMA = 119; 
	public static final int ZAWSZE_KASUJ_WZORZEC = 120;
	public static final int ILE_DNI_ZWLOKI_NA_ZALEGLEJ_FV = 121; 
	public static final int MAX_ILOSC_DNI_TERMINU_PLATNOSCI = 122;
	public static final int HTC_TOUCH_DIAMOND_PROBLEM = 123; 
	public static final int GET_OLDEST_DOC_INCLUDE_0 = 124; 
	public static final int WIZYTA_ONLY_TODAY = 125;
	public static final int KP_MULTI = 126; 
	public static final int SHOW_OVER_LIMIT_WHEN_0 = 127;
	public static final int KOREKTA_ZA_2_FV = 128; 
	public static final int KDWT_NR_WERSJI_AS_ZMIENIANO = 129; 
	public static final int PMT = 130;
	public static final int BEKAP_MODE = 131;
	/**
	 * Positions of the five VAT rate records. Their stored ints are thousandths, which are turned
	 * into fractions at the end of ReadDBConfig.
	 */
	public static final int VAT_RATE_0 = 132;
	public static final int VAT_RATE_1 = 133;
	public static final int VAT_RATE_2 = 134;
	public static final int VAT_RATE_4 = 135;
	public static final int VAT_RATE_5 = 136;
	
	public static final int MM_SERV_ADDRESS_PLACE = 137; 
	public static final int PREFS_SYSTEM_ON = 138; 
	
	public static final int WAR_PLATNOSCI_TAB_ON = 139; 
	public static final int USE_GAZETKA = 140;
	public static final int TOWAR_NAZWA_Z_ST_VAT = 141; 

	public static final int GRATISY_CHECK_WARUNEK = 142;
	public static final int KONTAKTY_LINE_FORMAT = 143;
	public static final int DOK_NAG_SHOW_UWAGI_KLIENTA = 144;
	public static final int POZ_LIST_GRATIS_SHOW_OPIS_IN_NAZWA = 145;
	public static final int USE_FAX4_AS_ZW_ONLY = 146; 
	public static final int MENU_ZW_ADD_DISABLED = 147; 
	public static final int GAZETKA_GRUPY_KLI = 148;
	public static final int DEBUG_MODE = 149;	
	
	public static final int MM_GET_FROM_INTERNET_MODE = 150;
	public static final int MM_GET_FROM_INTERNET_MODE_LAST_DIR_UP = 151;
	
	/**
	 * Length of DBConfigRec. setDBConfigRec fills positions from 0 upward in order, and
	 * ReadDBConfig loops over exactly this many records, so a position left unset would make that
	 * loop fail on a null element.
	 */
	public static final int DB_KONFIG_NUM=152;
	
	/**
	 * Positions in FileConfigRec. They match the order in setFileConfigRec and therefore the order
	 * of lines in alfas.ini.
	 */
	public static final int MOBILINK_ADDRESS=1;
	public static final int MOBILINK_LOCAL_ADDRESS = 2;
	public static final int REP_ID=0;
	public static final int FISCAL_PRINTER_TYPE = 8;
	public static final int PRINTER_TYPE = 7;
	/**
	 * Length of FileConfigRec, which is also the number of lines ReadFileConfig reads from the ini
	 * file.
	 */
	public static final int FILE_KONFIG_NUM  = 9;
	
	
	DBLib DBObj;
	
	/**
	 * Set in ReadDBConfig. It is true only when the ST_MAG_TR setting is non-zero and
	 * DBObj.ExistAnyMag() returns true.
	 */
	boolean useStMag;
	
	/**
	 * Document-group switches derived in ReadDBConfig from the bit mask for the current rep type.
	 * Bits 1, 2, 4, 8 and 16 feed typDokZamOn, typDokSprzOn, typDokMagOn, typDokKasaOn and
	 * typDokInneOn in that order, and allowKP4Dok comes from the matching ALLOW_KP_TO_DOK_
	 * setting.
	 */
	boolean typDokZamOn;
	boolean typDokSprzOn;
	boolean typDokMagOn;
	boolean typDokKasaOn;
	boolean typDokInneOn;
	boolean allowKP4Dok;
	
	/**
	 * Tells which value pair of a ConfigItemRec is meaningful: int records use defIntVal and
	 * intVal, and string records use defStringVal and stringVal.
	 */
	enum ConfigItemTypeT {CONFIG_ITEM_INT, CONFIG_ITEM_STRING };
	
	/**
	 * Set at the end of ReadDBConfig when the GAZETKA_GRUPY_KLI setting is exactly 1; it stays
	 * false until then.
	 */
	boolean gazetkaPerGrupyKli = false;
	
	/**
	 * One setting. sec and item name it in the database or the ini table, the def fields hold the
	 * fallback, and intVal or stringVal hold the value in use after loading. Until a Read method
	 * runs, intVal is 0 and stringVal is null, not the default.
	 */
	class ConfigItemRec {
		ConfigItemTypeT type;
		String sec;
		String item;
		String defStringVal;
		int defIntVal;
		
		String stringVal;
		int intVal;
		
		/**
		 * The overload chosen by the default's type fixes the record type, so a record built with
		 * an int default always reads as an int record.
		 */
		public ConfigItemRec(String _sec, String _item, int _def) {
			type = ConfigItemTypeT.CONFIG_ITEM_INT;
			sec = _sec;
			item = _item;
			defIntVal = _def;
		}
		public ConfigItemRec(String _sec, String _item, String _def) {
			type = ConfigItemTypeT.CONFIG_ITEM_STRING;
			sec = _sec;
			item = _item;
			defStringVal = _def;
		}
	};
	
	/**
	 * Both tables are allocated at full length here, and the constructor fills them before any
	 * reader can index them.
	 */
	ConfigItemRec   DBConfigRec[]   = new ConfigItemRec[DB_KONFIG_NUM];
	ConfigItemRec   FileConfigRec[] = new ConfigItemRec[FILE_KONFIG_NUM];

	/**
	 * Builds the record tables only. Values stay unloaded until ReadFileConfig and ReadDBConfig
	 * are called.
	 */
	Util_Glb_Konf() {
		setDBConfigRec();
		setFileConfigRec();
	}
		
	/**
	 * Appends records in a fixed order with a running index, so a record's position is its key;
	 * inserting one in the middle would shift every later constant. Every record here is an int
	 * setting with its default, for example DELAY_TIME defaults to 600 and the three TYPYDOK masks
	 * to 31.
	 */
	public void setDBConfigRec() {
		 int i = 0;
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "TOW_IND_LI", 0);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "TOW_NAZ_LI", 0);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "GET_ALL_TO", 1);

		 DBConfigRec[i++] = new ConfigItemRec("LIST", "CH_KO2NAME", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "UPUST_MODE", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "OK_MODE", 2);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DELAY_TIME", 600);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "SEC_LEVEL", -1);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "ST_MAG_TR", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "COPY_UK2UZ", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "ALLOW_UPUS", 1);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "POS_AT_POP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "USE_LD_BUT", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "UWAG_NAZ_K", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "SWW_JM_TOW", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "VAT_OD_SUM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "RED_UND_ST", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "RED_UND_ZA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "NO_ZAMOW", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_FV_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_PR_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_RA_DODA", 1);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_SP_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_DS_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_KP_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_KW_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_WZ_DODA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("MENU", "DI_PZ_DODA", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DO_TYP_DOK", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "OPIS_KOD_T", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "PRN_1_LINE", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "USUN_PO_DN", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "USE_CE_ABC", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "MAX_CENPOZ", 100000);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "USE_CEN_16", 0);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "HIDE_STANY", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "KP_ZAPLATA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "KP_SUFX_KP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "PR_FIX_CEN", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "DO_TYP_PLA", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "WARN_BTOFF", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "PH_TYPYDOK", 31);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "VS_TYPYDOK", 31);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DO_TYPYDOK", 31);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "PH_ALLOWKP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "VS_ALLOWKP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DO_ALLOWKP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DO_TYP_ZAM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "DO_TER_REL", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "HIDE_GRATS", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "ALLOW_WPCH", 1);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "SHOWJEDLOG", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "FAX_STATUS", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "LPOZ_SORTM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "LPOZSRT1KL", 3);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "WYD_LPSORT", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "USESZABLON", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PR_USEFORM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRPAN_TRYB", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRPAN_MWYS", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRPAN_T1_U", 1);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "IL_POPRZEC", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "R_KAS_MODE", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "SH_CENAZAK", 1);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "CHECK_PACK", 1); 
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "SEL_ST_LEV", 99); 
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "TRYB_GPS", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "POSNE_ZW_Z", 1);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "DOM_ILOSC", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "ALLOW_TP_O", 1);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "ZADL_ADDKP", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "KDWTPACPAK", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "PLATINCOWN", 0);
		 
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "FV_NR_FORM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "FV_PRN_UWA", 1);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "GENMM_DOVM", 0);
		 DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "ALLOWNARZU", 1);
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "FORMUL_TER", 0);
		 
		 DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "DRUKN_OBOK", 0);
		 DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "FL_MAR_LOD", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "ALLOW_UNST", 1);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "PRO_AL_UNZ", 0);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "ZADL_FV_AC", 2);
		 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "KDWTTOWUP0", 0);
		 DBConfigRec[i++] = new ConfigItemRec("CENA", "CHECKUPROD", 0);
	     DBConfigRec[i++] = new ConfigItemRec("CENA", "UPM2_ASKUP", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "FORCEKILOM", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "TPLAODDOST", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "TEREALJPOG", 0);
	     DBConfigRec[i++] = new ConfigItemRec("TRASOWKA", "ALLOWZMDGO", 1);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "PREFIXSPAC", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "FVPRNUWDOK", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "LPLATSORTM", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "DPANZPOLZN", 0);
	     DBConfigRec[i++] = new ConfigItemRec("SYSTEM", "RASCONNMAN", 0);
	     DBConfigRec[i++] = new ConfigItemRec("CENNIK", "NARZUT9999", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "CENAPOZTOW", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "HISTSPRZJM", 1);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRINT_PAP", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "TOWLISCOLS", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "TOWOPCMODE", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "TOWLINIGLO", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "PANZ_D2ODC", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "FORMUTEALL", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "PRNFVRESTR", 0);  
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "RK_NR_FORM", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "RAPFT_TRYB", 1);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "ALLOWDUPOZ", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "PRINT__EAN", 0);    
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRNLISPLAT", 1);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "PRNZAPLGOT", 1);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "HPHW6500", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "FORMYPLATN", 0);  
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "GENNAGWYDR", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "HISTSPRLDN", 30);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "HISTSPRLCE", 3);
	     DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "LTOW_TSORT", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "FULLDLGINF", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "PROFILING", 1);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "WZPARSUMA", 1);
	     DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "ZAWSZKASWZ", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "DNI_ZAL_FV", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "MAX_TER_PL", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "HTCTDIAMON", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "GETOLDINC0", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "WIZONLYTOD", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "KPMULTI", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "SHOVERLIM0", 0);
	     DBConfigRec[i++] = new ConfigItemRec("DRUKOWANIE", "KOR__ZA2FV", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "FARMPOLC01", 1);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "WERSJA_PMT", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "BEKAP_MODE", 0);
	     // VAT defaults in thousandths: 230 becomes 0.23 and 80 becomes 0.08 in ReadDBConfig.
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "STAWKAVAT0", 230);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "STAWKAVAT1", 80);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "STAWKAVAT2", 50);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "STAWKAVAT4", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "STAWKAVAT5", 120);
	     
	     DBConfigRec[i++] = new ConfigItemRec("MM", "HTTP_ADRES", 0);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "USTAWSYSON", 0);
	     
	     DBConfigRec[i++] = new ConfigItemRec("DOKUMENT", "WARPLTABON", 1); 	   
	     DBConfigRec[i++] = new ConfigItemRec("CENNIK", "USEGAZETKA", 0);	      
	     DBConfigRec[i++] = new ConfigItemRec("WYB_TOWARU", "ADD_ST_VAT", 1);
	     DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "GRATCHKWAR", 0); 		
	 	 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "KONTLINEFO", 1); 	
	 	 DBConfigRec[i++] = new ConfigItemRec("DOK_NAG", "SHOW_KLIUW", 0); 	
	 	 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "SHOWOPGRAT", 1); 
	 	 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "FAX4ZWONLY", 0);  	  
	 	 DBConfigRec[i++] = new ConfigItemRec("MENU", "NO_ZAM_ZW", 0);
	 	 DBConfigRec[i++] = new ConfigItemRec("CENNIK", "GAZUSEKGRP", 0);
	 	 DBConfigRec[i++] = new ConfigItemRec("PROGRAM", "DEBUG_MODE", 1);
	 	 
	 	 DBConfigRec[i++] = new ConfigItemRec("MM", "MM_INTMODE", 0);
	 	 DBConfigRec[i++] = new ConfigItemRec("MM", "MM_INTM_UP", 1);
	}
		

	 /**
	  * Builds the nine ini-file records; their order is the line order expected in alfas.ini, with
	  * the rep id on the first line. The rep id and both printer types are int records, and the
	  * rest are strings.
	  */
	 public void setFileConfigRec() {
		 int i = 0;
		 FileConfigRec[i++] = new ConfigItemRec("REP", "REP_ID", 0); 
		 FileConfigRec[i++] = new ConfigItemRec("SYN", "MOBILINK_ADDRESS", 
				              "host=localhost;port=9999");
		 
		 FileConfigRec[i++] = new ConfigItemRec("SYN", "MOBILINK_LOCAL_ADDRESS",
				  "host=localhost;port=9999");
		 
		 FileConfigRec[i++] = new ConfigItemRec("RAS", "RAS_ENTRY", "AlfaS"); 
		 FileConfigRec[i++] = new ConfigItemRec("RAS", "RAS_USER", "gosc");
		 FileConfigRec[i++] = new ConfigItemRec("RAS", "RAS_PWD", "<RAS_PASSWORD>");
		 
		 FileConfigRec[i++] = new ConfigItemRec("DATABASE", "DATABASE_PARMS", "0"); 
		 FileConfigRec[i++] = new ConfigItemRec("REP", "PRINTER_TYPE", 0);
		 FileConfigRec[i++] = new ConfigItemRec("REP", "FISCAL_PRINTER_TYPE", 0);
		 
	}

	/**
	 * Returns the loaded int of a database setting, or -1 if the record is not int-typed. klucz
	 * must be one of the DB constants, because an index outside 0..DB_KONFIG_NUM-1 throws
	 * ArrayIndexOutOfBoundsException. Before ReadDBConfig has run it returns 0, not the default.
	 */
	public int ReadDBConfigInt(int klucz) {
		int ret;
		if (AlfaS.gi().uGlb.uKonf.DBConfigRec[klucz].type == ConfigItemTypeT.CONFIG_ITEM_INT) {
			ret = AlfaS.gi().uGlb.uKonf.DBConfigRec[klucz].intVal;
		} else {
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * Same lookup on the file table. It gives -1 for string records, such as MOBILINK_ADDRESS, and
	 * 0 before ReadFileConfig has run.
	 */
	public int ReadFileConfigInt(int klucz) {
		int ret;
		if (AlfaS.gi().uGlb.uKonf.FileConfigRec[klucz].type == ConfigItemTypeT.CONFIG_ITEM_INT) {
			ret = AlfaS.gi().uGlb.uKonf.FileConfigRec[klucz].intVal;
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Returns the string value of a file setting, or "???" when the record holds an int, such as
	 * REP_ID. It returns null before ReadFileConfig runs, or when the ini file had fewer lines
	 * than records.
	 */
	public String ReadFileConfigString(int klucz) {
		String ret; 
		if (AlfaS.gi().uGlb.uKonf.FileConfigRec[klucz].type == ConfigItemTypeT.CONFIG_ITEM_STRING) {
			ret = AlfaS.gi().uGlb.uKonf.FileConfigRec[klucz].stringVal;
		} else {
			ret = "???";
		}
		return ret;
	}
	
	/**
	 * Path of the ini file chosen by ReadFileConfig. When no candidate exists, it is left as the
	 * last path tried.
	 */
	String alfasIniFileName;
	
	
	/**
	 * Loads every int record from the database, using its default whenever DBObj.ReadDBConfigInt
	 * returns non-zero. It then derives global flags, the warehouse switch, the rep type, the
	 * document switches and the VAT rates from the loaded values, and returns 0. AlfaS.gi().DBObj
	 * must be usable, since both the settings and the rep record are read from it.
	 */
	public	int ReadDBConfig(){
		// res is reused across iterations; its value counts only when the call reports 0.
		intObj res = new intObj();
		for (int i=0; i<DB_KONFIG_NUM; i++) {
			switch (AlfaS.gi().uGlb.uKonf.DBConfigRec[i].type) {
			case CONFIG_ITEM_INT:
				// If DELAY_TIME cannot be read, the call returns non-zero and intVal becomes the
				// default 600.
				if (AlfaS.gi().DBObj.ReadDBConfigInt(
						AlfaS.gi().uGlb.uKonf.DBConfigRec[i].sec,
						AlfaS.gi().uGlb.uKonf.DBConfigRec[i].item, res) == 0) {
					AlfaS.gi().uGlb.uKonf.DBConfigRec[i].intVal = res.get();
				} else {
					AlfaS.gi().uGlb.uKonf.DBConfigRec[i].intVal = AlfaS.gi().uGlb.uKonf.DBConfigRec[i].defIntVal;
				}
				break;
			case CONFIG_ITEM_STRING:
				// wpisy tekstowe nie są czytane z bazy
				break;
			}
		}
		
		// Flags compare against exactly 1, so a stored 2 reads as false; mode values are copied
		// unchanged.
		AlfaS.gi().uGlb.glb_useCennik16 = ReadDBConfigInt(USE_CENNIK_16)==1;
		AlfaS.gi().uGlb.glb_trybRapKas = ReadDBConfigInt(RAP_KAS_MODE);
		AlfaS.gi().uGlb.glb_PrintPanzerKDWT_upust = ReadDBConfigInt(DRUKOWANIE_PANZER_KDWT_PRINT_UPUST) == 1 ? true : false;
		AlfaS.gi().uGlb.glb_PrintPanzerKDWT_paczpak = ReadDBConfigInt(WYDRUK_KDWT_DRUKUJ_PACZ_PAK) == 1 ? true : false;
		AlfaS.gi().uGlb.glb_PrintPanzerKDWT_ean = ReadDBConfigInt(WYDRUK_KDWT_DRUKUJ_EAN) == 1 ? true : false;
		AlfaS.gi().uGlb.glb_upust_mode = ReadDBConfigInt(CENA_UPUST_MODE);
		AlfaS.gi().uGlb.glb_profile = ReadDBConfigInt(PROFILING) == 1; 
		AlfaS.gi().uGlb.glb_debug_mode = ReadDBConfigInt(DEBUG_MODE); 
		
		// A zero setting turns warehouse stock handling off without querying the database.
		if (ReadDBConfigInt(TRYB_OBSLUGI_STANOW_MAG) == 0) {
			useStMag = false;
		} else {
			useStMag = AlfaS.gi().DBObj.ExistAnyMag();
		}
		
		// Reads the rep record for DBObj.idRep; its status selects which document-type mask
		// applies below.
		CRep cr = new CRep();
		cr.id = AlfaS.gi().DBObj.idRep; AlfaS.gi().DBObj.GetRep(cr);
		AlfaS.gi().uGlb.glb_typRepa = cr.status;
		
		// Status 1 uses the VS settings, 2 the DO settings, 99 turns everything off, and any other
		// status uses the PH settings. A switch matches cases regardless of order, so 99 still
		// reaches its own case even though it follows default.
		switch (AlfaS.gi().uGlb.glb_typRepa) {
			case 1:
			// Each bit is tested by masking. With the default 31 every mask is non-zero, while a
			// stored 5 leaves only bits 1 and 4, feeding typDokZamOn and typDokMagOn.
			typDokZamOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_VS].intVal & 1);
			typDokSprzOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_VS].intVal & 2);
			typDokMagOn =  Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_VS].intVal & 4); 
	 		typDokKasaOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_VS].intVal & 8);
			typDokInneOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_VS].intVal & 16);
			
			allowKP4Dok = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[ALLOW_KP_TO_DOK_VS].intVal);
		    break;

			case 2:
			typDokZamOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_DO].intVal & 1);
			typDokSprzOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_DO].intVal & 2);
			typDokMagOn =  Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_DO].intVal & 4); 
	 		typDokKasaOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_DO].intVal & 8);
			typDokInneOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_DO].intVal & 16);
			
			allowKP4Dok = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[ALLOW_KP_TO_DOK_DO].intVal);
		    break;

			default:	
				typDokZamOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_PH].intVal & 1);
				typDokSprzOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_PH].intVal & 2);
				typDokMagOn =  Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_PH].intVal & 4); 
			 	typDokKasaOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_PH].intVal & 8);
				typDokInneOn = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[TYPY_DOK_PH].intVal & 16);
				
				allowKP4Dok = Util.convertIntToBoolean(AlfaS.gi().uGlb.uKonf.DBConfigRec[ALLOW_KP_TO_DOK_PH].intVal);
			    break;

			case 99:
				typDokZamOn = false;
				typDokSprzOn = false;
				typDokMagOn = false;
			 	typDokKasaOn = false;
				typDokInneOn = false;
				
				allowKP4Dok = false;
			break;
				
		}

		// Rates are stored as thousandths: a stored 230 gives 230 / 1000.0 = 0.23. The cast to
		// double stops integer division from truncating the result to 0.
		AlfaS.gi().uGlb.glb_vat_0_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_0].intVal / 1000.0; 
		AlfaS.gi().uGlb.glb_vat_1_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_1].intVal / 1000.0; 
		AlfaS.gi().uGlb.glb_vat_2_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_2].intVal / 1000.0;
		AlfaS.gi().uGlb.glb_vat_4_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_4].intVal / 1000.0;
		AlfaS.gi().uGlb.glb_vat_5_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_5].intVal / 1000.0;
		AlfaS.gi().uGlb.glb_vat_5_rate = (double)AlfaS.gi().uGlb.uKonf.DBConfigRec[VAT_RATE_5].intVal / 1000.0;
		
		gazetkaPerGrupyKli = ReadDBConfigInt(GAZETKA_GRUPY_KLI) == 1;
		
	  return 0;
	}
	
	public int SetRegConfig() {
		
		return 0;
	}
	
	public int WriteVersionFiles(String wersja, String typ) {

		return 0;
	}
	
	public char GetDomFormaPlatLiterka() {
		
		return 'p';
	}
	
	/**
	 * Fills the file table. First every record gets its default, then the ini file is searched and
	 * read line by line, and finally the rep id, sync addresses, RAS entries and database path are
	 * written to the default SharedPreferences. It returns -1 only on a read or close error, which
	 * also skips the preferences step; a missing file still returns 0 with the defaults in place.
	 */
	public int ReadFileConfig(){
		// Najpierw wartości domyślne
		for (int i = 0; i<FILE_KONFIG_NUM; i++) {
			if (FileConfigRec[i].type == ConfigItemTypeT.CONFIG_ITEM_STRING) {
				FileConfigRec[i].stringVal = FileConfigRec[i].defStringVal;
			} else {
				FileConfigRec[i].intVal = FileConfigRec[i].defIntVal;
			}
		}
			
		// Candidates are tried in this order, and the first existing one wins. The instance suffix
		// goes before .ini, so instance 2 looks for alfas_2.ini in each directory.
		String AlfasIniLocatons[] = {"/data/data/pl.com.prirozo.alfas/alfas", "/sdcard/alfas", "/alfas"};
		FileReader f = null;
		try {		
			boolean found = false;
			alfasIniFileName=""; 
			for (int i=0; i<3; i++) {
				alfasIniFileName = AlfasIniLocatons[i] + GetInstanceNumberSufix()+".ini";
				File iniFile = new File(alfasIniFileName);
		    	if (iniFile.exists()) {
		    		found = true;
		    		break;
		    	}
			}    	
			// With no file found, this toast is shown and the throw jumps to the outer catch,
			// which shows a second toast; the defaults stay and preferences are still written.
			if (!found) {
				Util.displayToast("Nie odnaleziono alfas.ini - system pracuje na warto\u015bciach domy\u015blnych."); 
				throw new FileNotFoundException();
			}    	
		
		    f = new FileReader(alfasIniFileName);     
		
			if (f!=null) {
			    BufferedReader buffreader = new BufferedReader(f);
			    // Line n of the file feeds record n, so the file must list values in
			    // setFileConfigRec order. When the file runs out, readLine returns null:
			    // Integer.parseInt(null) throws NumberFormatException, so an int record keeps its
			    // default, while a string record is set to null.
			    for (int i = 0; i<FILE_KONFIG_NUM; i++) {
			    	try {
			    		String line = buffreader.readLine();
			    		if (FileConfigRec[i].type == ConfigItemTypeT.CONFIG_ITEM_INT) {
				    		try {
				    			int v = Integer.parseInt (line);
				    			FileConfigRec[i].intVal = v;
				    		} catch (NumberFormatException ex){
					    		// nie oprotestuje jesli sie nie udalo, dostaniemy defa
				    		}
			    		} else {
			    			// Writes through the global instance, which is the same table as
			    			// FileConfigRec only when this object is AlfaS.gi().uGlb.uKonf.
			    			AlfaS.gi().uGlb.uKonf.FileConfigRec[i].stringVal = line;
			    		}
			    	} catch (IOException ex) {
			    		Util.displayToast(ex.getMessage());
			    		try { f.close(); } catch (IOException ex2) {}
			    		return -1;
			    	}
			    }
			}
		
			// A close failure also returns -1 and skips the preferences, even though every record
			// was read.
			try {
				f.close();
			} catch (IOException ex) {
				Util.displayToast(ex.getMessage());
	    		return -1;
			}
		} catch (FileNotFoundException ex) {
	    	AlfaS.gi().util.displayToast("Brak pliku alfas.ini");
		}	
	    
	    
	    // Trzeba utworzyć następujące wpisy w DefaultSharedPrefs
	    try {  	    
		    // Copies the file settings into the default SharedPreferences as strings under
		    // AlfasIni.* keys. The rep id is converted with Integer.toString, and index 4 is the
		    // RAS_USER record. Any exception here is swallowed, so a failure before commit leaves
		    // the previously stored values.
		    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlfaS.ctx);
			SharedPreferences.Editor spe = sp.edit();
			
			spe.putString("AlfasIni.id", Integer.toString(AlfaS.gi().uGlb.uKonf.FileConfigRec[REP_ID].intVal));
			spe.putString("AlfasIni.synch_zdalna", AlfaS.gi().uGlb.uKonf.FileConfigRec[MOBILINK_ADDRESS].stringVal);
			spe.putString("AlfasIni.synch_lokalna", AlfaS.gi().uGlb.uKonf.FileConfigRec[MOBILINK_LOCAL_ADDRESS].stringVal);
			spe.putString("AlfasIni.synch_zdalna_par1", AlfaS.gi().uGlb.uKonf.FileConfigRec[4].stringVal);
			spe.putString("AlfasIni.synch_zdalna_par2", AlfaS.gi().uGlb.uKonf.FileConfigRec[RAS_PASSWORD].stringVal);
			spe.putString("AlfasIni.db_path", AlfaS.gi().uGlb.uKonf.FileConfigRec[DATABASE_PARMS].stringVal);
			spe.commit();
	    } catch (Exception ex) {
	    } 
		return 0;
	}

	// Rozbiera wpis w postaci "host=...;port=..."
	public static int GetAlfaSIniPortAndHost(String line, stringObj host, intObj port) {
		String sPort;
		int _port = 2439;
		int p,k;
		
		// With no '=' at all, p is -1 and the host starts at index 0.
		p = line.indexOf('=');
		k = line.indexOf(';', p);
		if (k < 0) k = line.length();	// no ";port=...": the default port stays
		
		host.set(line.substring(p+1, k));
		// When k is the line length, no '=' is found and p is -1, so sPort becomes the whole line,
		// parsing fails and 2439 is kept.
		p = line.indexOf('=', k);
		
		sPort = line.substring(p+1);
		
		try {
			_port = Integer.parseInt(sPort);
		} catch (NumberFormatException ex) {
			// przyjmujemy domyślny
		}
		port.set(_port);
		
		return 0;
	}
	
	/**
	 * Empty for instance 0, otherwise an underscore and the number, so instance 3 gives "_3" and
	 * each instance reads its own ini file.
	 */
	public String GetInstanceNumberSufix() {
		return  AlfaS.nrInstancji == 0 ? "" : "_" + Integer.toString(AlfaS.nrInstancji);
	}
}

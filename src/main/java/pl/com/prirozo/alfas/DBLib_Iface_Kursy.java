/*
 * Declares CKurs lookups, a sortable list, and GetDomKursId keyed by idSam and dzien.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_Kursy {
	int GetKurs(CKurs kurs);
	int OpenLKurs(int sortowanie);
	int GetNextLKurs(CKurs kurs);
	int CloseLKurs(CKurs kurs);
	int GetDomKursId(int idSam, int dzien);
}

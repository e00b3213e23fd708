/*
 * Declares file download listing and file info queries filled through holder objects, plus
 * GetMMAdres, which returns a String for an index.
 */
package pl.com.prirozo.alfas;

interface DBLib_Iface_MultiMedia {	
	public int FileDownloadListOpen();
	public int FileDownloadListGetNext(intObj idFile, stringObj filePathKey, intObj fileSize );
	public int ASFileInfoGet(int idLokFile, stringObj plik, intObj rozmiar );
	public String GetMMAdres( int adresIdx );
}

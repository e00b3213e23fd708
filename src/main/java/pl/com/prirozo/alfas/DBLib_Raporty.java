/*
 * Builds a per-category sales report for the current rep over a date range through a cursor kept
 * in psLRap and rsLRap. OpenLRapSprzedazAllGBK runs the query. Each NextLRapSprzedazAllGBK call
 * then fills kat and ile from one row.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.Date;

class DBLib_Raporty implements DBLib_Iface_Raporty {
    DBLib DBObj;

    private PreparedStatement psLRap;
    private ResultSet rsLRap;

    /*-------------------------------------------------------------------------+
     | Konstruktor...
     +-------------------------------------------------------------------------*/
    DBLib_Raporty( DBLib _DBObj ) {
        DBObj = _DBObj;
    }

    /**
     * Sprzedaz wszystkich firm GBK
     * @param dataOd
     * @param dataDo
     * @return
     */
    @Override
    public int OpenLRapSprzedazAllGBK( Date dataOd, Date dataDo ) {
        // Each category's total is quantity times price less the amount discount, e.g. 3 × (10 −
        // 2) = 24. The range covers whole days, from dataOd at 00:00:00 to dataDo at 23:59:59.
        // Only the listed document types count.
        String sql = " SELECT TK.nazwa, sum( ZP.ilosc * ( ZP.cena - ZP.upust_kwotowy ) ) AS ile " +
            " FROM Towar_Kategoria TK, Towar T, Dokument_Naglowek ZN, Dokument_Pozycja ZP " +
            " WHERE TK.id = T.id_kategorii AND T.id = ZP.id_towaru AND ZN.id = ZP.id_dokumentu " +
            " AND ZN.id_rep = ZP.id_rep" +
            "\tAND ZN.id_rep = " + DBObj.sIdRep + 
            " AND ZN.data_wystawienia BETWEEN '" + Util.DateFormat( dataOd, "yyyy/MM/dd" ) + " 00:00:00' AND '" + Util.DateFormat( dataDo, "yyyy/MM/dd" ) + " 23:59:59' " +
            " AND ZN.typ_dokumentu in ( 'ZA', 'ZP', 'ZF', 'ZW', 'FV', 'RK', 'PR', 'PF', 'WZ' ) "+
            " GROUP BY TK.nazwa ";

        try {
            psLRap = DBObj._conn.prepareStatement( sql );
            rsLRap = psLRap.executeQuery(); 
        } catch ( ULjException e ) {
            // A failed prepare or query closes the statement, so no half-open cursor stays in
            // psLRap.
            try { if ( psLRap != null ) psLRap.close(); } catch ( ULjException e1 ) {}
            return DBLib.SQLStdExceptionAction( e );
        }
        
        return 0;
    }

    /**
     * Read rows until 100 (or an error) is returned. That call is what closes the cursor, since
     * there is no separate close method.
     */
    @Override
    public int NextLRapSprzedazAllGBK( stringObj kat, doubleObj ile ) {
        try {
            if ( rsLRap.next() ) {
                kat.set( Util.b2S(rsLRap.getBytes( 1 )) );
                ile.set( rsLRap.getDouble( 2 ) );                    
            } else {
                rsLRap.close();
                psLRap.close();
                return 100;
            }
        } catch ( ULjException e ) {
            // On a read error both objects are closed as well, so the cursor ends on either an
            // error or 100.
            try { rsLRap.close(); psLRap.close(); } catch ( ULjException e1 ) {}
            return DBLib.SQLStdExceptionAction( e );
        }
        
        return 0;
    }


}

/*
 * Reads promotions and promotion gift lines from the local UltraLite database into CPromocja and
 * CPozycja objects, and returns 0 on success, 100 when no row matches, or the code from
 * DBLib.SQLStdExceptionAction on a database error. GetPromo loads one promotion header with its
 * gift product's name, then its positions. OpenLPromo, GetNextLPromo and CloseLPromo form a cursor
 * over currently active promotions held in the psLPromo and rsLPromo fields.
 * dbBuildJareksPromoListForTowar reuses those same two fields, so calling it while a list is open
 * replaces that list's cursor. CheckIfGratExist looks up an existing document line.
 */
package pl.com.prirozo.alfas;

import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.ULjException;

import java.util.TreeSet;
import java.util.Vector;

class DBLib_Promocje implements DBLib_Iface_Promocje {
    DBLib DBObj;

    /**
     * Shared cursor for the promotion list; both fields are set to null whenever the cursor is
     * closed, which is what CloseLPromo checks.
     */
    private PreparedStatement psLPromo;
    private ResultSet rsLPromo;

    /*-------------------------------------------------------------------------+
     | Konstruktor...
     +-------------------------------------------------------------------------*/
    DBLib_Promocje( DBLib _DBObj ) {
        DBObj = _DBObj;
    }

    /**
     * Pobiera info o promocji
     * @param _cprom
     * @return
     */
    @Override
    public int GetPromo( CPromocja _cprom ) {
        try {
            // isnull gives open-ended promotions the bounds 2001-01-01 and 2100-12-31 and a 'p'
            // type. Because of the inner join with Towar on id_gratisu, a promotion whose gift
            // product has no Towar row yields no result and the method returns 100.
            String sql = "SELECT P.nazwa,isnull( P.data_od, YMD(2001,1,1) ), isnull( P.data_do, YMD(2100,12,31) ),isnull(P.regulamin,''),P.id_kateg, P.id_tow,P.id_grp,P.typ_promo_towkatgrp,isnull( P.typ_promo_sztwar, 'p' ),P.prog_szt, P.prog_war,P.id_gratisu,P.ile, T.nazwa FROM Promocja P, Towar T WHERE P.id_gratisu = T.id AND P.id = " + Integer.toString( _cprom.id );
            PreparedStatement ps = DBObj._conn.prepareStatement( sql );
            ResultSet rs = ps.executeQuery();
            if ( rs.next() ) {
                _cprom.nazwa = Util.b2S(rs.getBytes( 1 ));
                _cprom.dataOd = rs.getDate( 2 );
                _cprom.dataDo = rs.getDate( 3 );
                _cprom.opis = Util.b2S(rs.getBytes( 4 ));
                // Columns are read by position in the SELECT list, so reordering the query means
                // renumbering these getters.
                _cprom.progSzt = rs.getInt( 10 );
                _cprom.idTow = rs.getInt( 6 );
                _cprom.idKat = rs.getInt( 5 );
                _cprom.idGrp = rs.getInt( 7 );
                _cprom.idGratisu = rs.getInt( 12 );
                _cprom.ile = rs.getInt( 13 );
                _cprom.nazwaTow = Util.b2S(rs.getBytes( 14 ));
                // The isnull default in the query gives a null typ_promo_sztwar the value 'p', so
                // charAt(0) then yields 'p'.
                _cprom.typSztWar = Util.b2S(rs.getBytes( 9 )).charAt( 0 );
                // The header statement is closed before the positions query is prepared on the
                // same connection.
                ps.close();

                sql = "SELECT id_Promo, id_Promo_Poz, typ_Poz, id_Tow, id_Kat, id_Grp, ile, cena FROM Promocja_Poz PP WHERE PP.id_promo = " + Integer.toString( _cprom.id ) + " ORDER BY PP.id_promo_poz";
                PreparedStatement psPoz = DBObj._conn.prepareStatement( sql );
                ResultSet rsPoz = psPoz.executeQuery();

                // A fresh Vector on each call keeps repeated loads from piling up positions; a
                // promotion without positions ends with an empty list.
                _cprom.pozList = new Vector<CPromocjaPoz>();
                while ( rsPoz.next() ) {
                    CPromocjaPoz cpp = new CPromocjaPoz();
                    cpp.idPromo = _cprom.id;
                    cpp.idPromoPoz = rsPoz.getInt( 2 );
                    cpp.typPoz = Util.b2S(rsPoz.getBytes( 3 ));
                    cpp.idTow = rsPoz.getInt( 4 );
                    cpp.idKat = rsPoz.getInt( 5 );
                    cpp.idGrp = rsPoz.getInt( 6 );
                    cpp.ile = rsPoz.getDouble( 7 );
                    cpp.cena = rsPoz.getDouble( 8 );
                    _cprom.pozList.add( cpp );
                }

                rsPoz.close();
                psPoz.close();

            } else { 
                ps.close();
                return 100;
            }
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
          
        return 0;
    }

    /**
     * Otwieranie listy promocji aktywnych(?)...
     * @param _typ
     * @return
     */
    @Override
    public int OpenLPromo( int _typ ) {
        try {
            // The filter keeps only promotions with data_od strictly before today and data_do, or
            // 2100-12-31 when null, strictly after it. A promotion starting today is not listed,
            // and a null data_od makes the comparison unknown, which drops the row. Missing ids
            // and thresholds become -1, and a missing ile becomes 1.
            String sql = "SELECT P.id,P.nazwa,isnull( P.data_od, YMD(2001,1,1) ),isnull( P.data_do, YMD(2100,12,31) ),isnull( P.id_kateg, -1),isnull(P.regulamin,''),isnull(P.id_tow, -1),isnull(P.id_grp, -1),isnull(P.typ_promo_towkatgrp,'t'),isnull(P.typ_promo_sztwar,'s'),isnull(P.prog_szt, -1),isnull(P.prog_war, -1),P.id_gratisu,isnull(P.ile, 1), T.nazwa FROM Promocja P, Towar T WHERE P.id_gratisu = T.id AND P.data_od < today() AND isnull( P.data_do, YMD(2100,12,31) ) > today() ORDER BY P.nazwa";
            psLPromo = DBObj._conn.prepareStatement( sql );
            rsLPromo = psLPromo.executeQuery();
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
        return 0;
    }

    @Override
    public int GetNextLPromo( CPromocja _cprom ) {
        try {
            // Requires a successful OpenLPromo first. Only ids, name, thresholds, gift data and
            // the gift name are copied; dates are not.
            if ( rsLPromo.next() ) {
                _cprom.id = rsLPromo.getInt( 1 );
                _cprom.nazwa = Util.b2S(rsLPromo.getBytes( 2 ));
                _cprom.progSzt = rsLPromo.getInt( 11 );
                _cprom.idTow = rsLPromo.getInt( 7 );
                _cprom.idKat = rsLPromo.getInt( 5 );
                _cprom.idGrp = rsLPromo.getInt( 8 );
                _cprom.idGratisu = rsLPromo.getInt( 13 );
                _cprom.ile = rsLPromo.getInt( 14 );
                _cprom.nazwaTow = Util.b2S(rsLPromo.getBytes( 15 ));
            } else {
                // Reaching the end closes and clears the cursor, so a later CloseLPromo finds
                // nulls and does nothing.
                rsLPromo.close();
                rsLPromo = null;
                psLPromo.close();
                psLPromo = null;
                return 100;
            }
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
          
        return 0;
    }

    @Override
    public int CloseLPromo( CPromocja _cprom ) {
        try {
            // The null checks let CloseLPromo run after exhaustion, or twice, without touching
            // closed objects.
            if ( rsLPromo != null ) {
                rsLPromo.close();
                rsLPromo = null;
            }
            if ( psLPromo != null ) {
                psLPromo.close();
                psLPromo = null;
            }
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
          
        return 0;
    }

    /**
     * Zwraca liste aktualnych promocji obejmujacych dany towar.
     * @param idTow
     * @return
     */
    @Override
    public int dbBuildJareksPromoListForTowar( int idTow, TreeSet<CPromocja> cpList ) {
        try {
            // Yields one row per Promocja_Poz line for this product in an active promotion, so a
            // promotion listing the product twice gives two rows.
            String sql = "SELECT P.id, isnull(PP.ile, -1), PP.cena FROM Promocja P, Promocja_Poz PP WHERE P.id = PP.id_promo and PP.id_tow = " + Integer.toString( idTow ) + " AND P.data_od < today() AND isnull( P.data_do, YMD(2100,12,31) ) > today() ORDER BY P.nazwa";
            psLPromo = DBObj._conn.prepareStatement( sql );
            rsLPromo = psLPromo.executeQuery();
            while ( rsLPromo.next() ) {
                CPromocja cp = new CPromocja();
                cp.id = rsLPromo.getInt( 1 );
                // A promotion that GetPromo cannot load is left out.
                if ( GetPromo( cp ) != 0 )
                    continue;
                // Overwrites the progSzt loaded by GetPromo with the position's quantity,
                // truncated to int (2.5 gives 2; a missing ile gives -1), and takes the position
                // price as cenaPromo.
                cp.progSzt = (int)rsLPromo.getDouble( 2 );
                cp.cenaPromo = rsLPromo.getDouble( 3 );
                cpList.add( cp );
            }
            rsLPromo.close();
            rsLPromo = null;
            psLPromo.close();
            psLPromo = null;
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
          
        return 0;
    }

    @Override
    public int CheckIfGratExist( CPozycja cpoz ) {
        try {
            // Matches a line of this document, for this rep, with the same product and the same
            // gratis flag.
            String sql = "SELECT id, ilosc FROM DOKUMENT_POZYCJA WHERE id_rep = " + DBObj.sIdRep +
             "\tAND id_dokumentu = " + Integer.toString( cpoz.idDokumentu ) + 
             "\tAND gratis = " + Integer.toString( cpoz.gratis ) + 
             "\tAND id_towaru = " + Integer.toString( cpoz.idTowaru );

            PreparedStatement ps = DBObj._conn.prepareStatement( sql );
            ResultSet rs = ps.executeQuery();
            // Only the first matching row is used; its id and quantity are written back into cpoz
            // so the caller can update that line.
            if (rs.next()) {
                cpoz.id = rs.getInt( 1 );
                cpoz.ilosc =  rs.getDouble( 2 );
                ps.close();
            } else {
                ps.close();
                return 100;
            }
        } catch ( ULjException e ) {
            return DBLib.SQLStdExceptionAction( e );
        }
          
        return 0;
    }

}

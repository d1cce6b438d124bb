package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DataSyncLocalFavorite;

import java.util.List;

/**
 * DataSyncFavoriteDao over the DataSyncLocalFavorite table, keyed by shopId and retailerId.
 */
public final class DataSyncLocalFavoriteDaoImpl extends RoomDaoSupport<DataSyncLocalFavorite> implements DataSyncFavoriteDao {
    public DataSyncLocalFavoriteDaoImpl(RoomDatabase __db) {
        super(__db,
                "INSERT OR REPLACE INTO `DataSyncLocalFavorite` (`shopId`,`retailerId`) VALUES (?,?)", DataSyncLocalFavoriteDaoImpl::bindRow,
                "DELETE FROM `DataSyncLocalFavorite` WHERE `shopId` = ? AND `retailerId` = ?", DataSyncLocalFavoriteDaoImpl::bindRow,
                "UPDATE OR ABORT `DataSyncLocalFavorite` SET `shopId` = ?,`retailerId` = ? WHERE `shopId` = ? AND `retailerId` = ?",
                (stmt, value) -> {
                    bindRow(stmt, value);
                    stmt.bindString(3, value.getShopId());
                    stmt.bindString(4, value.getRetailerId());
                });
    }

    private static void bindRow(SupportSQLiteStatement stmt, DataSyncLocalFavorite value) {
        stmt.bindString(1, value.getShopId());
        stmt.bindString(2, value.getRetailerId());
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM DataSyncLocalFavorite");
    }

    @Override
    public List<DataSyncLocalFavorite> getAll() {
        return query("SELECT * FROM DataSyncLocalFavorite",
                cursor -> new DataSyncLocalFavorite(string(cursor, "shopId"), string(cursor, "retailerId")));
    }
}

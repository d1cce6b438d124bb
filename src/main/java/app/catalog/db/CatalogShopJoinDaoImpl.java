package app.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.CatalogShopJoin;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Room DAO for the links between catalogs and shops, keyed by the catalogId and shopId pair.
 */
public final class CatalogShopJoinDaoImpl implements CatalogShopJoinDao {
  private final RoomDatabase __db;

  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<CatalogShopJoin> __insertionAdapterOfCatalogShopJoin;

  private final EntityDeletionOrUpdateAdapter<CatalogShopJoin> __deletionAdapterOfCatalogShopJoin;

  private final EntityDeletionOrUpdateAdapter<CatalogShopJoin> __updateAdapterOfCatalogShopJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStale;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllStale;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphanShops;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphanCatalogs;

  public CatalogShopJoinDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogShopJoin = new EntityInsertionAdapter<CatalogShopJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CatalogShopJoin` (`stale`,`shopId`,`catalogId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogShopJoin value) {
        stmt.bindLong(1, value.getStale() ? 1 : 0);
        bindBytes(stmt, 2, value.getShopId());
        bindBytes(stmt, 3, value.getCatalogId());
      }
    };
    this.__deletionAdapterOfCatalogShopJoin = new EntityDeletionOrUpdateAdapter<CatalogShopJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CatalogShopJoin` WHERE `catalogId` = ? AND `shopId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogShopJoin value) {
        bindBytes(stmt, 1, value.getCatalogId());
        bindBytes(stmt, 2, value.getShopId());
      }
    };
    this.__updateAdapterOfCatalogShopJoin = new EntityDeletionOrUpdateAdapter<CatalogShopJoin>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CatalogShopJoin` SET `stale` = ?,`shopId` = ?,`catalogId` = ? WHERE `catalogId` = ? AND `shopId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogShopJoin value) {
        stmt.bindLong(1, value.getStale() ? 1 : 0);
        bindBytes(stmt, 2, value.getShopId());
        bindBytes(stmt, 3, value.getCatalogId());
        bindBytes(stmt, 4, value.getCatalogId());
        bindBytes(stmt, 5, value.getShopId());
      }
    };
    this.__preparedStmtOfDeleteStale = statement(__db, "DELETE FROM CatalogShopJoin WHERE stale = 1");
    this.__preparedStmtOfMarkAllStale = statement(__db, "UPDATE CatalogShopJoin SET stale = 1");
    this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM CatalogShopJoin");
    this.__preparedStmtOfDeleteOrphanShops = statement(__db, "DELETE FROM CatalogShopJoin WHERE shopId NOT IN (SELECT id FROM ShopDb)");
    this.__preparedStmtOfDeleteOrphanCatalogs = statement(__db, "DELETE FROM CatalogShopJoin WHERE catalogId NOT IN (SELECT id FROM CatalogDb WHERE stale = 0)");
  }

  private static SharedSQLiteStatement statement(RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  private void bindBytes(SupportSQLiteStatement stmt, int index, ByteString value) {
    final byte[] _tmp = __binaryConverters.byteStringToBytes(value);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindBlob(index, _tmp);
    }
  }

  private void execute(SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final Iterable<CatalogShopJoin> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogShopJoin.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CatalogShopJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogShopJoin.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CatalogShopJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCatalogShopJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogShopJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCatalogShopJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStale() {
    execute(__preparedStmtOfDeleteStale);
  }

  @Override
  public void markAllStale() {
    execute(__preparedStmtOfMarkAllStale);
  }

  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteOrphanShops() {
    execute(__preparedStmtOfDeleteOrphanShops);
  }

  @Override
  public void deleteOrphanCatalogs() {
    execute(__preparedStmtOfDeleteOrphanCatalogs);
  }

  @Override
  public int countCatalogOffers() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM (SELECT * FROM CatalogDb catalog INNER JOIN CatalogOfferJoin catalog2offer ON catalog2offer.catalogId = catalog.id INNER JOIN OfferDb offer ON offer.id = catalog2offer.offerId LIMIT 1)", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ByteString> findActiveCatalogIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT catalogId FROM CatalogShopJoin WHERE stale = 0 AND shopId IN (SELECT id FROM ShopFavoriteDb) AND catalogId NOT IN (SELECT id FROM CatalogDb WHERE stale = 0)", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__binaryConverters.bytesToByteString(_cursor.isNull(0) ? null : _cursor.getBlob(0)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

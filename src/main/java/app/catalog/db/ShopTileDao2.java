/*
 * Stores ShopTileDb rows that place each shop, with its retailer, on an integer tile grid (tileX,
 * tileY), and answers which shop of each retailer lies on the tile closest to a given tile. Writes
 * run inside a transaction on the shared database, through the adapters built in the constructor
 * or through a shared statement acquired and released around the call. The nearest-shop query maps
 * the chosen tile rows back to full ShopDb rows and rebuilds them column by column through the
 * BLOB converter.
 */
package app.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.ShopDb;
import app.db.ShopTileDb;

import com.zennolix.android.data.room.BinaryConverters;
import com.zennolix.android.model.entity.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ShopTileDao2 implements ShopTileDao {
  private final RoomDatabase database;

  /**
   * Writes use INSERT OR REPLACE, so a row that conflicts on a unique constraint is replaced
   * rather than rejected.
   */
  private final EntityInsertionAdapter<ShopTileDb> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ShopTileDb> deleteAdapter;

  /**
   * The row is matched by shopId, and the same shopId is written back, so only retailerId and the
   * tile coordinates can change.
   */
  private final EntityDeletionOrUpdateAdapter<ShopTileDb> updateAdapter;

  private final BinaryConverters converter = new BinaryConverters();

  /**
   * Deletes tile rows whose shop is flagged stale = 1 in ShopDb. Tiles of shops with no ShopDb row
   * are not matched.
   */
  private final SharedSQLiteStatement clearStaleStatement;

  private final SharedSQLiteStatement clearAllStatement;

  public ShopTileDao2(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ShopTileDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ShopTileDb` (`shopId`,`retailerId`,`tileX`,`tileY`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopTileDb value) {
        final byte[] _tmp;
        // Parameters follow the SQL column list: 1 shopId, 2 retailerId, 3 tileX, 4 tileY.
        _tmp = converter.byteStringToBytes(value.getShopId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = converter.byteStringToBytes(value.getRetailerId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        // Tile coordinates are widened to long for binding. SQLite keeps them as integers.
        stmt.bindLong(3, value.getTileX());
        stmt.bindLong(4, value.getTileY());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShopTileDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ShopTileDb` WHERE `shopId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopTileDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getShopId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ShopTileDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ShopTileDb` SET `shopId` = ?,`retailerId` = ?,`tileX` = ?,`tileY` = ? WHERE `shopId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopTileDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getShopId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = converter.byteStringToBytes(value.getRetailerId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        stmt.bindLong(3, value.getTileX());
        stmt.bindLong(4, value.getTileY());
        // Parameter 5 is the WHERE key. It is the same shopId bound to parameter 1.
        final byte[] _tmp_2;
        _tmp_2 = converter.byteStringToBytes(value.getShopId());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_2);
        }
      }
    };
    this.clearStaleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShopTileDb WHERE shopId IN (SELECT id FROM ShopDb WHERE stale = 1)";
        return _query;
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShopTileDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<ShopTileDb> values) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch commits together. One failing row rolls back all of them.
      insertionAdapter.insert(values);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // For each retailer, picks the shop whose tile has the smallest squared distance to (x, y).
  @Override
  public List<ShopDb> findNearestShops(final int x, final int y) {
    // The innermost query lists each retailer once. For each one, a correlated subquery orders
    // that retailer's tiles by distance and keeps one shopId, and the outer query loads those ids
    // from ShopDb. For example, with x=10 and y=10 and a retailer with tiles (12,10) and (9,8),
    // the distances are 4 and 1+4=5, so the first shop wins. Equal distances have no defined
    // winner, and a chosen shopId missing from ShopDb gives no row.
    final String _sql = "SELECT * FROM ShopDb WHERE id IN (SELECT (SELECT shopId FROM ShopTileDb WHERE retailerId = selectRetailerId ORDER BY (tileX - ?) * (tileX - ?) + (tileY - ?) * (tileY - ?) ASC LIMIT 1) FROM (SELECT DISTINCT retailerId selectRetailerId FROM ShopTileDb))";
    // There are four placeholders because each squared term needs its coordinate twice: parameters
    // 1 and 2 take x, and 3 and 4 take y.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, x);
    _argIndex = 2;
    _statement.bindLong(_argIndex, x);
    _argIndex = 3;
    _statement.bindLong(_argIndex, y);
    _argIndex = 4;
    _statement.bindLong(_argIndex, y);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are resolved by name from SELECT * and throw if ShopDb lacks one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPosLat = CursorUtil.getColumnIndexOrThrow(_cursor, "posLat");
      final int _cursorIndexOfPosLng = CursorUtil.getColumnIndexOrThrow(_cursor, "posLng");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfTotalOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOffers");
      final int _cursorIndexOfLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "localityId");
      final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
      final int _cursorIndexOfOpenHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openHours");
      final int _cursorIndexOfStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
      // The list holds at most one shop per retailer present in ShopTileDb, and it is empty if the
      // table is empty.
      final List<ShopDb> _result = new ArrayList<ShopDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopDb _item;
        final ByteString _tmpId;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfId);
        }
        _tmpId = converter.bytesToByteString(_tmp);
        final ByteString _tmpRetailerId;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfRetailerId);
        }
        _tmpRetailerId = converter.bytesToByteString(_tmp_1);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final float _tmpPosLat;
        // posLat and posLng are read as floats with no NULL check.
        _tmpPosLat = _cursor.getFloat(_cursorIndexOfPosLat);
        final float _tmpPosLng;
        _tmpPosLng = _cursor.getFloat(_cursorIndexOfPosLng);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final long _tmpTotalOffers;
        _tmpTotalOffers = _cursor.getLong(_cursorIndexOfTotalOffers);
        final ByteString _tmpLocalityId;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalityId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfLocalityId);
        }
        _tmpLocalityId = converter.bytesToByteString(_tmp_2);
        final boolean _tmpIsTemporary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
        // A nonzero integer means true, the same rule as for stale.
        _tmpIsTemporary = _tmp_3 != 0;
        final List<Shop.OpenHours> _tmpOpenHours;
        final byte[] _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOpenHours)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getBlob(_cursorIndexOfOpenHours);
        }
        // The opening hours BLOB is decoded by the converter, and a NULL column passes null in.
        _tmpOpenHours = converter.openHoursBytesToList(_tmp_4);
        final boolean _tmpStale;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStale);
        _tmpStale = _tmp_5 != 0;
        // The argument order must match the ShopDb constructor. The two float positions would
        // silently swap if reordered.
        _item = new ShopDb(_tmpId,_tmpRetailerId,_tmpLocality,_tmpAddress,_tmpPosLat,_tmpPosLng,_tmpIconUrl,_tmpTotalOffers,_tmpLocalityId,_tmpIsTemporary,_tmpOpenHours,_tmpStale);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
    database.beginTransaction();
    try {
      // Empties the whole tile table. ShopDb rows are not touched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction so the shared statement is free for the next call even if
      // the delete threw.
      clearAllStatement.release(_stmt);
    }
  }

  public static List<Class<?>> getNoClasses() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ShopTileDb entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final ShopTileDb entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The delete matches shopId only, so retailerId and the tile values of the entity are
      // ignored.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final ShopTileDb entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // UPDATE OR ABORT: a constraint violation throws, and the transaction ends without being
      // marked successful, so it rolls back.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

/*
 * Stores favourite shops as (id, retailerId) rows in ShopFavoriteDb and uses each id to reach the
 * matching ShopDb row, whether to read shops, find favourites that no longer match a usable shop,
 * or clear the stale flag. Every write runs inside a transaction on the shared database and
 * commits only if its statement completes. Entity writes go through three adapters built once in
 * the constructor, and table-wide SQL goes through three shared statements that are acquired and
 * released around each call. Reads run one query and close the cursor and release the query in
 * finally. Every BLOB value passes through the single converter in both directions.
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
import app.db.ShopFavoriteDb;

import com.zennolix.android.data.room.BinaryConverters;
import com.zennolix.android.model.entity.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ShopFavoriteDao2 implements ShopFavoriteDao {
  /**
   * The one database that every adapter, shared statement and query in this DAO runs against; all
   * transactions begin and end on it.
   */
  private final RoomDatabase database;

  /**
   * Writes use INSERT OR REPLACE, so a row that breaks a uniqueness constraint replaces the
   * existing row instead of failing the insert.
   */
  private final EntityInsertionAdapter<ShopFavoriteDb> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ShopFavoriteDb> deleteAdapter;

  /**
   * Matches the row by the entity's own id and also writes that id back, so an update can change
   * retailerId but never moves a favourite to another id.
   */
  private final EntityDeletionOrUpdateAdapter<ShopFavoriteDb> updateAdapter;

  /**
   * Ids and retailer ids are ByteString values stored in BLOB columns. This converter maps them both
   * ways, and a null result is bound or read as SQL NULL.
   */
  private final BinaryConverters converter = new BinaryConverters();

  /**
   * Resets ShopDb.stale to 0 for every shop that has a favourite row, whatever its retailer.
   */
  private final SharedSQLiteStatement clearStaleStatement;

  private final SharedSQLiteStatement deleteFavoriteStatement;

  private final SharedSQLiteStatement clearFavoritesStatement;

  public ShopFavoriteDao2(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ShopFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ShopFavoriteDb` (`id`,`retailerId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopFavoriteDb value) {
        // Binding order must follow the column list in the SQL above: parameter 1 is id and
        // parameter 2 is retailerId.
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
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
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShopFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ShopFavoriteDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopFavoriteDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ShopFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as parameter 1 in SET and parameter 3 in WHERE. For example, an
        // entity (id A, retailer r2) turns row (A, r1) into (A, r2), and if no row has id A
        // nothing changes.
        return "UPDATE OR ABORT `ShopFavoriteDb` SET `id` = ?,`retailerId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopFavoriteDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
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
        // Parameter 3 is the WHERE key. It takes the same id as parameter 1, so the SET of id is a
        // no-op.
        final byte[] _tmp_2;
        _tmp_2 = converter.byteStringToBytes(value.getId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_2);
        }
      }
    };
    this.clearStaleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ShopDb SET stale = 0 WHERE id IN (SELECT id FROM ShopFavoriteDb)";
        return _query;
      }
    };
    this.deleteFavoriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShopFavoriteDb WHERE id = ?";
        return _query;
      }
    };
    this.clearFavoritesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShopFavoriteDb";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ShopFavoriteDb entity) {
    // Fails fast if the calling thread is inside a suspending (coroutine) transaction. This
    // blocking method must not run there.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      // If insert throws, setTransactionSuccessful is never reached, so endTransaction rolls back
      // and the exception still propagates.
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final Iterable<ShopFavoriteDb> values) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every value is written in one transaction. If any row fails, none of the batch is kept.
      insertionAdapter.insert(values);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ShopFavoriteDb> getAll() {
    final String _sql = "SELECT * FROM ShopFavoriteDb";
    // The second argument is the number of bind parameters. This query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The cursor is returned as is, without copying, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so a schema
      // change surfaces here and not as a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      // Sized from the row count, so an empty table yields an empty list, never null.
      final List<ShopFavoriteDb> _result = new ArrayList<ShopFavoriteDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopFavoriteDb _item;
        final ByteString _tmpId;
        final byte[] _tmp;
        // A NULL column becomes a null byte array, and the converter decides what that maps to.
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
        _item = new ShopFavoriteDb(_tmpId,_tmpRetailerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to Room's pool even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ByteString> findFavoriteRetailerIds() {
    // DISTINCT collapses retailers shared by several favourites. For example, rows (A, r1), (B,
    // r1), (C, r2) give [r1, r2], in no guaranteed order.
    final String _sql = "SELECT DISTINCT retailerId FROM ShopFavoriteDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ByteString _item;
        final byte[] _tmp;
        // The query selects a single column, so index 0 is read directly with no name lookup.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(0);
        }
        _item = converter.bytesToByteString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM ShopFavoriteDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row. The 0 fallback only covers a cursor that has no first
      // row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopDb> getFavoriteShops() {
    // The result holds only shops that have a favourite row. A favourite whose id has no ShopDb
    // row is left out, so this list can be shorter than getCount.
    final String _sql = "SELECT * FROM ShopDb WHERE id IN (SELECT id FROM ShopFavoriteDb)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
        // posLat and posLng are read with no NULL check, unlike the text and BLOB columns above.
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
        // Booleans are stored as integers. Any nonzero value reads as true.
        _tmpIsTemporary = _tmp_3 != 0;
        final List<Shop.OpenHours> _tmpOpenHours;
        final byte[] _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOpenHours)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getBlob(_cursorIndexOfOpenHours);
        }
        // openHours is a BLOB that the converter decodes into a list of opening hours, and a NULL
        // column passes null in.
        _tmpOpenHours = converter.openHoursBytesToList(_tmp_4);
        final boolean _tmpStale;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStale);
        _tmpStale = _tmp_5 != 0;
        // The argument order must match the ShopDb constructor. Swapping two values of the same
        // type, such as posLat and posLng, would still compile.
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
  public List<ByteString> findStaleFavoriteIds() {
    // Returns favourite ids that have no ShopDb row that is both permanent and fresh. A favourite
    // whose shop is missing, temporary (isTemporary 1) or stale (stale 1) is included.
    final String _sql = "SELECT id FROM ShopFavoriteDb WHERE id NOT IN (SELECT id FROM ShopDb WHERE isTemporary = 0 AND stale = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ByteString _item;
        final byte[] _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(0);
        }
        _item = converter.bytesToByteString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ByteString> findOrphanFavoriteIds() {
    // Like findStaleFavoriteIds but ignores the stale flag, so a favourite whose permanent shop is
    // only stale is not listed here. Every id returned here is also returned by
    // findStaleFavoriteIds.
    final String _sql = "SELECT id FROM ShopFavoriteDb WHERE id NOT IN (SELECT id FROM ShopDb WHERE isTemporary = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ByteString _item;
        final byte[] _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(0);
        }
        _item = converter.bytesToByteString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markFavoriteShopsFresh() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so it cannot be reused while still executing.
    final SupportSQLiteStatement _stmt = clearStaleStatement.acquire();
    database.beginTransaction();
    try {
      // The number of rows changed is discarded. Favourites whose id has no ShopDb row change
      // nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStaleStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final ByteString id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteFavoriteStatement.acquire();
    int _argIndex = 1;
    final byte[] _tmp;
    // The id goes through the same converter as the insert path, so the bytes match what was
    // stored.
    _tmp = converter.byteStringToBytes(id);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteFavoriteStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearFavoritesStatement.acquire();
    database.beginTransaction();
    try {
      // Deletes every favourite row. The ShopDb rows stay untouched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearFavoritesStatement.release(_stmt);
    }
  }

  public static List<Class<?>> getNoClasses() {
    // Returns the library's shared immutable empty list.
    return Collections.emptyList();
  }

  @Override
  public void delete(final ShopFavoriteDb entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter matches by id alone, so the entity's retailerId plays no part in which row is
      // deleted.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final ShopFavoriteDb entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // UPDATE OR ABORT: a constraint violation aborts the statement. The exception then skips
      // setTransactionSuccessful and the transaction rolls back.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

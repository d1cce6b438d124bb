/*
 * Manages RetailerFavoriteDb, a table that holds only retailer ids, and links it to RetailerDb and
 * ShopFavoriteDb through subqueries. Favorite ids are written and removed with single-column
 * statements. Reads return either the full RetailerDb rows of favored ids or the favored ids that
 * lack a fresh retailer row. markFavoriteRetailersFresh clears the stale flag of every retailer
 * favored directly or through a shop favorite, so RetailerDao2.deleteStale keeps those rows. Each
 * write runs in its own transaction, which rolls back if the statement throws.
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

import app.db.RetailerDb;
import app.db.RetailerFavoriteEntity;
import com.zennolix.android.data.room.BinaryConverters;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RetailerFavoriteDao2 implements RetailerFavoriteDao {
  private final RoomDatabase database;

  /**
   * Used by every bind and read here. A null array is bound as SQL NULL, and a NULL column reaches
   * it as null.
   */
  private final BinaryConverters converter = new BinaryConverters();

  /**
   * Writes only the id. INSERT OR REPLACE means adding an id that clashes on a unique key replaces
   * the row instead of throwing.
   */
  private final EntityInsertionAdapter<RetailerFavoriteEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<RetailerFavoriteEntity> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<RetailerFavoriteEntity> updateAdapter;

  /**
   * Writes RetailerDb, not the favorites table: it sets stale = 0 for retailers referenced by
   * either favorites table.
   */
  private final SharedSQLiteStatement resetStaleStatement;

  /**
   * Has one placeholder, which deleteById binds before each run.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteOrphanStatement;

  public RetailerFavoriteDao2(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<RetailerFavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RetailerFavoriteDb` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerFavoriteEntity value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RetailerFavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RetailerFavoriteDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerFavoriteEntity value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RetailerFavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // The table has no column besides id, so SET and WHERE both take that id.
        return "UPDATE OR ABORT `RetailerFavoriteDb` SET `id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerFavoriteEntity value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        // Slot 2 gets the same id as slot 1, so a matched row keeps its id unchanged.
        _tmp_1 = converter.byteStringToBytes(value.getId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
      }
    };
    this.resetStaleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // UNION merges both sources and drops duplicates. For example, favorites {A} and shop
        // favorites with retailerIds {A, B} set stale = 0 on rows A and B, while a row C keeps its
        // flag.
        final String _query = "UPDATE RetailerDb SET stale = 0 WHERE id IN (SELECT id FROM RetailerFavoriteDb UNION SELECT DISTINCT retailerId FROM ShopFavoriteDb)";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerFavoriteDb WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerFavoriteDb";
        return _query;
      }
    };
    this.deleteOrphanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerFavoriteDb WHERE id NOT IN (SELECT id FROM RetailerDb)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Iterable<RetailerFavoriteEntity> favorites) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction for the whole batch; if any insert throws, none of the batch is kept.
      insertAdapter.insert(favorites);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Clears only the favorites table; RetailerDb rows are untouched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(ByteString id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    final byte[] _tmp;
    // A null id binds NULL, and "id = NULL" matches no row, so nothing is deleted.
    _tmp = converter.byteStringToBytes(id);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindBlob(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void markFavoriteRetailersFresh() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = resetStaleStatement.acquire();
    database.beginTransaction();
    try {
      // Run between RetailerDao2.markAllStale and deleteStale, this keeps favored retailers from
      // being swept. Run before markAllStale, its effect is overwritten when every row is set back
      // to 1.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      resetStaleStatement.release(_stmt);
    }
  }

  @Override
  public List<RetailerDb> getAll() {
    // Favorite ids with no RetailerDb row are left out, and stale rows are still included. For
    // example, favorites {A, B} with only A in RetailerDb return one row.
    final String _sql = "SELECT * FROM RetailerDb WHERE id IN (SELECT id FROM RetailerFavoriteDb)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryColor");
      final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryColor");
      final int _cursorIndexOfTotalOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOffers");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
      final List<RetailerDb> _result = new ArrayList<RetailerDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetailerDb _item;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfId);
        }
        final ByteString _tmpId;
        _tmpId = converter.bytesToByteString(_tmp);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfTypeId);
        }
        final ByteString _tmpTypeId;
        _tmpTypeId = converter.bytesToByteString(_tmp_1);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpPrimaryColor;
        if (_cursor.isNull(_cursorIndexOfPrimaryColor)) {
          _tmpPrimaryColor = null;
        } else {
          _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
        }
        final String _tmpSecondaryColor;
        if (_cursor.isNull(_cursorIndexOfSecondaryColor)) {
          _tmpSecondaryColor = null;
        } else {
          _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
        }
        final long _tmpTotalOffers;
        _tmpTotalOffers = _cursor.getLong(_cursorIndexOfTotalOffers);
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final boolean _tmpStale;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStale);
        _tmpStale = _tmp_2 != 0;
        _item = new RetailerDb(_tmpId,_tmpTypeId,_tmpTitle,_tmpIconUrl,_tmpLogoUrl,_tmpPrimaryColor,_tmpSecondaryColor,_tmpTotalOffers,_tmpSlug,_tmpStale);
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
    final String _sql = "SELECT COUNT(*) FROM RetailerFavoriteDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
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
  public void insert(final RetailerFavoriteEntity favorite) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same replace-on-conflict rule as insertAll, for a single favorite.
      insertAdapter.insert(favorite);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ByteString> findMissingRetailerIds() {
    // Returns each favored id, direct or through a shop favorite, that has no RetailerDb row with
    // stale = 0. For example, sources {A, B} with A fresh and B stale give {B}. If any fresh
    // RetailerDb id is NULL, NOT IN matches nothing and the list is empty.
    final String _sql = "SELECT id FROM (SELECT id FROM RetailerFavoriteDb UNION SELECT DISTINCT retailerId FROM ShopFavoriteDb) WHERE id NOT IN (SELECT id FROM RetailerDb WHERE stale = 0)";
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
        // Index 0 is the only column of the outer select; a NULL id reaches the converter as null.
        _item = converter.bytesToByteString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final RetailerFavoriteEntity item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If no favorite has this id, nothing is deleted and no error is raised.
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final RetailerFavoriteEntity item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // With both slots bound to the same id, this changes no data; a missing id updates nothing.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

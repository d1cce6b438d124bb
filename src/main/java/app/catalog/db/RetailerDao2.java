/*
 * Persists retailer rows in the RetailerDb table through Room, converting ByteString ids to and
 * from blobs with one converter instance. Each write runs in a database transaction that commits
 * only if its statement finishes without throwing. Reads map each cursor row back into a
 * RetailerDb. The stale column supports a mark-and-sweep refresh: markAllStale flags every row,
 * markFresh or an insert with stale false clears the flag, and deleteStale then removes whatever
 * is still flagged. findFreshIds reports which of a given set of ids already have an unflagged
 * row.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.RetailerDb;
import com.zennolix.android.data.room.BinaryConverters;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RetailerDao2 implements RetailerDao {
  /**
   * The database every adapter and statement compiles against, and the owner of the transaction
   * each write method opens.
   */
  private final RoomDatabase database;

  /**
   * Used by every bind and every read in this class. A null array it returns is bound as SQL NULL,
   * and a NULL column reaches it as a null array.
   */
  private final BinaryConverters converter = new BinaryConverters();

  /**
   * Writes all ten columns with INSERT OR REPLACE, so a row that clashes on a unique key replaces
   * the existing row instead of failing the insert.
   */
  private final EntityInsertionAdapter<RetailerDb> insertAdapter;

  /**
   * Matches on id alone; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RetailerDb> deleteAdapter;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<RetailerDb> updateAdapter;

  /**
   * Reused across calls through acquire and release rather than compiled on each call; the same
   * holds for the two statements below.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Flags every row as stale, whatever its current value; this is the mark step that deleteStale
   * later sweeps.
   */
  private final SharedSQLiteStatement markAllStaleStatement;

  /**
   * Removes the rows whose stale flag was not cleared since markAllStale.
   */
  private final SharedSQLiteStatement deleteStaleStatement;

  public RetailerDao2(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<RetailerDb>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes 1 to 10 that bind fills below.
        return "INSERT OR REPLACE INTO `RetailerDb` (`id`,`typeId`,`title`,`iconUrl`,`logoUrl`,`primaryColor`,`secondaryColor`,`totalOffers`,`slug`,`stale`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerDb value) {
        final byte[] _tmp;
        // The id and typeId columns are stored as blobs. A null from the converter binds NULL
        // rather than an empty blob.
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = converter.byteStringToBytes(value.getTypeId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecondaryColor());
        }
        // totalOffers is a primitive long, so it is bound without a null check.
        stmt.bindLong(8, value.getTotalOffers());
        if (value.getSlug() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSlug());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so stale is stored as 1 or 0; getAll reads any nonzero value
        // back as true.
        _tmp_2 = value.getStale() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RetailerDb>(__db) {
      @Override
      public String createQuery() {
        // Only parameter 1 is bound, with the entity's id.
        return "DELETE FROM `RetailerDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RetailerDb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation cancels this statement and throws; update then
        // skips setTransactionSuccessful, so the whole transaction rolls back.
        return "UPDATE OR ABORT `RetailerDb` SET `id` = ?,`typeId` = ?,`title` = ?,`iconUrl` = ?,`logoUrl` = ?,`primaryColor` = ?,`secondaryColor` = ?,`totalOffers` = ?,`slug` = ?,`stale` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetailerDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = converter.byteStringToBytes(value.getTypeId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecondaryColor());
        }
        stmt.bindLong(8, value.getTotalOffers());
        if (value.getSlug() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSlug());
        }
        final int _tmp_2;
        _tmp_2 = value.getStale() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final byte[] _tmp_3;
        // The id is bound a second time into the WHERE slot 11. Slot 1 gets the same value, so the
        // row is found by its id and keeps it.
        _tmp_3 = converter.byteStringToBytes(value.getId());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, _tmp_3);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerDb";
        return _query;
      }
    };
    this.markAllStaleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RetailerDb SET stale = 1";
        return _query;
      }
    };
    this.deleteStaleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RetailerDb WHERE stale = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Iterable<RetailerDb> retailers) {
    // Room's check that this blocking call is not made from inside a suspending transaction; every
    // public method here starts with it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch shares one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, so no row from the batch is kept.
      insertAdapter.insert(retailers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteStale() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = deleteStaleStatement.acquire();
    database.beginTransaction();
    try {
      // Afterwards only rows with stale = 0 remain. A row that markAllStale flagged and that was
      // neither re-inserted nor passed to markFresh is gone.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStaleStatement.release(_stmt);
    }
  }

  @Override
  public void markAllStale() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markAllStaleStatement.acquire();
    database.beginTransaction();
    try {
      // Every row becomes 1, including favored retailers;
      // RetailerFavoriteDao2.markFavoriteRetailersFresh sets their flag back to 0.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markAllStaleStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // No WHERE clause, so every row is removed, stale or not.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<RetailerDb> getAll() {
    final String _sql = "SELECT * FROM RetailerDb";
    // The query takes no arguments. The pooled query object is released in finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the SELECT * column order
      // does not matter. A missing column throws instead of reading the wrong data.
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
      // Presized from the row count; an empty table yields an empty list, not null.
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
        // A NULL id column reaches the converter as a null array.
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
        // totalOffers is read without a null check, unlike the text columns.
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
        // For example, a stored 1 gives true and a stored 0 gives false.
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
  public List<ByteString> findFreshIds(List<? extends ByteString> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows flagged stale are excluded, so an id that exists but awaits a sweep is not returned.
    _stringBuilder.append("SELECT id FROM RetailerDb WHERE stale = 0 AND id IN (");
    final int _inputSize = ids.size();
    // For three ids the SQL becomes "... id IN (?,?,?)", and the loop below binds them at indexes
    // 1, 2 and 3 in iteration order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ByteString _item : ids) {
      final byte[] _tmp;
      _tmp = converter.byteStringToBytes(_item);
      if (_tmp == null) {
        // A null id binds NULL, which never equals any value under IN, so it adds nothing to the
        // result.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindBlob(_argIndex, _tmp);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Holds only the ids that have a fresh row. Its order follows SQLite's scan, not the order
      // of the input list.
      final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ByteString _item_1;
        final byte[] _tmp_1;
        // Index 0 is the only selected column, id.
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(0);
        }
        _item_1 = converter.bytesToByteString(_tmp_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markFresh(List<? extends ByteString> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE RetailerDb SET stale = 0 WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than shared, because the number of placeholders follows the
    // size of the list.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (ByteString _item : ids) {
      final byte[] _tmp;
      _tmp = converter.byteStringToBytes(_item);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, _tmp);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      // Clears stale on each listed id that has a row. Ids with no row are ignored without error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reports no dependency classes.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final RetailerDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same replace-on-conflict rule as insertAll, for a single row.
      insertAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final RetailerDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If no row has this id, nothing is deleted and no error is raised.
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final RetailerDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If no row has this id, nothing is updated and no error is raised.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

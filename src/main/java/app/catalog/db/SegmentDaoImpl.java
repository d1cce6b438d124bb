/*
 * Stores and loads SegmentDb objects in the SQLite table of the same name through a Room database.
 * The constructor builds one insertion adapter, two delete-or-update adapters and one shared
 * statement, and the public methods reuse them. Every write opens its own transaction and commits
 * only when no exception escapes, and getAll maps each cursor row back into a SegmentDb. Both id
 * and parentId go through the BinaryConverters instance as blobs, text columns bind NULL when
 * their value is null, and active is kept as an integer.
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

import app.db.SegmentDb;
import com.zennolix.android.data.room.BinaryConverters;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SegmentDaoImpl implements SegmentDao {
  // Every adapter and method runs against this one database, so all of them share its transaction
  // state.
  private final RoomDatabase database;

  // The same instance converts id and parentId to blobs in every bind and converts them back in
  // getAll.
  private final BinaryConverters converter = new BinaryConverters();

  // Serves both insert and insertAll; because of its REPLACE conflict clause, an item whose id
  // already has a row replaces that row.
  private final EntityInsertionAdapter<SegmentDb> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<SegmentDb> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<SegmentDb> updateAdapter;

  // The compiled statement is borrowed through acquire and must be returned through release on
  // every path.
  private final SharedSQLiteStatement deleteAllStatement;

  public SegmentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SegmentDb>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SegmentDb` (`id`,`parentId`,`title`,`iconUrl`,`level`,`orderNum`,`ageRating`,`slug`,`active`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        // parentId converts the same way as id; a null result becomes SQL NULL at position 2, so a
        // row can be stored without a parent id.
        _tmp_1 = converter.byteStringToBytes(value.getParentId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        // Each of title, iconUrl and slug binds NULL when absent and text otherwise, and getAll
        // reads a NULL column back as null.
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
        // level, orderNum and ageRating are bound as integers at positions 5 to 7; ageRating is
        // widened to long here and read back with getInt.
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getOrderNum());
        stmt.bindLong(7, value.getAgeRating());
        if (value.getSlug() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlug());
        }
        final int _tmp_2;
        // The boolean is stored as 1 or 0; getAll reads any nonzero value back as true.
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SegmentDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SegmentDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SegmentDb>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict throws, so update skips setTransactionSuccessful
        // and rolls back.
        return "UPDATE OR ABORT `SegmentDb` SET `id` = ?,`parentId` = ?,`title` = ?,`iconUrl` = ?,`level` = ?,`orderNum` = ?,`ageRating` = ?,`slug` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentDb value) {
        final byte[] _tmp;
        _tmp = converter.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = converter.byteStringToBytes(value.getParentId());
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
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getOrderNum());
        stmt.bindLong(7, value.getAgeRating());
        if (value.getSlug() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlug());
        }
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        // Positions 1 to 9 match the column order of the SET clause, and changing either list
        // without the other would put values in the wrong columns.
        stmt.bindLong(9, _tmp_2);
        // id again for the WHERE clause
        final byte[] _tmp_3;
        // The id is bound at both position 1 and position 10, so the key is written back unchanged
        // and the WHERE clause selects the row that already holds it.
        _tmp_3 = converter.byteStringToBytes(value.getId());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmp_3);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SegmentDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Iterable<SegmentDb> list) {
    // Rejects a call made from inside a suspending transaction before any work starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items are written in this one transaction, so a failure on any item rolls back those
      // already written; an empty iterable commits nothing.
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<SegmentDb> getAll() {
    final String _sql = "SELECT * FROM SegmentDb";
    // The pooled query takes zero bind arguments and is returned to the pool in finally, together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The two trailing arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // All nine column positions are looked up by name before the loop; a column missing from the
      // result throws instead of letting the loop read the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "ageRating");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<SegmentDb> _result = new ArrayList<SegmentDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SegmentDb _item;
        final ByteString _tmpId;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfId);
        }
        _tmpId = converter.bytesToByteString(_tmp);
        final ByteString _tmpParentId;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfParentId);
        }
        // A NULL parentId column reaches the converter as null, matching the way bind writes a
        // null conversion as NULL.
        _tmpParentId = converter.bytesToByteString(_tmp_1);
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
        final long _tmpLevel;
        _tmpLevel = _cursor.getLong(_cursorIndexOfLevel);
        final long _tmpOrderNum;
        _tmpOrderNum = _cursor.getLong(_cursorIndexOfOrderNum);
        final int _tmpAgeRating;
        // The value was bound as a long, but getInt reads it back as an int.
        _tmpAgeRating = _cursor.getInt(_cursorIndexOfAgeRating);
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final boolean _tmpActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_2 != 0;
        // The constructor arguments follow the same order as the insert columns: id, parentId,
        // title, iconUrl, level, orderNum, ageRating, slug, active.
        _item = new SegmentDb(_tmpId,_tmpParentId,_tmpTitle,_tmpIconUrl,_tmpLevel,_tmpOrderNum,_tmpAgeRating,_tmpSlug,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No extra type converters are required by this DAO.
  public static List<Class<?>> emptyClassList() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }

  @Override
  public void insert(final SegmentDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single item still gets its own transaction, so a failing write leaves the table as it
      // was.
      insertAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final SegmentDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by id alone and ignores the item's other fields; if no row matches, nothing is
      // deleted and no error is raised.
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final SegmentDb item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If no row has the item's id, the update changes nothing and raises no error; it does not
      // insert the item.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

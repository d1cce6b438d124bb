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

import app.db.CompilationDb;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Room DAO for the CompilationDb table, keyed by id.
 */
public final class CompilationDaoImpl implements CompilationDao {
  private final RoomDatabase __db;

  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<CompilationDb> __insertionAdapterOfCompilationDb;

  private final EntityDeletionOrUpdateAdapter<CompilationDb> __deletionAdapterOfCompilationDb;

  private final EntityDeletionOrUpdateAdapter<CompilationDb> __updateAdapterOfCompilationDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompilationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompilationDb = new EntityInsertionAdapter<CompilationDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CompilationDb` (`id`,`parentId`,`title`,`iconUrl`,`level`,`orderNum`,`ageRating`,`type`,`slug`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompilationDb value) {
        bindCompilation(stmt, value);
      }
    };
    this.__deletionAdapterOfCompilationDb = new EntityDeletionOrUpdateAdapter<CompilationDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CompilationDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompilationDb value) {
        bindBytes(stmt, 1, value.getId());
      }
    };
    this.__updateAdapterOfCompilationDb = new EntityDeletionOrUpdateAdapter<CompilationDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CompilationDb` SET `id` = ?,`parentId` = ?,`title` = ?,`iconUrl` = ?,`level` = ?,`orderNum` = ?,`ageRating` = ?,`type` = ?,`slug` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompilationDb value) {
        bindCompilation(stmt, value);
        bindBytes(stmt, 11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CompilationDb";
      }
    };
  }

  private void bindCompilation(SupportSQLiteStatement stmt, CompilationDb value) {
    bindBytes(stmt, 1, value.getId());
    bindBytes(stmt, 2, value.getParentId());
    bindText(stmt, 3, value.getTitle());
    bindText(stmt, 4, value.getIconUrl());
    stmt.bindLong(5, value.getLevel());
    stmt.bindLong(6, value.getOrderNum());
    stmt.bindLong(7, value.getAgeRating());
    bindText(stmt, 8, value.getType());
    bindText(stmt, 9, value.getSlug());
    stmt.bindLong(10, value.getActive() ? 1 : 0);
  }

  private void bindBytes(SupportSQLiteStatement stmt, int index, ByteString value) {
    final byte[] _tmp = __binaryConverters.byteStringToBytes(value);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindBlob(index, _tmp);
    }
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final Iterable<CompilationDb> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompilationDb.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CompilationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompilationDb.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CompilationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompilationDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CompilationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCompilationDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CompilationDb> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CompilationDb", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "ageRating");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final List<CompilationDb> _result = new ArrayList<CompilationDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ByteString _tmpId = __binaryConverters.bytesToByteString(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getBlob(_cursorIndexOfId));
        final ByteString _tmpParentId = __binaryConverters.bytesToByteString(
            _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getBlob(_cursorIndexOfParentId));
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIconUrl = _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl);
        final long _tmpLevel = _cursor.getLong(_cursorIndexOfLevel);
        final long _tmpOrderNum = _cursor.getLong(_cursorIndexOfOrderNum);
        final int _tmpAgeRating = _cursor.getInt(_cursorIndexOfAgeRating);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
        final boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
        _result.add(new CompilationDb(_tmpId, _tmpParentId, _tmpTitle, _tmpIconUrl, _tmpLevel, _tmpOrderNum, _tmpAgeRating, _tmpType, _tmpSlug, _tmpActive));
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

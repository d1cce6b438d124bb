/*
 * Stores, reads and removes favorite rows in the DataSyncFavoriteDb table, matching rows on the
 * pair of shopId and retailerId. The constructor builds one statement holder for each kind of
 * write: insert-or-replace, delete by key, update by key, and clear the table. Each write method
 * runs its statement inside a transaction that is committed only if the statement returns without
 * throwing. Reads use one full-table query and map each cursor row back into an entity. Every
 * method first asserts that it is not running inside a suspending transaction.
 */
package app.cart.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import local.db.DataSyncFavoriteDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSyncFavoriteDaoImpl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataSyncFavoriteDb> __insertionAdapterOfDataSyncFavoriteDb;

  private final EntityDeletionOrUpdateAdapter<DataSyncFavoriteDb> __deletionAdapterOfDataSyncFavoriteDb;

  private final EntityDeletionOrUpdateAdapter<DataSyncFavoriteDb> __updateAdapterOfDataSyncFavoriteDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DataSyncFavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSyncFavoriteDb = new EntityInsertionAdapter<DataSyncFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key or unique constraint be overwritten, so
        // inserting an existing favorite again refreshes its editTimestamp instead of failing.
        return "INSERT OR REPLACE INTO `DataSyncFavoriteDb` (`shopId`,`retailerId`,`editTimestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSyncFavoriteDb value) {
        // A null id is bound as SQL NULL through its own branch, because bindString is given only
        // non-null values here.
        if (value.getShopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShopId());
        }
        if (value.getRetailerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerId());
        }
        stmt.bindLong(3, value.getEditTimestamp());
      }
    };
    this.__deletionAdapterOfDataSyncFavoriteDb = new EntityDeletionOrUpdateAdapter<DataSyncFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // In SQL, `shopId = NULL` is never true, so an entity with a null id matches no row and
        // removes nothing.
        return "DELETE FROM `DataSyncFavoriteDb` WHERE `shopId` = ? AND `retailerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSyncFavoriteDb value) {
        if (value.getShopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShopId());
        }
        if (value.getRetailerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerId());
        }
      }
    };
    this.__updateAdapterOfDataSyncFavoriteDb = new EntityDeletionOrUpdateAdapter<DataSyncFavoriteDb>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 3 are the new values and 4 to 5 are the WHERE key, all read from the
        // same entity. The key columns are therefore rewritten with their own values, and only
        // editTimestamp really changes. OR ABORT makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `DataSyncFavoriteDb` SET `shopId` = ?,`retailerId` = ?,`editTimestamp` = ? WHERE `shopId` = ? AND `retailerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSyncFavoriteDb value) {
        if (value.getShopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShopId());
        }
        if (value.getRetailerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerId());
        }
        stmt.bindLong(3, value.getEditTimestamp());
        if (value.getShopId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShopId());
        }
        if (value.getRetailerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRetailerId());
        }
      }
    };
    // One compiled DELETE is kept and reused across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSyncFavoriteDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<DataSyncFavoriteDb> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written in one transaction, so if any insert throws, endTransaction runs
      // without the success mark and none of them are kept. An empty iterable just commits an
      // empty transaction.
      __insertionAdapterOfDataSyncFavoriteDb.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins. It is released in the finally
    // block after endTransaction, so it is handed back even when the delete throws.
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
  public List<DataSyncFavoriteDb> getAll() {
    final String _sql = "SELECT * FROM DataSyncFavoriteDb";
    // The query has no placeholders, so zero bind arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfEditTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "editTimestamp");
      // The list is presized to the row count, for example 3 rows gives capacity 3.
      final List<DataSyncFavoriteDb> _result = new ArrayList<DataSyncFavoriteDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataSyncFavoriteDb _item;
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpRetailerId;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmpRetailerId = null;
        } else {
          _tmpRetailerId = _cursor.getString(_cursorIndexOfRetailerId);
        }
        final long _tmpEditTimestamp;
        _tmpEditTimestamp = _cursor.getLong(_cursorIndexOfEditTimestamp);
        _item = new DataSyncFavoriteDb(_tmpShopId,_tmpRetailerId,_tmpEditTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final DataSyncFavoriteDb favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's key and runs the delete. A favorite with no matching row changes
      // nothing and does not throw.
      __deletionAdapterOfDataSyncFavoriteDb.handle(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DataSyncFavoriteDb favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataSyncFavoriteDb.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> emptyClassList() {
    // Returns the shared immutable empty list, so callers cannot add to it.
    return Collections.emptyList();
  }

  @Override
  public void update(final DataSyncFavoriteDb favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row matches the entity's key, the update affects zero rows and the transaction still
      // commits.
      __updateAdapterOfDataSyncFavoriteDb.handle(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

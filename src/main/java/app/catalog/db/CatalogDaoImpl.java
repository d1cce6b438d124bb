/*
 * Stores and reads catalog rows in the CatalogDb table of a Room database. One BinaryConverters
 * instance turns each ByteString key into a blob and back. Every write method opens its own
 * transaction, runs one adapter or shared statement, marks it successful and ends it in a finally
 * block, so a thrown exception rolls the write back. The stale column supports a refresh cycle:
 * markAllStale flags every row, inserts with INSERT OR REPLACE overwrite rows by id using each
 * entity's own stale value, and deleteStale then drops whatever is still flagged. Both queries map
 * every column of each result row into a new CatalogDb.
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

import app.db.CatalogDb;
import com.zennolix.android.data.room.BinaryConverters;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CatalogDaoImpl implements CatalogDao {
  private final RoomDatabase __db;

  /**
   * Shared by all adapters and queries below. When byteStringToBytes returns null, the binders
   * write SQL NULL instead of a blob, and on reads a NULL blob is passed as null into
   * bytesToByteString.
   */
  private final BinaryConverters __binaryConverters = new BinaryConverters();

  /**
   * Writes whole rows. Placeholders 1 to 8 follow the column list in its INSERT, so a new column
   * must be added to both the list and bind at the same position.
   */
  private final EntityInsertionAdapter<CatalogDb> __insertionAdapterOfCatalogDb;

  private final EntityDeletionOrUpdateAdapter<CatalogDb> __deletionAdapterOfCatalogDb;

  private final EntityDeletionOrUpdateAdapter<CatalogDb> __updateAdapterOfCatalogDb;

  /**
   * Compiled once and reused between calls; each caller must pair acquire with release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllStale;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStale;

  public CatalogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogDb = new EntityInsertionAdapter<CatalogDb>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an insert that conflicts with an existing row replace that row
        // instead of failing, so re-inserting a row with a known id overwrites its flagged copy.
        return "INSERT OR REPLACE INTO `CatalogDb` (`id`,`retailerId`,`coverUrl`,`conditions`,`main`,`dateStart`,`dateEnd`,`stale`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDb value) {
        final byte[] _tmp;
        _tmp = __binaryConverters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = __binaryConverters.byteStringToBytes(value.getRetailerId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverUrl());
        }
        if (value.getConditions() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConditions());
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0; the read paths turn any nonzero value back into true.
        _tmp_2 = value.getMain() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        if (value.getDateStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateEnd());
        }
        final int _tmp_3;
        _tmp_3 = value.getStale() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
      }
    };
    this.__deletionAdapterOfCatalogDb = new EntityDeletionOrUpdateAdapter<CatalogDb>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so every other field of the passed entity is ignored.
        return "DELETE FROM `CatalogDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDb value) {
        final byte[] _tmp;
        _tmp = __binaryConverters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfCatalogDb = new EntityDeletionOrUpdateAdapter<CatalogDb>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation, and the resulting
        // exception rolls back the surrounding transaction in update.
        return "UPDATE OR ABORT `CatalogDb` SET `id` = ?,`retailerId` = ?,`coverUrl` = ?,`conditions` = ?,`main` = ?,`dateStart` = ?,`dateEnd` = ?,`stale` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDb value) {
        final byte[] _tmp;
        _tmp = __binaryConverters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = __binaryConverters.byteStringToBytes(value.getRetailerId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverUrl());
        }
        if (value.getConditions() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConditions());
        }
        final int _tmp_2;
        _tmp_2 = value.getMain() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        if (value.getDateStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateEnd());
        }
        final int _tmp_3;
        _tmp_3 = value.getStale() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final byte[] _tmp_4;
        // The WHERE placeholder 9 takes the same id as placeholder 1, so an update cannot move a
        // row to a new id, and an entity whose id has no row changes nothing.
        _tmp_4 = __binaryConverters.byteStringToBytes(value.getId());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CatalogDb";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every row in one statement; only rows written afterward with stale false survive
        // the next deleteStale.
        final String _query = "UPDATE CatalogDb SET stale = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CatalogDb WHERE stale = 1";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole Iterable in one transaction, so either every item is written or, if one
   * throws, none are kept.
   */
  @Override
  public void insertAll(Iterable<CatalogDb> models) {
    // Room check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogDb.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose stale flag is 1. After markAllStale and a round of inserts, this
   * leaves only the rows written since the flagging with stale false.
   */
  @Override
  public void deleteStale() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in the finally after endTransaction, so the shared
    // statement is returned on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStale.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStale.release(_stmt);
    }
  }

  @Override
  public void markAllStale() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllStale.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllStale.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement regardless of stale flags.
   */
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
  public List<CatalogDb> getByRetailer(ByteString retailerId) {
    final String _sql = "SELECT * FROM CatalogDb WHERE retailerId=?";
    // Borrows a pooled query object sized for one argument; the finally block hands it back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final byte[] _tmp;
    _tmp = __binaryConverters.byteStringToBytes(retailerId);
    // If the converter yields null, NULL is bound, and because retailerId=NULL is never true in
    // SQL, the result is then an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. A missing column throws here rather
      // than on every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final int _cursorIndexOfStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
      // Presized to the row count so the list does not grow while it is filled.
      final List<CatalogDb> _result = new ArrayList<CatalogDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CatalogDb _item;
        final ByteString _tmpId;
        final byte[] _tmp_1;
        // Each nullable column is checked with isNull first, so a NULL cell becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfId);
        }
        _tmpId = __binaryConverters.bytesToByteString(_tmp_1);
        final ByteString _tmpRetailerId;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfRetailerId);
        }
        _tmpRetailerId = __binaryConverters.bytesToByteString(_tmp_2);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpConditions;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmpConditions = null;
        } else {
          _tmpConditions = _cursor.getString(_cursorIndexOfConditions);
        }
        final boolean _tmpMain;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_3 != 0;
        final String _tmpDateStart;
        if (_cursor.isNull(_cursorIndexOfDateStart)) {
          _tmpDateStart = null;
        } else {
          _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        }
        final String _tmpDateEnd;
        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
          _tmpDateEnd = null;
        } else {
          _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
        }
        final boolean _tmpStale;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfStale);
        _tmpStale = _tmp_4 != 0;
        // Constructor arguments follow the column order of the INSERT statement, with id first and
        // stale last.
        _item = new CatalogDb(_tmpId,_tmpRetailerId,_tmpCoverUrl,_tmpConditions,_tmpMain,_tmpDateStart,_tmpDateEnd,_tmpStale);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CatalogDb> getAll() {
    // Groups rows by retailerId, puts fresh rows before stale ones within a retailer, and then
    // puts main rows first. For example, within one retailer a row with stale 0 and main 0 comes
    // before one with stale 1 and main 1, because stale is compared first.
    final String _sql = "SELECT * FROM CatalogDb ORDER BY retailerId, stale ASC, main DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final int _cursorIndexOfStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
      final List<CatalogDb> _result = new ArrayList<CatalogDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CatalogDb _item;
        final ByteString _tmpId;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfId);
        }
        _tmpId = __binaryConverters.bytesToByteString(_tmp);
        final ByteString _tmpRetailerId;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfRetailerId);
        }
        _tmpRetailerId = __binaryConverters.bytesToByteString(_tmp_1);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpConditions;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmpConditions = null;
        } else {
          _tmpConditions = _cursor.getString(_cursorIndexOfConditions);
        }
        final boolean _tmpMain;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMain);
        _tmpMain = _tmp_2 != 0;
        final String _tmpDateStart;
        if (_cursor.isNull(_cursorIndexOfDateStart)) {
          _tmpDateStart = null;
        } else {
          _tmpDateStart = _cursor.getString(_cursorIndexOfDateStart);
        }
        final String _tmpDateEnd;
        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
          _tmpDateEnd = null;
        } else {
          _tmpDateEnd = _cursor.getString(_cursorIndexOfDateEnd);
        }
        final boolean _tmpStale;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStale);
        _tmpStale = _tmp_3 != 0;
        _item = new CatalogDb(_tmpId,_tmpRetailerId,_tmpCoverUrl,_tmpConditions,_tmpMain,_tmpDateStart,_tmpDateEnd,_tmpStale);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter classes are declared for this DAO; BinaryConverters is created directly in the
   * field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CatalogDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogDb.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CatalogDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is not returned; deleting an entity whose id has no row
      // leaves the table unchanged.
      __deletionAdapterOfCatalogDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is not returned; an entity with no matching id leaves the table
      // unchanged.
      __updateAdapterOfCatalogDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

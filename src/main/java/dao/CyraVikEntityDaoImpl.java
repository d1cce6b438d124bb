package dao;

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

import app.cart.room.CyraVikEntityDao;
import local.db.CyraVikEntityDb;

/**
 * Room access to the CyraVikEntityDb table, keyed by recordId and entityType. Each write runs in
 * its own transaction, so a batch lands whole or not at all.
 */
public final class CyraVikEntityDaoImpl implements CyraVikEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CyraVikEntityDb> __insertionAdapterOfCyraVikEntityDb;

  private final EntityDeletionOrUpdateAdapter<CyraVikEntityDb> __deletionAdapterOfCyraVikEntityDb;

  private final EntityDeletionOrUpdateAdapter<CyraVikEntityDb> __updateAdapterOfCyraVikEntityDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public CyraVikEntityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCyraVikEntityDb = new EntityInsertionAdapter<CyraVikEntityDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CyraVikEntityDb` (`recordId`,`entityType`,`meta`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyraVikEntityDb value) {
        stmt.bindString(1, value.getRecordId());
        stmt.bindString(2, value.getEntityType());
        stmt.bindString(3, value.getMeta());
        stmt.bindString(4, value.getData());
      }
    };
    this.__deletionAdapterOfCyraVikEntityDb = new EntityDeletionOrUpdateAdapter<CyraVikEntityDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CyraVikEntityDb` WHERE `recordId` = ? AND `entityType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyraVikEntityDb value) {
        stmt.bindString(1, value.getRecordId());
        stmt.bindString(2, value.getEntityType());
      }
    };
    this.__updateAdapterOfCyraVikEntityDb = new EntityDeletionOrUpdateAdapter<CyraVikEntityDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CyraVikEntityDb` SET `recordId` = ?,`entityType` = ?,`meta` = ?,`data` = ? WHERE `recordId` = ? AND `entityType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CyraVikEntityDb value) {
        stmt.bindString(1, value.getRecordId());
        stmt.bindString(2, value.getEntityType());
        stmt.bindString(3, value.getMeta());
        stmt.bindString(4, value.getData());
        stmt.bindString(5, value.getRecordId());
        stmt.bindString(6, value.getEntityType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CyraVikEntityDb";
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CyraVikEntityDb WHERE oid NOT IN (SELECT DISTINCT entity.oid FROM CyraVikEntityDb entity INNER JOIN CyraVikItemDb item ON item.entityId = entity.recordId AND item.entityType = entity.entityType)";
      }
    };
  }

  @Override
  public void insert(final CyraVikEntityDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCyraVikEntityDb.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Iterable<CyraVikEntityDb> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCyraVikEntityDb.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CyraVikEntityDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCyraVikEntityDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<CyraVikEntityDb> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCyraVikEntityDb.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CyraVikEntityDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCyraVikEntityDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteOrphans() {
    execute(__preparedStmtOfDeleteOrphans);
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
  public CyraVikEntityDb findByRecord(final String recordId, final String entityType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CyraVikEntityDb WHERE recordId = ? AND entityType = ? LIMIT 1", 2);
    _statement.bindString(1, recordId);
    _statement.bindString(2, entityType);
    final List<CyraVikEntityDb> _rows = query(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<CyraVikEntityDb> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM CyraVikEntityDb", 0));
  }

  private List<CyraVikEntityDb> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<CyraVikEntityDb> _result = new ArrayList<CyraVikEntityDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new CyraVikEntityDb(
            _cursor.getString(_cursorIndexOfRecordId),
            _cursor.getString(_cursorIndexOfEntityType),
            _cursor.getString(_cursorIndexOfMeta),
            _cursor.getString(_cursorIndexOfData)));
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
}

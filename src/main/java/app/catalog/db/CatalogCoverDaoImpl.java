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

import app.db.CatalogCover;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Room DAO for CatalogCover: one cover and offer count per retailer, keyed by retailerId.
 */
public final class CatalogCoverDaoImpl implements CatalogCoverDao {
  private final RoomDatabase __db;

  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<CatalogCover> __insertionAdapterOfCatalogCover;

  private final EntityInsertionAdapter<CatalogCover> __insertionAdapterOfCatalogCover_1;

  private final EntityDeletionOrUpdateAdapter<CatalogCover> __deletionAdapterOfCatalogCover;

  private final EntityDeletionOrUpdateAdapter<CatalogCover> __updateAdapterOfCatalogCover;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOfferCounts;

  public CatalogCoverDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogCover = new EntityInsertionAdapter<CatalogCover>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CatalogCover` (`retailerId`,`coverUrl`,`offerCount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCover value) {
        bindCover(stmt, value);
      }
    };
    this.__insertionAdapterOfCatalogCover_1 = new EntityInsertionAdapter<CatalogCover>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `CatalogCover` (`retailerId`,`coverUrl`,`offerCount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCover value) {
        bindCover(stmt, value);
      }
    };
    this.__deletionAdapterOfCatalogCover = new EntityDeletionOrUpdateAdapter<CatalogCover>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CatalogCover` WHERE `retailerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCover value) {
        bindBytes(stmt, 1, value.getRetailerId());
      }
    };
    this.__updateAdapterOfCatalogCover = new EntityDeletionOrUpdateAdapter<CatalogCover>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CatalogCover` SET `retailerId` = ?,`coverUrl` = ?,`offerCount` = ? WHERE `retailerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCover value) {
        bindCover(stmt, value);
        bindBytes(stmt, 4, value.getRetailerId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CatalogCover";
      }
    };
    this.__preparedStmtOfUpdateOfferCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE CatalogCover SET offerCount = (SELECT COUNT(id) FROM OfferDb WHERE retailerId = ?) WHERE retailerId = ?";
      }
    };
  }

  private void bindCover(SupportSQLiteStatement stmt, CatalogCover value) {
    bindBytes(stmt, 1, value.getRetailerId());
    if (value.getCoverUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCoverUrl());
    }
    stmt.bindLong(3, value.getOfferCount());
  }

  private void bindBytes(SupportSQLiteStatement stmt, int index, ByteString value) {
    final byte[] _tmp = __binaryConverters.byteStringToBytes(value);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindBlob(index, _tmp);
    }
  }

  @Override
  public void insertAll(final Iterable<CatalogCover> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogCover.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIgnore(final Iterable<CatalogCover> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogCover_1.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CatalogCover item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogCover.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CatalogCover item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCatalogCover.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogCover item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCatalogCover.handle(item);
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
  public void updateOfferCounts(final ByteString retailerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOfferCounts.acquire();
    bindBytes(_stmt, 1, retailerId);
    bindBytes(_stmt, 2, retailerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOfferCounts.release(_stmt);
    }
  }

  @Override
  public List<CatalogCover> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CatalogCover", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfOfferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "offerCount");
      final List<CatalogCover> _result = new ArrayList<CatalogCover>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final byte[] _tmp = _cursor.isNull(_cursorIndexOfRetailerId) ? null : _cursor.getBlob(_cursorIndexOfRetailerId);
        final ByteString _tmpRetailerId = __binaryConverters.bytesToByteString(_tmp);
        final String _tmpCoverUrl = _cursor.isNull(_cursorIndexOfCoverUrl) ? null : _cursor.getString(_cursorIndexOfCoverUrl);
        final int _tmpOfferCount = _cursor.getInt(_cursorIndexOfOfferCount);
        _result.add(new CatalogCover(_tmpRetailerId, _tmpCoverUrl, _tmpOfferCount));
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

package app.catalog.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.MissingLocationRetailer;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Room DAO for MissingLocationRetailer: one location per retailer id.
 */
public final class MissingLocationRetailerDaoImpl implements MissingLocationRetailerDao {
  private final RoomDatabase __db;

  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<MissingLocationRetailer> __insertionAdapterOfMissingLocationRetailer;

  private final EntityDeletionOrUpdateAdapter<MissingLocationRetailer> __deletionAdapterOfMissingLocationRetailer;

  private final EntityDeletionOrUpdateAdapter<MissingLocationRetailer> __updateAdapterOfMissingLocationRetailer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MissingLocationRetailerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMissingLocationRetailer = new EntityInsertionAdapter<MissingLocationRetailer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MissingLocationRetailer` (`id`,`missingCatalogs`,`missingShops`,`lat`,`lng`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissingLocationRetailer value) {
        bindRetailer(stmt, value);
      }
    };
    this.__deletionAdapterOfMissingLocationRetailer = new EntityDeletionOrUpdateAdapter<MissingLocationRetailer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MissingLocationRetailer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissingLocationRetailer value) {
        bindBytes(stmt, 1, value.getId());
      }
    };
    this.__updateAdapterOfMissingLocationRetailer = new EntityDeletionOrUpdateAdapter<MissingLocationRetailer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MissingLocationRetailer` SET `id` = ?,`missingCatalogs` = ?,`missingShops` = ?,`lat` = ?,`lng` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MissingLocationRetailer value) {
        bindRetailer(stmt, value);
        bindBytes(stmt, 6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MissingLocationRetailer";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MissingLocationRetailer WHERE id = ?";
      }
    };
  }

  private void bindRetailer(SupportSQLiteStatement stmt, MissingLocationRetailer value) {
    bindBytes(stmt, 1, value.getId());
    stmt.bindLong(2, value.getMissingCatalogs() ? 1 : 0);
    stmt.bindLong(3, value.getMissingShops() ? 1 : 0);
    stmt.bindDouble(4, value.getLat());
    stmt.bindDouble(5, value.getLng());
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
  public void insertAll(final Iterable<MissingLocationRetailer> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMissingLocationRetailer.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MissingLocationRetailer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMissingLocationRetailer.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MissingLocationRetailer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMissingLocationRetailer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MissingLocationRetailer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMissingLocationRetailer.handle(item);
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
  public void deleteById(final ByteString id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    bindBytes(_stmt, 1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

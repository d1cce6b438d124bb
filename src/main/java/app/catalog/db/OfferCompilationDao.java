/*
 * Reads nothing and writes rows of the OfferCompilationJoin table, each linking an offerId to a
 * compilationId, through Room on the given RoomDatabase. The constructor builds statement adapters
 * once, and each write reuses them. Each adapter turns both ids into byte arrays and the stale
 * flag into 0 or 1. Every public write first checks it is not inside a suspending transaction,
 * then runs in its own transaction that commits only if setTransactionSuccessful is reached.
 * Calling markAllStale, then inserting joins with stale false, then deleteStale leaves only joins
 * whose rows were written between those calls.
 */
package app.catalog.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.OfferCompilationJoin;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.Collections;
import java.util.List;

public final class OfferCompilationDao implements OfferCompilationJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfferCompilationJoin> __insertionAdapterOfOfferCompilationJoin;

  /**
   * Shared by every bind below to turn id values into byte arrays; a null result is bound as SQL
   * NULL instead of a blob.
   */
  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityDeletionOrUpdateAdapter<OfferCompilationJoin> __deletionAdapterOfOfferCompilationJoin;

  private final EntityDeletionOrUpdateAdapter<OfferCompilationJoin> __updateAdapterOfOfferCompilationJoin;

  /**
   * Each shared statement is compiled once and handed out by acquire, and must be given back with
   * release after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotInOffers;

  private final SharedSQLiteStatement __preparedStmtOfMarkStale;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStale;

  public OfferCompilationDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfferCompilationJoin = new EntityInsertionAdapter<OfferCompilationJoin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a link that conflicts with an existing row overwrites that
        // row, so reinserting it resets its stale flag. The column order stale, offerId,
        // compilationId fixes bind indexes 1 to 3.
        return "INSERT OR REPLACE INTO `OfferCompilationJoin` (`stale`,`offerId`,`compilationId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferCompilationJoin value) {
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0, which is what the
        // stale = 1 queries below test for.
        _tmp = value.getStale() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final byte[] _tmp_1 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        final byte[] _tmp_2 = __binaryConverters.byteStringToBytes(value.getCompilationId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfOfferCompilationJoin = new EntityDeletionOrUpdateAdapter<OfferCompilationJoin>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on both ids only, so the item's stale value plays no part in which row
        // is deleted.
        return "DELETE FROM `OfferCompilationJoin` WHERE `offerId` = ? AND `compilationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferCompilationJoin value) {
        final byte[] _tmp = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1 = __binaryConverters.byteStringToBytes(value.getCompilationId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfOfferCompilationJoin = new EntityDeletionOrUpdateAdapter<OfferCompilationJoin>(__db) {
      @Override
      public String createQuery() {
        // The first three parameters are the new values and the last two locate the row. Both sets
        // come from the same item, so an update can change only the stale flag, never move a link
        // to other ids.
        return "UPDATE OR ABORT `OfferCompilationJoin` SET `stale` = ?,`offerId` = ?,`compilationId` = ? WHERE `offerId` = ? AND `compilationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferCompilationJoin value) {
        final int _tmp;
        _tmp = value.getStale() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final byte[] _tmp_1 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        final byte[] _tmp_2 = __binaryConverters.byteStringToBytes(value.getCompilationId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_2);
        }
        // Indexes 4 and 5 bind the same ids a second time for the WHERE clause.
        final byte[] _tmp_3 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, _tmp_3);
        }
        final byte[] _tmp_4 = __binaryConverters.byteStringToBytes(value.getCompilationId());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfferCompilationJoin";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotInOffers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes links whose offerId matches no id in OfferDb, for example after offers were
        // deleted.
        final String _query = "DELETE FROM OfferCompilationJoin WHERE offerId NOT IN (SELECT id FROM OfferDb)";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this flags every row, including rows already stale.
        final String _query = "UPDATE OfferCompilationJoin SET stale = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfferCompilationJoin WHERE stale = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<OfferCompilationJoin> joins) {
    // Room's guard against running this blocking write inside a suspending transaction; it throws
    // instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All joins go in one transaction. If any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the earlier ones too. An empty iterable writes nothing.
      __insertionAdapterOfOfferCompilationJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStale() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStale.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded, so callers cannot
      // tell whether anything was removed.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStale.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStale.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every link regardless of its stale flag.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOrphanOffers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotInOffers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotInOffers.release(_stmt);
    }
  }

  /**
   * Collections.emptyList returns an immutable list, so any attempt to add to the result throws.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final OfferCompilationJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferCompilationJoin.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfferCompilationJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error; the delete simply affects no rows.
      __deletionAdapterOfOfferCompilationJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfferCompilationJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT makes a constraint violation fail this statement, and the exception skips
      // setTransactionSuccessful, so the transaction is rolled back.
      __updateAdapterOfOfferCompilationJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

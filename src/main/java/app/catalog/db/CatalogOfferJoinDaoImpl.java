/*
 * Maintains the CatalogOfferJoin table, whose rows link a catalog id to an offer id, both stored
 * as blobs converted from ByteString. Delete and update match a row on the pair catalogId and
 * offerId, and insert uses INSERT OR REPLACE, so a conflicting row is replaced rather than
 * rejected. The same stale cycle as the catalog table runs through markAllStale, inserts and
 * deleteStale. deleteOrphanOffers removes links whose offerId no longer appears as an id in
 * OfferDb. Each write runs in its own transaction, which rolls back when the statement throws.
 */
package app.catalog.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.CatalogOfferJoin;
import com.zennolix.android.data.room.BinaryConverters;

import java.util.Collections;
import java.util.List;

public final class CatalogOfferJoinDaoImpl implements CatalogOfferJoinDao {
  private final RoomDatabase __db;

  /**
   * Converts both id columns; a null result from byteStringToBytes is bound as SQL NULL.
   */
  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<CatalogOfferJoin> __insertionAdapterOfCatalogOfferJoin;

  private final EntityDeletionOrUpdateAdapter<CatalogOfferJoin> __deletionAdapterOfCatalogOfferJoin;

  private final EntityDeletionOrUpdateAdapter<CatalogOfferJoin> __updateAdapterOfCatalogOfferJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllStale;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStale;

  public CatalogOfferJoinDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogOfferJoin = new EntityInsertionAdapter<CatalogOfferJoin>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed with stale first, so placeholder 1 is the flag and placeholders 2 and
        // 3 are offerId and catalogId; bind must keep this order.
        return "INSERT OR REPLACE INTO `CatalogOfferJoin` (`stale`,`offerId`,`catalogId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogOfferJoin value) {
        final int _tmp;
        // Stored as 1 or 0.
        _tmp = value.getStale() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final byte[] _tmp_1;
        _tmp_1 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __binaryConverters.byteStringToBytes(value.getCatalogId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfCatalogOfferJoin = new EntityDeletionOrUpdateAdapter<CatalogOfferJoin>(__db) {
      @Override
      public String createQuery() {
        // Binds catalogId before offerId to match this WHERE order, which is the reverse of the
        // insert column order. Swapping them would compare each id against the wrong column.
        return "DELETE FROM `CatalogOfferJoin` WHERE `catalogId` = ? AND `offerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogOfferJoin value) {
        final byte[] _tmp;
        _tmp = __binaryConverters.byteStringToBytes(value.getCatalogId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfCatalogOfferJoin = new EntityDeletionOrUpdateAdapter<CatalogOfferJoin>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 4 and 5 repeat the entity's own catalogId and offerId, so only stale can
        // actually change. An entity with no matching pair updates nothing.
        return "UPDATE OR ABORT `CatalogOfferJoin` SET `stale` = ?,`offerId` = ?,`catalogId` = ? WHERE `catalogId` = ? AND `offerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogOfferJoin value) {
        final int _tmp;
        _tmp = value.getStale() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final byte[] _tmp_1;
        _tmp_1 = __binaryConverters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __binaryConverters.byteStringToBytes(value.getCatalogId());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_2);
        }
        // The WHERE values are bound in catalogId, offerId order, unlike the SET values above.
        final byte[] _tmp_3;
        _tmp_3 = __binaryConverters.byteStringToBytes(value.getCatalogId());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, _tmp_3);
        }
        final byte[] _tmp_4;
        _tmp_4 = __binaryConverters.byteStringToBytes(value.getOfferId());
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
        final String _query = "DELETE FROM CatalogOfferJoin";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes links to offers absent from OfferDb, so calling it after offers are deleted
        // leaves no join rows pointing at them.
        final String _query = "DELETE FROM CatalogOfferJoin WHERE offerId NOT IN (SELECT id FROM OfferDb)";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every link; only links written again with stale false survive the next
        // deleteStale.
        final String _query = "UPDATE CatalogOfferJoin SET stale = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CatalogOfferJoin WHERE stale = 1";
        return _query;
      }
    };
  }

  /**
   * All links are written in one transaction, so an item that throws leaves none of them stored.
   */
  @Override
  public void insertAll(Iterable<CatalogOfferJoin> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogOfferJoin.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStale() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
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

  /**
   * Its result depends on the current contents of OfferDb, so it removes only the links whose
   * offers are already gone from that table.
   */
  @Override
  public void deleteOrphanOffers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphaned.release(_stmt);
    }
  }

  /**
   * No converter classes are declared; the BinaryConverters field is created directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CatalogOfferJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses INSERT OR REPLACE, so a link that conflicts with an existing row replaces it, along
      // with its stale value.
      __insertionAdapterOfCatalogOfferJoin.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CatalogOfferJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on the id pair only; the item's stale value plays no part, and a missing pair
      // deletes nothing.
      __deletionAdapterOfCatalogOfferJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CatalogOfferJoin item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is not returned; a pair with no row leaves the table unchanged.
      __updateAdapterOfCatalogOfferJoin.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

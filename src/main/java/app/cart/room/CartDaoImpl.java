/*
 * Stores CartIntermediateDb rows in a SQLite table managed by Room and reads them back. It
 * converts okio ByteString ids and id lists to BLOB columns through one shared BinaryConverters
 * instance. Each write opens its own transaction, runs one entity adapter or prepared statement,
 * and marks success only after that statement returns, so a thrown error rolls the write back. A
 * nonzero mark column hides a row from getAll, findRetailerIds and findShopIds: markItems sets it,
 * resetMarks turns one mark value back to 0, and deleteMarked removes every row whose mark is not
 * 0. The constructor builds every adapter and shared statement, so it must run before any method
 * is called.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.android.data.room.BinaryConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import local.db.CartIntermediateDb;

/**
 * Implements IntermediateDao over a single RoomDatabase. Its only state is the database handle,
 * the converter instance and the statement holders, all built once in the constructor and reused
 * by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDaoImpl implements IntermediateDao {
  // Database handle used for transactions, queries and compiling statements; every adapter and
  // shared statement below is bound to this same instance.
  private final RoomDatabase __db;

  // One converter instance is shared by both binders and every reader, so rows are written and
  // read back through the same conversions between ByteString (or a list of them) and byte arrays.
  private final BinaryConverters converters = new BinaryConverters();

  // Writes a whole row with INSERT OR REPLACE; insert and insertAll both use it.
  private final EntityInsertionAdapter<CartIntermediateDb> __insertionAdapterOfCartIntermediateDb;

  // Deletes one row matched by id; delete and deleteItems both use it.
  private final EntityDeletionOrUpdateAdapter<CartIntermediateDb> __deletionAdapterOfCartIntermediateDb;

  // Rewrites all 39 columns of the row whose id matches; only update uses it.
  private final EntityDeletionOrUpdateAdapter<CartIntermediateDb> __updateAdapterOfCartIntermediateDb;

  // Prepared "set count by id" statement. It is acquired and released around each updateCount
  // call, so its compiled form can be reused.
  private final SharedSQLiteStatement __updateCountStatement;

  // Prepared "set isChecked by id" statement, used only by setChecked.
  private final SharedSQLiteStatement __updateCheckedStatement;

  // Prepared "set description by id" statement, used only by updateDescription.
  private final SharedSQLiteStatement __updateDescriptionStatement;

  // Prepared statement that turns one mark value back to 0, used only by resetMarks.
  private final SharedSQLiteStatement __clearMarkStatement;

  // Prepared statement with no parameters that deletes every marked row, used only by
  // deleteMarked.
  private final SharedSQLiteStatement __deleteMarkedStatement;

  // Builds every writer against the given database. SQL text is supplied lazily through
  // createQuery, so nothing is compiled here.
  public CartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartIntermediateDb = new EntityInsertionAdapter<CartIntermediateDb>(__db) {
      @Override
      public String createQuery() {
        // Lists 39 columns with 39 placeholders. Each bind index below must follow this exact
        // column order, or values land in the wrong columns. OR REPLACE means a row whose key
        // already exists is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `CartIntermediateDb` (`id`,`isUser`,`offerId`,`imageUrl`,`description`,`segmentId`,`retailerId`,`count`,`priceOld`,`priceNew`,`priceIsFrom`,`discount`,`discountPercent`,`discountUnit`,`quantity`,`quantityUnit`,`calculatedPrice`,`calculatedQuantity`,`calculatedQuantityUnit`,`brandIds`,`discountLabel`,`dateStart`,`dateEnd`,`isChecked`,`timestamp`,`shopId`,`priceRangeFrom`,`priceRangeTo`,`metaId`,`offerIds`,`shopIds`,`oneOfElementAddedFromRetailer`,`mark`,`retailerTitle`,`retailerIconUrl`,`conditions`,`quantityType`,`currency`,`currencyPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartIntermediateDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Booleans are stored as 1 for true and 0 for false. getAll reads any nonzero value back
        // as true.
        final int _tmp = value.isUser() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // The ByteString id is turned into bytes by the converter. If the converter returns null,
        // the column is stored as NULL instead of an empty blob.
        final byte[] _tmp_1 = converters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_1);
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final byte[] _tmp_2 = converters.byteStringToBytes(value.getSegmentId());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_2);
        }
        final byte[] _tmp_3 = converters.byteStringToBytes(value.getRetailerId());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_3);
        }
        // Count is bound as a long. The price fields that follow are widened to double for
        // bindDouble, and getAll narrows them back with getFloat.
        stmt.bindLong(8, value.getCount());
        stmt.bindDouble(9, value.getPriceOld());
        stmt.bindDouble(10, value.getPriceNew());
        final int _tmp_4 = value.getPriceIsFrom() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindDouble(12, value.getDiscount());
        stmt.bindLong(13, value.getDiscountPercent());
        if (value.getDiscountUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiscountUnit());
        }
        stmt.bindDouble(15, value.getQuantity());
        if (value.getQuantityUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQuantityUnit());
        }
        stmt.bindDouble(17, value.getCalculatedPrice());
        stmt.bindDouble(18, value.getCalculatedQuantity());
        if (value.getCalculatedQuantityUnit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCalculatedQuantityUnit());
        }
        // The whole list of brand ids is packed by the converter into a single blob, so it
        // occupies one column value and cannot be queried per element in SQL.
        final byte[] _tmp_5 = converters.byteStringListToBytes(value.getBrandIds());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_5);
        }
        if (value.getDiscountLabel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDiscountLabel());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDateEnd());
        }
        final int _tmp_6 = value.isChecked() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        stmt.bindLong(25, value.getTimestamp());
        final byte[] _tmp_7 = converters.byteStringToBytes(value.getShopId());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindBlob(26, _tmp_7);
        }
        // The boxed range bounds keep null apart from 0: null becomes NULL, and any other value is
        // unboxed and stored as a double.
        if (value.getPriceRangeFrom() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getPriceRangeFrom());
        }
        if (value.getPriceRangeTo() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getPriceRangeTo());
        }
        final byte[] _tmp_8 = converters.byteStringToBytes(value.getMetaId());
        if (_tmp_8 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindBlob(29, _tmp_8);
        }
        final byte[] _tmp_9 = converters.byteStringListToBytes(value.getOfferIds());
        if (_tmp_9 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindBlob(30, _tmp_9);
        }
        final byte[] _tmp_10 = converters.byteStringListToBytes(value.getShopIds());
        if (_tmp_10 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindBlob(31, _tmp_10);
        }
        final int _tmp_11 = value.getOneOfElementAddedFromRetailer() ? 1 : 0;
        stmt.bindLong(32, _tmp_11);
        // Mark is stored exactly as given. Inserting an entity with a nonzero mark creates a row
        // that getAll will not return until its mark is reset to 0.
        stmt.bindLong(33, value.getMark());
        if (value.getRetailerTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getRetailerTitle());
        }
        if (value.getRetailerIconUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRetailerIconUrl());
        }
        if (value.getConditions() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getConditions());
        }
        if (value.getQuantityType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getQuantityType());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCurrency());
        }
        if (value.getCurrencyPosition() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getCurrencyPosition());
        }
      }
    };
    this.__deletionAdapterOfCartIntermediateDb = new EntityDeletionOrUpdateAdapter<CartIntermediateDb>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by id only. A null id binds NULL, and "id = NULL" is never true in SQL, so
        // such a delete removes nothing.
        return "DELETE FROM `CartIntermediateDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartIntermediateDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCartIntermediateDb = new EntityDeletionOrUpdateAdapter<CartIntermediateDb>(__db) {
      @Override
      public String createQuery() {
        // Has 40 placeholders: 39 for the SET list in the same column order as the insert, plus
        // the id in WHERE. OR ABORT makes a constraint failure throw, and update then ends its
        // transaction without marking success, so the change rolls back.
        return "UPDATE OR ABORT `CartIntermediateDb` SET `id` = ?,`isUser` = ?,`offerId` = ?,`imageUrl` = ?,`description` = ?,`segmentId` = ?,`retailerId` = ?,`count` = ?,`priceOld` = ?,`priceNew` = ?,`priceIsFrom` = ?,`discount` = ?,`discountPercent` = ?,`discountUnit` = ?,`quantity` = ?,`quantityUnit` = ?,`calculatedPrice` = ?,`calculatedQuantity` = ?,`calculatedQuantityUnit` = ?,`brandIds` = ?,`discountLabel` = ?,`dateStart` = ?,`dateEnd` = ?,`isChecked` = ?,`timestamp` = ?,`shopId` = ?,`priceRangeFrom` = ?,`priceRangeTo` = ?,`metaId` = ?,`offerIds` = ?,`shopIds` = ?,`oneOfElementAddedFromRetailer` = ?,`mark` = ?,`retailerTitle` = ?,`retailerIconUrl` = ?,`conditions` = ?,`quantityType` = ?,`currency` = ?,`currencyPosition` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartIntermediateDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmp = value.isUser() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final byte[] _tmp_1 = converters.byteStringToBytes(value.getOfferId());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_1);
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final byte[] _tmp_2 = converters.byteStringToBytes(value.getSegmentId());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_2);
        }
        final byte[] _tmp_3 = converters.byteStringToBytes(value.getRetailerId());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_3);
        }
        stmt.bindLong(8, value.getCount());
        stmt.bindDouble(9, value.getPriceOld());
        stmt.bindDouble(10, value.getPriceNew());
        final int _tmp_4 = value.getPriceIsFrom() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindDouble(12, value.getDiscount());
        stmt.bindLong(13, value.getDiscountPercent());
        if (value.getDiscountUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiscountUnit());
        }
        stmt.bindDouble(15, value.getQuantity());
        if (value.getQuantityUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQuantityUnit());
        }
        stmt.bindDouble(17, value.getCalculatedPrice());
        stmt.bindDouble(18, value.getCalculatedQuantity());
        if (value.getCalculatedQuantityUnit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCalculatedQuantityUnit());
        }
        final byte[] _tmp_5 = converters.byteStringListToBytes(value.getBrandIds());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_5);
        }
        if (value.getDiscountLabel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDiscountLabel());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDateEnd());
        }
        final int _tmp_6 = value.isChecked() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        stmt.bindLong(25, value.getTimestamp());
        final byte[] _tmp_7 = converters.byteStringToBytes(value.getShopId());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindBlob(26, _tmp_7);
        }
        if (value.getPriceRangeFrom() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getPriceRangeFrom());
        }
        if (value.getPriceRangeTo() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getPriceRangeTo());
        }
        final byte[] _tmp_8 = converters.byteStringToBytes(value.getMetaId());
        if (_tmp_8 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindBlob(29, _tmp_8);
        }
        final byte[] _tmp_9 = converters.byteStringListToBytes(value.getOfferIds());
        if (_tmp_9 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindBlob(30, _tmp_9);
        }
        final byte[] _tmp_10 = converters.byteStringListToBytes(value.getShopIds());
        if (_tmp_10 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindBlob(31, _tmp_10);
        }
        final int _tmp_11 = value.getOneOfElementAddedFromRetailer() ? 1 : 0;
        stmt.bindLong(32, _tmp_11);
        stmt.bindLong(33, value.getMark());
        if (value.getRetailerTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getRetailerTitle());
        }
        if (value.getRetailerIconUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRetailerIconUrl());
        }
        if (value.getConditions() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getConditions());
        }
        if (value.getQuantityType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getQuantityType());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCurrency());
        }
        if (value.getCurrencyPosition() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getCurrencyPosition());
        }
        // Position 40 feeds WHERE id, with the same value as position 1, so the id column is
        // rewritten to itself. An entity whose id matches no row changes nothing and is not
        // inserted.
        if (value.getId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getId());
        }
      }
    };
    this.__updateCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new count and parameter 2 the row id. updateCount binds them in that
        // order.
        final String _query = "UPDATE CartIntermediateDb SET count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__updateCheckedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the 1 or 0 flag and parameter 2 the row id.
        final String _query = "UPDATE CartIntermediateDb SET isChecked = ? WHERE id = ?";
        return _query;
      }
    };
    this.__updateDescriptionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new description, which may be NULL, and parameter 2 the row id.
        final String _query = "UPDATE CartIntermediateDb SET description = ? WHERE id = ?";
        return _query;
      }
    };
    this.__clearMarkStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows that carry the given mark return to 0; rows with other nonzero marks stay
        // hidden. For example, with rows marked 5 and 7, resetMarks(5) restores only the rows
        // marked 5.
        final String _query = "UPDATE CartIntermediateDb SET mark = 0 WHERE mark = ?";
        return _query;
      }
    };
    this.__deleteMarkedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with any nonzero mark, whatever its value. With rows marked 5 and 7,
        // both groups are removed in one call.
        final String _query = "DELETE FROM CartIntermediateDb WHERE mark <> 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CartIntermediateDb cartDb) {
    // Each write method follows the same order: it checks that no suspending transaction is
    // active, begins a transaction, writes, marks success, and ends the transaction in finally. If
    // the write throws, success is never marked and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row whose key already exists is replaced in full, because the adapter's SQL uses INSERT
      // OR REPLACE.
      __insertionAdapterOfCartIntermediateDb.insert(cartDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Iterable<CartIntermediateDb> cartDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows from the iterable are written inside one transaction, so a failure on any row
      // also undoes the rows written earlier in the same call.
      __insertionAdapterOfCartIntermediateDb.insert(cartDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CartIntermediateDb cartDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose id matches. No matching row is not treated as an error.
      __deletionAdapterOfCartIntermediateDb.handle(cartDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItems(final Iterable<CartIntermediateDb> cartDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by id inside the single transaction opened above, so all of the
      // deletes commit together or none do.
      __deletionAdapterOfCartIntermediateDb.handleMultiple(cartDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CartIntermediateDb cartDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the matching row from the entity's current values, including
      // mark, so a stale entity can overwrite a mark set by markItems.
      __updateAdapterOfCartIntermediateDb.handle(cartDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCount(final String id, final int count) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. It is released in
    // finally, after endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __updateCountStatement.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL: count at index 1, then id at index 2.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded. An unknown id updates nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateCountStatement.release(_stmt);
    }
  }

  @Override
  public void setChecked(final String id, final boolean isChecked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateCheckedStatement.acquire();
    int _argIndex = 1;
    // Converts the flag to 1 or 0 in the same encoding that the entity binders use.
    final int _tmp = isChecked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateCheckedStatement.release(_stmt);
    }
  }

  @Override
  public void updateDescription(final String id, final String description) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateDescriptionStatement.acquire();
    int _argIndex = 1;
    // A null description is stored as NULL, not as an empty string.
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateDescriptionStatement.release(_stmt);
    }
  }

  @Override
  public void markItems(final List<String> cartItemIds, final long mark) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on every call because the length of the IN list depends on the input. For
    // example, three ids produce "UPDATE CartIntermediateDb SET mark = ? WHERE id IN (?,?,?)",
    // with mark at index 1 and the ids at indexes 2 to 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE CartIntermediateDb SET mark = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    // Calling size on a null list throws NullPointerException here, before any statement is
    // compiled or any row is changed.
    final int _inputSize = cartItemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh instead of coming from a shared holder, because its SQL text
    // varies with the number of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mark);
    _argIndex = 2;
    // Ids are bound from index 2 in list order. A null entry binds NULL, which matches no row, and
    // duplicate ids simply mark the same row again.
    for (String _item : cartItemIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetMarks(final long mark) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __clearMarkStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mark);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __clearMarkStatement.release(_stmt);
    }
  }

  @Override
  public void deleteMarked() {
    __db.assertNotSuspendingTransaction();
    // Takes no parameters; the shared statement is acquired only to run it inside a transaction
    // and is then released.
    final SupportSQLiteStatement _stmt = __deleteMarkedStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteMarkedStatement.release(_stmt);
    }
  }

  @Override
  public List<CartIntermediateDb> getAll() {
    // Returns only rows whose mark is 0, so rows hidden by markItems are skipped until they are
    // reset.
    final String _sql = "SELECT * FROM CartIntermediateDb WHERE mark = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, because the column order of
      // SELECT * follows the table schema. A missing column throws here instead of yielding wrong
      // values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfPriceOld = CursorUtil.getColumnIndexOrThrow(_cursor, "priceOld");
      final int _cursorIndexOfPriceNew = CursorUtil.getColumnIndexOrThrow(_cursor, "priceNew");
      final int _cursorIndexOfPriceIsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "priceIsFrom");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
      final int _cursorIndexOfDiscountUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "discountUnit");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfQuantityUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityUnit");
      final int _cursorIndexOfCalculatedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedPrice");
      final int _cursorIndexOfCalculatedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedQuantity");
      final int _cursorIndexOfCalculatedQuantityUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedQuantityUnit");
      final int _cursorIndexOfBrandIds = CursorUtil.getColumnIndexOrThrow(_cursor, "brandIds");
      final int _cursorIndexOfDiscountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "discountLabel");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfPriceRangeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRangeFrom");
      final int _cursorIndexOfPriceRangeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRangeTo");
      final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "metaId");
      final int _cursorIndexOfOfferIds = CursorUtil.getColumnIndexOrThrow(_cursor, "offerIds");
      final int _cursorIndexOfShopIds = CursorUtil.getColumnIndexOrThrow(_cursor, "shopIds");
      final int _cursorIndexOfOneOfElementAddedFromRetailer = CursorUtil.getColumnIndexOrThrow(_cursor, "oneOfElementAddedFromRetailer");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfRetailerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerTitle");
      final int _cursorIndexOfRetailerIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerIconUrl");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfQuantityType = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityType");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCurrencyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyPosition");
      // The list is pre-sized to the cursor's row count to avoid growing it during the loop.
      final List<CartIntermediateDb> _result = new ArrayList<CartIntermediateDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CartIntermediateDb _item;
        final String _tmpId;
        // Nullable text columns check isNull first, so SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final boolean _tmpIsUser;
        final int _tmp;
        // Booleans are read back as integers: 0 is false and any other value is true, so a stored
        // 2 also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsUser);
        _tmpIsUser = _tmp != 0;
        final okio.ByteString _tmpOfferId;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOfferId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfOfferId);
        }
        // The blob, or null when the column is NULL, goes through the same converter that wrote
        // it, turning it back into a ByteString.
        _tmpOfferId = converters.bytesToByteString(_tmp_1);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final okio.ByteString _tmpSegmentId;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSegmentId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfSegmentId);
        }
        _tmpSegmentId = converters.bytesToByteString(_tmp_2);
        final okio.ByteString _tmpRetailerId;
        final byte[] _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getBlob(_cursorIndexOfRetailerId);
        }
        _tmpRetailerId = converters.bytesToByteString(_tmp_3);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final float _tmpPriceOld;
        // Prices and other real columns are read with getFloat, which narrows the doubles written
        // by bindDouble back to the entity's float fields.
        _tmpPriceOld = _cursor.getFloat(_cursorIndexOfPriceOld);
        final float _tmpPriceNew;
        _tmpPriceNew = _cursor.getFloat(_cursorIndexOfPriceNew);
        final boolean _tmpPriceIsFrom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPriceIsFrom);
        _tmpPriceIsFrom = _tmp_4 != 0;
        final float _tmpDiscount;
        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        final String _tmpDiscountUnit;
        if (_cursor.isNull(_cursorIndexOfDiscountUnit)) {
          _tmpDiscountUnit = null;
        } else {
          _tmpDiscountUnit = _cursor.getString(_cursorIndexOfDiscountUnit);
        }
        final float _tmpQuantity;
        _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        final String _tmpQuantityUnit;
        if (_cursor.isNull(_cursorIndexOfQuantityUnit)) {
          _tmpQuantityUnit = null;
        } else {
          _tmpQuantityUnit = _cursor.getString(_cursorIndexOfQuantityUnit);
        }
        final float _tmpCalculatedPrice;
        _tmpCalculatedPrice = _cursor.getFloat(_cursorIndexOfCalculatedPrice);
        final float _tmpCalculatedQuantity;
        _tmpCalculatedQuantity = _cursor.getFloat(_cursorIndexOfCalculatedQuantity);
        final String _tmpCalculatedQuantityUnit;
        if (_cursor.isNull(_cursorIndexOfCalculatedQuantityUnit)) {
          _tmpCalculatedQuantityUnit = null;
        } else {
          _tmpCalculatedQuantityUnit = _cursor.getString(_cursorIndexOfCalculatedQuantityUnit);
        }
        final List<okio.ByteString> _tmpBrandIds;
        final byte[] _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBrandIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getBlob(_cursorIndexOfBrandIds);
        }
        // A single blob is unpacked by the converter into the list of brand ids.
        _tmpBrandIds = converters.bytesToByteStringList(_tmp_5);
        final String _tmpDiscountLabel;
        if (_cursor.isNull(_cursorIndexOfDiscountLabel)) {
          _tmpDiscountLabel = null;
        } else {
          _tmpDiscountLabel = _cursor.getString(_cursorIndexOfDiscountLabel);
        }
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
        final boolean _tmpIsChecked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_6 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final okio.ByteString _tmpShopId;
        final byte[] _tmp_7;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getBlob(_cursorIndexOfShopId);
        }
        _tmpShopId = converters.bytesToByteString(_tmp_7);
        // The boxed Float keeps NULL apart from 0, mirroring how the binders write the range
        // bounds.
        final Float _tmpPriceRangeFrom;
        if (_cursor.isNull(_cursorIndexOfPriceRangeFrom)) {
          _tmpPriceRangeFrom = null;
        } else {
          _tmpPriceRangeFrom = _cursor.getFloat(_cursorIndexOfPriceRangeFrom);
        }
        final Float _tmpPriceRangeTo;
        if (_cursor.isNull(_cursorIndexOfPriceRangeTo)) {
          _tmpPriceRangeTo = null;
        } else {
          _tmpPriceRangeTo = _cursor.getFloat(_cursorIndexOfPriceRangeTo);
        }
        final okio.ByteString _tmpMetaId;
        final byte[] _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMetaId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getBlob(_cursorIndexOfMetaId);
        }
        _tmpMetaId = converters.bytesToByteString(_tmp_8);
        final List<okio.ByteString> _tmpOfferIds;
        final byte[] _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOfferIds)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getBlob(_cursorIndexOfOfferIds);
        }
        _tmpOfferIds = converters.bytesToByteStringList(_tmp_9);
        final List<okio.ByteString> _tmpShopIds;
        final byte[] _tmp_10;
        if (_cursor.isNull(_cursorIndexOfShopIds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getBlob(_cursorIndexOfShopIds);
        }
        _tmpShopIds = converters.bytesToByteStringList(_tmp_10);
        final boolean _tmpOneOfElementAddedFromRetailer;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfOneOfElementAddedFromRetailer);
        _tmpOneOfElementAddedFromRetailer = _tmp_11 != 0;
        final long _tmpMark;
        // Because of the WHERE clause, this value is 0 for every row returned.
        _tmpMark = _cursor.getLong(_cursorIndexOfMark);
        final String _tmpRetailerTitle;
        if (_cursor.isNull(_cursorIndexOfRetailerTitle)) {
          _tmpRetailerTitle = null;
        } else {
          _tmpRetailerTitle = _cursor.getString(_cursorIndexOfRetailerTitle);
        }
        final String _tmpRetailerIconUrl;
        if (_cursor.isNull(_cursorIndexOfRetailerIconUrl)) {
          _tmpRetailerIconUrl = null;
        } else {
          _tmpRetailerIconUrl = _cursor.getString(_cursorIndexOfRetailerIconUrl);
        }
        final String _tmpConditions;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmpConditions = null;
        } else {
          _tmpConditions = _cursor.getString(_cursorIndexOfConditions);
        }
        final String _tmpQuantityType;
        if (_cursor.isNull(_cursorIndexOfQuantityType)) {
          _tmpQuantityType = null;
        } else {
          _tmpQuantityType = _cursor.getString(_cursorIndexOfQuantityType);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final String _tmpCurrencyPosition;
        if (_cursor.isNull(_cursorIndexOfCurrencyPosition)) {
          _tmpCurrencyPosition = null;
        } else {
          _tmpCurrencyPosition = _cursor.getString(_cursorIndexOfCurrencyPosition);
        }
        // The constructor arguments follow the table's column order, and each argument is matched
        // to a value read by name above.
        _item = new CartIntermediateDb(_tmpId,_tmpIsUser,_tmpOfferId,_tmpImageUrl,_tmpDescription,_tmpSegmentId,_tmpRetailerId,_tmpCount,_tmpPriceOld,_tmpPriceNew,_tmpPriceIsFrom,_tmpDiscount,_tmpDiscountPercent,_tmpDiscountUnit,_tmpQuantity,_tmpQuantityUnit,_tmpCalculatedPrice,_tmpCalculatedQuantity,_tmpCalculatedQuantityUnit,_tmpBrandIds,_tmpDiscountLabel,_tmpDateStart,_tmpDateEnd,_tmpIsChecked,_tmpTimestamp,_tmpShopId,_tmpPriceRangeFrom,_tmpPriceRangeTo,_tmpMetaId,_tmpOfferIds,_tmpShopIds,_tmpOneOfElementAddedFromRetailer,_tmpMark,_tmpRetailerTitle,_tmpRetailerIconUrl,_tmpConditions,_tmpQuantityType,_tmpCurrency,_tmpCurrencyPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in finally, so both are freed even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<okio.ByteString> findRetailerIds() {
    // Keeps only rows with mark 0 and isUser 0 that have a non-NULL retailerId. DISTINCT compares
    // the stored bytes, so each retailer id appears once. With no ORDER BY, the result order is
    // not defined.
    final String _sql = "SELECT DISTINCT retailerId FROM CartIntermediateDb WHERE mark = 0 AND isUser = 0 AND TYPEOF(retailerId) != 'null'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<okio.ByteString> _result = new ArrayList<okio.ByteString>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final okio.ByteString _item;
        final byte[] _tmp;
        // The query selects one column, so its value is always at index 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(0);
        }
        // Decodes each distinct blob through the same converter used when the row was written.
        _item = converters.bytesToByteString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<byte[]> findShopIds() {
    // DISTINCT applies to the whole encoded shopIds blob, not to single shop ids. Two rows holding
    // different lists that share a shop id both appear, and that shop id then occurs in both
    // blobs.
    final String _sql = "SELECT DISTINCT shopIds FROM CartIntermediateDb WHERE mark = 0 AND isUser = 0 AND TYPEOF(shopIds) != 'null'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns the raw blobs without passing them through the converter, so the caller must
      // decode each one into its list of ids.
      final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final byte[] _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getBlob(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the immutable shared empty list from Collections, so a caller cannot add entries to
  // it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}

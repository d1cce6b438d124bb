/*
 * Stores, reads and purges offer rows in the OfferDb table of a Room database. The constructor
 * builds three statement adapters once: an insert that replaces clashing rows, a delete keyed by
 * id, and an update keyed by id. Each public write runs its adapter call or shared statement
 * inside its own transaction. One BinaryConverters instance turns ids, id lists and calculated
 * prices into blobs when writing, and getById reverses those conversions when it rebuilds an
 * OfferTransientDb from a cursor. The purge methods remove rows by end date, by lack of live links
 * from two join tables, or all at once.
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

import app.db.OfferDb;
import app.db.OfferTransientDb;

import com.zennolix.android.data.room.BinaryConverters;
import com.zennolix.android.model.entity.CalculatedPrice;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class OfferDaoImpl implements OfferDao {
  /**
   * Every adapter, shared statement and query runs on this database, and every public method first
   * asserts it is not inside a suspending transaction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfferDb> __insertionAdapterOfOfferDb;

  /**
   * One converter instance serves both the write adapters and getById, so blobs are encoded and
   * decoded by the same code.
   */
  private final BinaryConverters converters = new BinaryConverters();

  private final EntityDeletionOrUpdateAdapter<OfferDb> __deletionAdapterOfOfferDb;

  private final EntityDeletionOrUpdateAdapter<OfferDb> __updateAdapterOfOfferDb;

  /**
   * Each shared statement is compiled once, then acquired before each use and released afterwards
   * so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfferDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Used by insert and insertAll; it binds all 24 columns of an offer.
    this.__insertionAdapterOfOfferDb = new EntityInsertionAdapter<OfferDb>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint (such as an existing row with
        // the same id, if id is unique) is deleted and this row is inserted, so re-inserting an
        // offer overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `OfferDb` (`id`,`description`,`imageUrl`,`priceOld`,`priceNew`,`priceIsFrom`,`segmentId`,`quantity`,`quantityUnit`,`discount`,`discountUnit`,`discountLabel`,`discountPercent`,`country`,`dateStart`,`dateEnd`,`metaId`,`calculatedPrices`,`compilationIds`,`brandIds`,`retailerId`,`inAnyShop`,`ecomUrl`,`ecomText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferDb value) {
        final byte[] _tmp;
        // A null result from the converter is stored as SQL NULL, not as an empty blob.
        _tmp = converters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        stmt.bindDouble(4, value.getPriceOld());
        stmt.bindDouble(5, value.getPriceNew());
        final int _tmp_1;
        // The boolean is stored as 1 or 0; getById turns any non-zero value back into true.
        _tmp_1 = value.getPriceIsFrom() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final byte[] _tmp_2;
        _tmp_2 = converters.byteStringToBytes(value.getSegmentId());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_2);
        }
        stmt.bindDouble(8, value.getQuantity());
        if (value.getQuantityUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantityUnit());
        }
        stmt.bindDouble(10, value.getDiscount());
        if (value.getDiscountUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDiscountUnit());
        }
        if (value.getDiscountLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDiscountLabel());
        }
        stmt.bindLong(13, value.getDiscountPercent());
        if (value.getCountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountry());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateEnd());
        }
        final byte[] _tmp_3;
        _tmp_3 = converters.byteStringToBytes(value.getMetaId());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, _tmp_3);
        }
        final byte[] _tmp_4;
        // The whole price list is kept as one blob in a single column and can only be turned back
        // into objects through bytesToCalculatedPrices.
        _tmp_4 = converters.calculatedPricesToBytes(value.getCalculatedPrices());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, _tmp_4);
        }
        final byte[] _tmp_5;
        // Both id lists are packed into one blob each by the same list converter, and are unpacked
        // by bytesToByteStringList in getById.
        _tmp_5 = converters.byteStringListToBytes(value.getCompilationIds());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, _tmp_5);
        }
        final byte[] _tmp_6;
        _tmp_6 = converters.byteStringListToBytes(value.getBrandIds());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_6);
        }
        final byte[] _tmp_7;
        _tmp_7 = converters.byteStringToBytes(value.getRetailerId());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, _tmp_7);
        }
        final int _tmp_8;
        _tmp_8 = value.getInAnyShop() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        if (value.getEcomUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEcomUrl());
        }
        if (value.getEcomText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEcomText());
        }
      }
    };
    // Only the id is bound, so a delete matches on id alone, and the other fields of the passed
    // offer are ignored.
    this.__deletionAdapterOfOfferDb = new EntityDeletionOrUpdateAdapter<OfferDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfferDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferDb value) {
        final byte[] _tmp;
        _tmp = converters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfOfferDb = new EntityDeletionOrUpdateAdapter<OfferDb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict stop the statement and throw. The caller's
        // transaction then ends without being marked successful, so it is rolled back. The 25th
        // placeholder is the WHERE id.
        return "UPDATE OR ABORT `OfferDb` SET `id` = ?,`description` = ?,`imageUrl` = ?,`priceOld` = ?,`priceNew` = ?,`priceIsFrom` = ?,`segmentId` = ?,`quantity` = ?,`quantityUnit` = ?,`discount` = ?,`discountUnit` = ?,`discountLabel` = ?,`discountPercent` = ?,`country` = ?,`dateStart` = ?,`dateEnd` = ?,`metaId` = ?,`calculatedPrices` = ?,`compilationIds` = ?,`brandIds` = ?,`retailerId` = ?,`inAnyShop` = ?,`ecomUrl` = ?,`ecomText` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferDb value) {
        final byte[] _tmp;
        _tmp = converters.byteStringToBytes(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        stmt.bindDouble(4, value.getPriceOld());
        stmt.bindDouble(5, value.getPriceNew());
        final int _tmp_1;
        _tmp_1 = value.getPriceIsFrom() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final byte[] _tmp_2;
        _tmp_2 = converters.byteStringToBytes(value.getSegmentId());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_2);
        }
        stmt.bindDouble(8, value.getQuantity());
        if (value.getQuantityUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantityUnit());
        }
        stmt.bindDouble(10, value.getDiscount());
        if (value.getDiscountUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDiscountUnit());
        }
        if (value.getDiscountLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDiscountLabel());
        }
        stmt.bindLong(13, value.getDiscountPercent());
        if (value.getCountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountry());
        }
        if (value.getDateStart() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateStart());
        }
        if (value.getDateEnd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateEnd());
        }
        final byte[] _tmp_3;
        _tmp_3 = converters.byteStringToBytes(value.getMetaId());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, _tmp_3);
        }
        final byte[] _tmp_4;
        _tmp_4 = converters.calculatedPricesToBytes(value.getCalculatedPrices());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, _tmp_4);
        }
        final byte[] _tmp_5;
        _tmp_5 = converters.byteStringListToBytes(value.getCompilationIds());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindBlob(19, _tmp_5);
        }
        final byte[] _tmp_6;
        _tmp_6 = converters.byteStringListToBytes(value.getBrandIds());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindBlob(20, _tmp_6);
        }
        final byte[] _tmp_7;
        _tmp_7 = converters.byteStringToBytes(value.getRetailerId());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, _tmp_7);
        }
        final int _tmp_8;
        _tmp_8 = value.getInAnyShop() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        if (value.getEcomUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEcomUrl());
        }
        if (value.getEcomText() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEcomText());
        }
        final byte[] _tmp_9;
        // The id is bound a second time for the WHERE clause. Because it is the same value as SET
        // id, an update never changes an offer's id. If no row has that id, nothing changes and no
        // error is raised.
        _tmp_9 = converters.byteStringToBytes(value.getId());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, _tmp_9);
        }
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // dateEnd holds strings, so the comparison is textual and is only chronological if the
        // stored format sorts that way as text. Rows whose dateEnd is NULL never satisfy the
        // comparison and are kept.
        final String _query = "DELETE FROM OfferDb WHERE dateEnd < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An offer survives only if a row with stale = 0 in OfferCompilationJoin or
        // CatalogOfferJoin points at it; rows with any other stale value do not protect it. If any
        // offerId in those subqueries is NULL, NOT IN yields NULL for every row, and nothing is
        // deleted.
        final String _query = "DELETE FROM OfferDb WHERE id NOT IN (SELECT DISTINCT offerId FROM OfferCompilationJoin compilation2offer WHERE compilation2offer.stale = 0 UNION SELECT DISTINCT offerId FROM CatalogOfferJoin catalog2offer WHERE catalog2offer.stale = 0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfferDb";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Iterable<OfferDb> dbs) {
    // The whole batch shares one transaction. If any insert throws, setTransactionSuccessful is
    // skipped, and endTransaction rolls back every row of the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferDb.insert(dbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnreferenced() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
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

  @Override
  public void deleteExpiredBefore(final String until) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    // A null cutoff is bound as NULL, which makes dateEnd < NULL unknown for every row, so the
    // call deletes nothing.
    if (until == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, until);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Deletes every offer, whatever the join tables reference, under the same acquire, transaction
    // and release pattern as the other purges.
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
  public OfferTransientDb getById(final ByteString id) {
    final String _sql = "SELECT * FROM OfferDb WHERE id = ?";
    // Takes a pooled query with one argument slot; it is returned to the pool in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final byte[] _tmp;
    // The id goes through the same converter the insert adapter uses, so the blob compared here
    // matches the blob that was stored.
    _tmp = converters.byteStringToBytes(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // No transaction is opened for this read. The cursor is used directly and must be closed in
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter; a
      // missing column throws instead of returning a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfPriceOld = CursorUtil.getColumnIndexOrThrow(_cursor, "priceOld");
      final int _cursorIndexOfPriceNew = CursorUtil.getColumnIndexOrThrow(_cursor, "priceNew");
      final int _cursorIndexOfPriceIsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "priceIsFrom");
      final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfQuantityUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityUnit");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "discountUnit");
      final int _cursorIndexOfDiscountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "discountLabel");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEnd");
      final int _cursorIndexOfMetaId = CursorUtil.getColumnIndexOrThrow(_cursor, "metaId");
      final int _cursorIndexOfCalculatedPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedPrices");
      final int _cursorIndexOfCompilationIds = CursorUtil.getColumnIndexOrThrow(_cursor, "compilationIds");
      final int _cursorIndexOfBrandIds = CursorUtil.getColumnIndexOrThrow(_cursor, "brandIds");
      final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
      final int _cursorIndexOfInAnyShop = CursorUtil.getColumnIndexOrThrow(_cursor, "inAnyShop");
      final int _cursorIndexOfEcomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ecomUrl");
      final int _cursorIndexOfEcomText = CursorUtil.getColumnIndexOrThrow(_cursor, "ecomText");
      final OfferTransientDb _result;
      // Only the first row is read. If no row matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final ByteString _tmpId;
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfId);
        }
        _tmpId = converters.bytesToByteString(_tmp_1);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final float _tmpPriceOld;
        // Prices are written with bindDouble but read back as float, so the rebuilt offer holds
        // single-precision values.
        _tmpPriceOld = _cursor.getFloat(_cursorIndexOfPriceOld);
        final float _tmpPriceNew;
        _tmpPriceNew = _cursor.getFloat(_cursorIndexOfPriceNew);
        final boolean _tmpPriceIsFrom;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPriceIsFrom);
        // For example, a stored 1 gives true, and 0 gives false.
        _tmpPriceIsFrom = _tmp_2 != 0;
        final ByteString _tmpSegmentId;
        final byte[] _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSegmentId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getBlob(_cursorIndexOfSegmentId);
        }
        _tmpSegmentId = converters.bytesToByteString(_tmp_3);
        final float _tmpQuantity;
        _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        final String _tmpQuantityUnit;
        if (_cursor.isNull(_cursorIndexOfQuantityUnit)) {
          _tmpQuantityUnit = null;
        } else {
          _tmpQuantityUnit = _cursor.getString(_cursorIndexOfQuantityUnit);
        }
        final float _tmpDiscount;
        _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
        final String _tmpDiscountUnit;
        if (_cursor.isNull(_cursorIndexOfDiscountUnit)) {
          _tmpDiscountUnit = null;
        } else {
          _tmpDiscountUnit = _cursor.getString(_cursorIndexOfDiscountUnit);
        }
        final String _tmpDiscountLabel;
        if (_cursor.isNull(_cursorIndexOfDiscountLabel)) {
          _tmpDiscountLabel = null;
        } else {
          _tmpDiscountLabel = _cursor.getString(_cursorIndexOfDiscountLabel);
        }
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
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
        final ByteString _tmpMetaId;
        final byte[] _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMetaId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getBlob(_cursorIndexOfMetaId);
        }
        _tmpMetaId = converters.bytesToByteString(_tmp_4);
        final List<CalculatedPrice> _tmpCalculatedPrices;
        final byte[] _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCalculatedPrices)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getBlob(_cursorIndexOfCalculatedPrices);
        }
        // A NULL column passes null to the converter; what comes back for null is up to
        // bytesToCalculatedPrices.
        _tmpCalculatedPrices = converters.bytesToCalculatedPrices(_tmp_5);
        final List<ByteString> _tmpCompilationIds;
        final byte[] _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCompilationIds)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getBlob(_cursorIndexOfCompilationIds);
        }
        _tmpCompilationIds = converters.bytesToByteStringList(_tmp_6);
        final List<ByteString> _tmpBrandIds;
        final byte[] _tmp_7;
        if (_cursor.isNull(_cursorIndexOfBrandIds)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getBlob(_cursorIndexOfBrandIds);
        }
        _tmpBrandIds = converters.bytesToByteStringList(_tmp_7);
        final ByteString _tmpRetailerId;
        final byte[] _tmp_8;
        if (_cursor.isNull(_cursorIndexOfRetailerId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getBlob(_cursorIndexOfRetailerId);
        }
        _tmpRetailerId = converters.bytesToByteString(_tmp_8);
        final boolean _tmpInAnyShop;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfInAnyShop);
        _tmpInAnyShop = _tmp_9 != 0;
        final String _tmpEcomUrl;
        if (_cursor.isNull(_cursorIndexOfEcomUrl)) {
          _tmpEcomUrl = null;
        } else {
          _tmpEcomUrl = _cursor.getString(_cursorIndexOfEcomUrl);
        }
        final String _tmpEcomText;
        if (_cursor.isNull(_cursorIndexOfEcomText)) {
          _tmpEcomText = null;
        } else {
          _tmpEcomText = _cursor.getString(_cursorIndexOfEcomText);
        }
        // The arguments are positional. Several neighbours share a type (String, float,
        // ByteString), so a swapped order would still compile, and it must follow the
        // constructor's parameter order exactly.
        _result = new OfferTransientDb(_tmpId,_tmpDescription,_tmpImageUrl,_tmpPriceOld,_tmpPriceNew,_tmpPriceIsFrom,_tmpSegmentId,_tmpQuantity,_tmpQuantityUnit,_tmpDiscount,_tmpDiscountUnit,_tmpDiscountLabel,_tmpDiscountPercent,_tmpCountry,_tmpDateStart,_tmpDateEnd,_tmpMetaId,_tmpCalculatedPrices,_tmpCompilationIds,_tmpBrandIds,_tmpRetailerId,_tmpInAnyShop,_tmpEcomUrl,_tmpEcomText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final OfferDb offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single offer gets its own transaction and the same replace-on-conflict behaviour as
      // insertAll.
      __insertionAdapterOfOfferDb.insert(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfferDb offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches; if there is none, the call changes nothing and does not
      // fail.
      __deletionAdapterOfOfferDb.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfferDb offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the row whose id matches. A constraint conflict throws out of
      // handle, and endTransaction then rolls the update back.
      __updateAdapterOfOfferDb.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

/*
 * Stores and reads rows of the ShopDb table through Room, turning ShopDb objects into bound SQL
 * parameters and cursor rows back into ShopDb objects. One BinaryConverters instance turns
 * ByteString ids into blobs and the open-hours list into a single blob, and the same instance
 * decodes them on every read. Every write first runs Room's check against suspending transactions
 * and then runs inside its own database transaction. Every read closes its cursor and returns its
 * pooled query in a finally block. Two flags shape the queries: getAll skips rows marked
 * temporary, and after markAllStale no non-temporary row counts as fresh for findFreshIds until
 * markFresh clears its flag or an insert replaces the row. findIdsInCatalogs and
 * findMissingRetailerIds also read the CatalogShopJoin, CatalogDb and RetailerDb tables.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.android.data.room.BinaryConverters;
import com.zennolix.android.model.entity.Shop;

import app.db.ShopDb;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShopDaoImpl implements ShopDao {
    /**
     * The Room database that every adapter, shared statement and query in this class runs against;
     * each write method opens and ends its transaction on it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ShopDb> insertOrIgnoreAdapter;

    /**
     * Writes a whole ShopDb row with INSERT OR REPLACE, so an existing row whose unique key
     * clashes with the new one is removed and the new row written in its place; insert and
     * insertAll both go through it.
     */
    private final EntityInsertionAdapter<ShopDb> insertOrReplaceAdapter;

    /**
     * Deletes by id alone, because its bind fills only the id placeholder, so every other field of
     * the passed ShopDb has no effect on which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<ShopDb> deleteAdapter;

    /**
     * Rewrites all twelve columns of the row whose id matches the entity's id; the id is bound
     * twice, once as a SET value and once for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<ShopDb> updateAdapter;

    /**
     * One converter instance serves every bind and every read in this class, so ByteString ids and
     * open-hours lists are encoded and decoded the same way in both directions.
     */
    private final BinaryConverters converters = new BinaryConverters();

    /**
     * Holds fixed SQL with no placeholders, so one compiled statement can be acquired, executed
     * and released again on every markAllStale call.
     */
    private final SharedSQLiteStatement markStaleStatement;

    private final SharedSQLiteStatement deleteStaleStatement;

    private final SharedSQLiteStatement deleteTemporaryStatement;

    /**
     * Fixed statement with no WHERE clause that empties the table; deleteAll acquires and releases
     * it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Each adapter pairs the SQL text from its createQuery with a bind method that fills that
     * SQL's placeholders from one ShopDb, while the shared statements carry fixed SQL only.
     */
    public ShopDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ShopDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `ShopDb` (`id`,`retailerId`,`locality`,`address`,`posLat`,`posLng`,`iconUrl`,`totalOffers`,`localityId`,`isTemporary`,`openHours`,`stale`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShopDb value) {
                byte[] __tmp = converters.byteStringToBytes(value.getId());
                if (__tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, __tmp);
                }
                byte[] __tmp_1 = converters.byteStringToBytes(value.getRetailerId());
                if (__tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, __tmp_1);
                }
                if (value.getLocality() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocality());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                stmt.bindDouble(5, value.getPosLat());
                stmt.bindDouble(6, value.getPosLng());
                if (value.getIconUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIconUrl());
                }
                stmt.bindLong(8, value.getTotalOffers());
                byte[] __tmp_2 = converters.byteStringToBytes(value.getLocalityId());
                if (__tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, __tmp_2);
                }
                final int __tmp_3 = value.isTemporary() ? 1 : 0;
                stmt.bindLong(10, __tmp_3);
                byte[] __tmp_4 = converters.openHoursListToBytes(value.getOpenHours());
                if (__tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindBlob(11, __tmp_4);
                }
                final int __tmp_5 = value.isStale() ? 1 : 0;
                stmt.bindLong(12, __tmp_5);
            }
        };
        // Placeholder positions 1 to 12 in bind follow the column list in this SQL, so reordering
        // either the list or the bind calls would write values into the wrong columns.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<ShopDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ShopDb` (`id`,`retailerId`,`locality`,`address`,`posLat`,`posLng`,`iconUrl`,`totalOffers`,`localityId`,`isTemporary`,`openHours`,`stale`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShopDb value) {
                // When the converter returns null, SQL NULL is bound instead of a blob; the same
                // branch repeats below for every blob and string column.
                byte[] __tmp = converters.byteStringToBytes(value.getId());
                if (__tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, __tmp);
                }
                byte[] __tmp_1 = converters.byteStringToBytes(value.getRetailerId());
                if (__tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, __tmp_1);
                }
                if (value.getLocality() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocality());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                // Coordinates and the offer count are bound with no null branch, so this path
                // never writes NULL into those three columns.
                stmt.bindDouble(5, value.getPosLat());
                stmt.bindDouble(6, value.getPosLng());
                if (value.getIconUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIconUrl());
                }
                stmt.bindLong(8, value.getTotalOffers());
                byte[] __tmp_2 = converters.byteStringToBytes(value.getLocalityId());
                if (__tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, __tmp_2);
                }
                // Booleans are stored as integers: true binds 1 and false binds 0, so a temporary
                // shop is written with isTemporary = 1.
                final int __tmp_3 = value.isTemporary() ? 1 : 0;
                stmt.bindLong(10, __tmp_3);
                // The whole open-hours list goes into one blob column through the converter, and
                // the reads turn that blob back into a list.
                byte[] __tmp_4 = converters.openHoursListToBytes(value.getOpenHours());
                if (__tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindBlob(11, __tmp_4);
                }
                final int __tmp_5 = value.isStale() ? 1 : 0;
                stmt.bindLong(12, __tmp_5);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShopDb>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ShopDb` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShopDb value) {
                // If the id converts to null, NULL is bound and the condition id = NULL matches no
                // row, so nothing is deleted.
                byte[] __tmp = converters.byteStringToBytes(value.getId());
                if (__tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, __tmp);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ShopDb>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT a constraint violation stops this statement and raises an error;
                // an entity whose id has no row changes nothing and raises nothing.
                return "UPDATE OR ABORT `ShopDb` SET `id` = ?,`retailerId` = ?,`locality` = ?,`address` = ?,`posLat` = ?,`posLng` = ?,`iconUrl` = ?,`totalOffers` = ?,`localityId` = ?,`isTemporary` = ?,`openHours` = ?,`stale` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShopDb value) {
                byte[] __tmp = converters.byteStringToBytes(value.getId());
                if (__tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, __tmp);
                }
                byte[] __tmp_1 = converters.byteStringToBytes(value.getRetailerId());
                if (__tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindBlob(2, __tmp_1);
                }
                if (value.getLocality() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocality());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                stmt.bindDouble(5, value.getPosLat());
                stmt.bindDouble(6, value.getPosLng());
                if (value.getIconUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIconUrl());
                }
                stmt.bindLong(8, value.getTotalOffers());
                byte[] __tmp_2 = converters.byteStringToBytes(value.getLocalityId());
                if (__tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, __tmp_2);
                }
                final int __tmp_3 = value.isTemporary() ? 1 : 0;
                stmt.bindLong(10, __tmp_3);
                byte[] __tmp_4 = converters.openHoursListToBytes(value.getOpenHours());
                if (__tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindBlob(11, __tmp_4);
                }
                final int __tmp_5 = value.isStale() ? 1 : 0;
                stmt.bindLong(12, __tmp_5);
                // Position 13 feeds the WHERE clause; because it comes from the same getter as
                // position 1, the row keeps its id, so an entity with id X rewrites only the row
                // with id X.
                byte[] __tmp_6 = converters.byteStringToBytes(value.getId());
                if (__tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, __tmp_6);
                }
            }
        };
        this.markStaleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows with isTemporary = 0 get stale = 1; temporary rows keep whatever stale
                // value they already hold.
                final String _query = "UPDATE ShopDb SET stale = 1 WHERE isTemporary = 0";
                return _query;
            }
        };
        this.deleteStaleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ShopDb WHERE stale = 1";
                return _query;
            }
        };
        this.deleteTemporaryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ShopDb WHERE isTemporary = 1";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so temporary and stale rows alike are removed.
                final String _query = "DELETE FROM ShopDb";
                return _query;
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> noClasses() {
        return Collections.emptyList();
    }

    /**
     * Builds an IN list with one placeholder per requested id, runs it, and maps each returned row
     * into a ShopDb. Rows come back once each, in the order SQLite yields them rather than the
     * order of shopIds; ids with no row are simply absent, and an id listed twice still yields one
     * row because each row matches the IN test once.
     */
    @Override
    public List<ShopDb> getByIds(List<? extends ByteString> shopIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM ShopDb WHERE id IN (");
        final int _inputSize = shopIds.size();
        // For three ids this yields SELECT * FROM ShopDb WHERE id IN (?,?,?); an empty list leaves
        // IN () with no arguments to bind.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders so the pooled query has a slot
        // for every bind index used below.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indexes start at 1 and advance once per id, so the n-th id of the list fills the
        // n-th placeholder.
        int _argIndex = 1;
        for (ByteString _item : shopIds) {
            byte[] __tmp = converters.byteStringToBytes(_item);
            if (__tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindBlob(_argIndex, __tmp);
            }
            _argIndex++;
        }
        // Room's check that this blocking query is not being run from within a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // False asks Room not to copy the cursor before returning it, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if any of these twelve columns is missing from the result, so such a table
            // fails before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfPosLat = CursorUtil.getColumnIndexOrThrow(_cursor, "posLat");
            final int _cursorIndexOfPosLng = CursorUtil.getColumnIndexOrThrow(_cursor, "posLng");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfTotalOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOffers");
            final int _cursorIndexOfLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "localityId");
            final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
            final int _cursorIndexOfOpenHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openHours");
            final int _cursorIndexOfIsStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
            // The cursor's row count sizes the list up front.
            final List<ShopDb> _result = new ArrayList<ShopDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ByteString _tmpId;
                final byte[] _tmp;
                // Each nullable column is tested with isNull before it is read, so a NULL blob
                // reaches the converter as null and a NULL string column stays null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfId);
                }
                _tmpId = converters.bytesToByteString(_tmp);
                final ByteString _tmpRetailerId;
                final byte[] _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRetailerId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(_cursorIndexOfRetailerId);
                }
                _tmpRetailerId = converters.bytesToByteString(_tmp_1);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final float _tmpPosLat;
                _tmpPosLat = _cursor.getFloat(_cursorIndexOfPosLat);
                final float _tmpPosLng;
                _tmpPosLng = _cursor.getFloat(_cursorIndexOfPosLng);
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final long _tmpTotalOffers;
                // The offer count is read as a long, the same width it was bound with.
                _tmpTotalOffers = _cursor.getLong(_cursorIndexOfTotalOffers);
                final ByteString _tmpLocalityId;
                final byte[] _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLocalityId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getBlob(_cursorIndexOfLocalityId);
                }
                _tmpLocalityId = converters.bytesToByteString(_tmp_2);
                final boolean _tmpIsTemporary;
                final int _tmp_3;
                // Any nonzero stored integer reads as true: a stored 1 or 2 both give isTemporary
                // = true, and only 0 gives false.
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
                _tmpIsTemporary = _tmp_3 != 0;
                final List<Shop.OpenHours> _tmpOpenHours;
                final byte[] _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOpenHours)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getBlob(_cursorIndexOfOpenHours);
                }
                // The open-hours blob, or null when the column is NULL, is handed to the converter
                // to rebuild the list.
                _tmpOpenHours = converters.openHoursBytesToList(_tmp_4);
                final boolean _tmpIsStale;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStale);
                _tmpIsStale = _tmp_5 != 0;
                // Constructor arguments follow the table's column order, so adding a column means
                // changing the binds, the index lookups and this call together.
                final ShopDb _item_1 = new ShopDb(_tmpId, _tmpRetailerId, _tmpLocality, _tmpAddress, _tmpPosLat, _tmpPosLng, _tmpIconUrl, _tmpTotalOffers, _tmpLocalityId, _tmpIsTemporary, _tmpOpenHours, _tmpIsStale);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Runs in finally so the cursor is closed and the pooled query returned even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes all shops in one transaction: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch, so a failure on the third of five
     * shops leaves none of the five stored.
     */
    @Override
    public void insertAll(Iterable<ShopDb> shops) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the replace adapter, so a shop already stored under the same key is overwritten
            // rather than skipped.
            insertOrReplaceAdapter.insert(shops);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Flags every non-temporary shop as stale with one statement. The shared statement is acquired
     * before the transaction begins and released in finally after it ends, so it is handed back
     * for reuse even when execution fails.
     */
    @Override
    public void markAllStale() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markStaleStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markStaleStatement.release(_stmt);
        }
    }

    /**
     * Returns how many rows carry the given id. A null converted id binds NULL, which matches no
     * row and gives 0.
     */
    @Override
    public int countById(ByteString id) {
        final String _sql = "SELECT COUNT(1) FROM ShopDb WHERE id = ? ";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        byte[] __tmp = converters.byteStringToBytes(id);
        if (__tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindBlob(1, __tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT always yields one row, so the 0 branch applies only if the cursor comes back
            // empty.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the COUNT query selects.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every row from the table inside a transaction, then releases the shared statement in
     * finally.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Narrows the given ids to shops that exist and are linked through CatalogShopJoin to a row
     * present in CatalogDb. DISTINCT keeps a shop linked to two catalogs from appearing twice, and
     * an id with no link, or whose only link points at a missing catalog, is left out.
     */
    @Override
    public List<ByteString> findIdsInCatalogs(List<? extends ByteString> shopIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Each fragment ends with a space so the appended pieces join into valid SQL.
        _stringBuilder.append("SELECT DISTINCT shop.id FROM ShopDb shop ");
        _stringBuilder.append("INNER JOIN CatalogShopJoin catalog2shop ON catalog2shop.shopId = shop.id ");
        _stringBuilder.append("INNER JOIN CatalogDb catalog ON catalog.id = catalog2shop.catalogId ");
        _stringBuilder.append("WHERE shop.id IN (");
        final int _inputSize = shopIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the IN list takes arguments, so the count equals the number of ids passed in.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (ByteString _item : shopIds) {
            byte[] __tmp = converters.byteStringToBytes(_item);
            if (__tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindBlob(_argIndex, __tmp);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ByteString _item_1;
                final byte[] _tmp_1;
                // The single selected column sits at index 0; its blob is turned back into a
                // ByteString by the converter.
                if (_cursor.isNull(0)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(0);
                }
                _item_1 = converters.bytesToByteString(_tmp_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every non-temporary shop, stale ones included, mapped column by column the same way
     * getByIds maps its rows. Temporary shops are left out here but still come back from getById
     * and getByIds.
     */
    @Override
    public List<ShopDb> getAll() {
        // No arguments are bound, so the pooled query is acquired with a count of 0.
        final String _sql = "SELECT * FROM ShopDb WHERE isTemporary = 0";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfPosLat = CursorUtil.getColumnIndexOrThrow(_cursor, "posLat");
            final int _cursorIndexOfPosLng = CursorUtil.getColumnIndexOrThrow(_cursor, "posLng");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfTotalOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOffers");
            final int _cursorIndexOfLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "localityId");
            final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
            final int _cursorIndexOfOpenHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openHours");
            final int _cursorIndexOfIsStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
            final List<ShopDb> _result = new ArrayList<ShopDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ByteString _tmpId;
                final byte[] _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfId);
                }
                _tmpId = converters.bytesToByteString(_tmp);
                final ByteString _tmpRetailerId;
                final byte[] _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRetailerId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(_cursorIndexOfRetailerId);
                }
                _tmpRetailerId = converters.bytesToByteString(_tmp_1);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final float _tmpPosLat;
                _tmpPosLat = _cursor.getFloat(_cursorIndexOfPosLat);
                final float _tmpPosLng;
                _tmpPosLng = _cursor.getFloat(_cursorIndexOfPosLng);
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final long _tmpTotalOffers;
                _tmpTotalOffers = _cursor.getLong(_cursorIndexOfTotalOffers);
                final ByteString _tmpLocalityId;
                final byte[] _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLocalityId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getBlob(_cursorIndexOfLocalityId);
                }
                _tmpLocalityId = converters.bytesToByteString(_tmp_2);
                final boolean _tmpIsTemporary;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
                _tmpIsTemporary = _tmp_3 != 0;
                final List<Shop.OpenHours> _tmpOpenHours;
                final byte[] _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOpenHours)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getBlob(_cursorIndexOfOpenHours);
                }
                // A NULL open-hours column is passed to the converter as null, whatever list or
                // null it returns becomes the field value.
                _tmpOpenHours = converters.openHoursBytesToList(_tmp_4);
                final boolean _tmpIsStale;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStale);
                _tmpIsStale = _tmp_5 != 0;
                final ShopDb _item = new ShopDb(_tmpId, _tmpRetailerId, _tmpLocality, _tmpAddress, _tmpPosLat, _tmpPosLng, _tmpIconUrl, _tmpTotalOffers, _tmpLocalityId, _tmpIsTemporary, _tmpOpenHours, _tmpIsStale);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Of the given ids, returns those whose row has stale = 0; ids missing from the table and ids
     * of stale rows are both dropped. With non-temporary rows A and B, calling markAllStale and
     * then markFresh with A, a call with A and B returns only A.
     */
    @Override
    public List<ByteString> findFreshIds(List<? extends ByteString> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id FROM ShopDb WHERE stale = 0 AND id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per id, matching the placeholders appended after stale = 0.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (ByteString _item : ids) {
            byte[] __tmp = converters.byteStringToBytes(_item);
            if (__tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindBlob(_argIndex, __tmp);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ByteString _item_1;
                final byte[] _tmp_1;
                // Column 0 is the selected id; a NULL value reaches the converter as null.
                if (_cursor.isNull(0)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(0);
                }
                _item_1 = converters.bytesToByteString(_tmp_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists each distinct retailerId used by shops that has no fresh row in RetailerDb, whether
     * the retailer row is absent or only stale. If RetailerDb holds no row with stale = 0, every
     * distinct retailerId stored in ShopDb is returned.
     */
    @Override
    public List<ByteString> findMissingRetailerIds() {
        final String _sql = "SELECT DISTINCT retailerId FROM ShopDb WHERE retailerId NOT IN (SELECT id FROM RetailerDb WHERE stale = 0)";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each result row holds a single retailer id blob at column 0, decoded with the same
            // converter as shop ids.
            final List<ByteString> _result = new ArrayList<ByteString>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ByteString _item;
                final byte[] _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(0);
                }
                _item = converters.bytesToByteString(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one shop by id and returns null when no row matches. Temporary and stale shops are
     * returned as well, since the query filters on id only.
     */
    @Override
    public ShopDb getById(ByteString id) {
        final String _sql = "SELECT * FROM ShopDb WHERE id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // A null converted id binds NULL, which matches nothing and so leads to the null result.
        byte[] __tmp = converters.byteStringToBytes(id);
        if (__tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindBlob(1, __tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfPosLat = CursorUtil.getColumnIndexOrThrow(_cursor, "posLat");
            final int _cursorIndexOfPosLng = CursorUtil.getColumnIndexOrThrow(_cursor, "posLng");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfTotalOffers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOffers");
            final int _cursorIndexOfLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "localityId");
            final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
            final int _cursorIndexOfOpenHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openHours");
            final int _cursorIndexOfIsStale = CursorUtil.getColumnIndexOrThrow(_cursor, "stale");
            final ShopDb _result;
            // Only the first row is mapped; moveToFirst returning false means no match and selects
            // the null branch.
            if (_cursor.moveToFirst()) {
                final ByteString _tmpId;
                final byte[] _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfId);
                }
                _tmpId = converters.bytesToByteString(_tmp);
                final ByteString _tmpRetailerId;
                final byte[] _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRetailerId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(_cursorIndexOfRetailerId);
                }
                _tmpRetailerId = converters.bytesToByteString(_tmp_1);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final float _tmpPosLat;
                _tmpPosLat = _cursor.getFloat(_cursorIndexOfPosLat);
                final float _tmpPosLng;
                _tmpPosLng = _cursor.getFloat(_cursorIndexOfPosLng);
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final long _tmpTotalOffers;
                _tmpTotalOffers = _cursor.getLong(_cursorIndexOfTotalOffers);
                final ByteString _tmpLocalityId;
                final byte[] _tmp_2;
                if (_cursor.isNull(_cursorIndexOfLocalityId)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getBlob(_cursorIndexOfLocalityId);
                }
                _tmpLocalityId = converters.bytesToByteString(_tmp_2);
                final boolean _tmpIsTemporary;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
                _tmpIsTemporary = _tmp_3 != 0;
                final List<Shop.OpenHours> _tmpOpenHours;
                final byte[] _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOpenHours)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getBlob(_cursorIndexOfOpenHours);
                }
                _tmpOpenHours = converters.openHoursBytesToList(_tmp_4);
                final boolean _tmpIsStale;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStale);
                _tmpIsStale = _tmp_5 != 0;
                _result = new ShopDb(_tmpId, _tmpRetailerId, _tmpLocality, _tmpAddress, _tmpPosLat, _tmpPosLng, _tmpIconUrl, _tmpTotalOffers, _tmpLocalityId, _tmpIsTemporary, _tmpOpenHours, _tmpIsStale);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets stale = 0 on the listed ids and leaves all other rows as they are. The statement is
     * compiled on each call because its placeholder count depends on the list size, so it cannot
     * be one fixed shared statement; for two ids the SQL is UPDATE ShopDb SET stale = 0 WHERE id
     * IN (?,?).
     */
    @Override
    public void markFresh(List<? extends ByteString> ids) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE ShopDb SET stale = 0 WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Binds each id in list order starting at index 1; a null converted id binds NULL and
        // matches no row.
        for (ByteString _item : ids) {
            byte[] __tmp = converters.byteStringToBytes(_item);
            if (__tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindBlob(_argIndex, __tmp);
            }
            _argIndex++;
        }
        // Binding happens before the transaction opens; only the execution runs inside it, and a
        // failure there skips setTransactionSuccessful so endTransaction rolls back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes one shop through the replace adapter in its own transaction, so an existing row with
     * the same key is overwritten.
     */
    @Override
    public void insert(final ShopDb shop) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertOrReplaceAdapter.insert(shop);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the row matching the shop's id inside a transaction; the affected-row count from
     * handle is discarded, so deleting a shop that is not stored completes without error.
     */
    @Override
    public void delete(final ShopDb shop) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(shop);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the stored row with the same id inside a transaction; if no row has that id nothing
     * changes and no error is raised, while a constraint failure aborts the statement and the
     * transaction rolls back.
     */
    @Override
    public void update(final ShopDb shop) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(shop);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

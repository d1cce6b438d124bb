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

import com.zennolix.android.data.room.BinaryConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cart.room.LocationDao;
import local.db.LocationDb;

/**
 * Room access to the LocationDb table, keyed by geoId and name. yandexPathArray is stored as a
 * blob through BinaryConverters. Each write runs in its own transaction.
 */
public final class LocationDaoImpl implements LocationDao {
  private final RoomDatabase __db;

  private final BinaryConverters __binaryConverters = new BinaryConverters();

  private final EntityInsertionAdapter<LocationDb> __insertionAdapterOfLocationDb;

  private final EntityDeletionOrUpdateAdapter<LocationDb> __deletionAdapterOfLocationDb;

  private final EntityDeletionOrUpdateAdapter<LocationDb> __updateAdapterOfLocationDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfClearSelection;

  private final SharedSQLiteStatement __preparedStmtOfClearLocated;

  public LocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationDb = new EntityInsertionAdapter<LocationDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocationDb` (`geoId`,`name`,`region`,`centerLat`,`centerLng`,`slug`,`isLocated`,`isSelected`,`selectTime`,`yandexPathArray`,`countryGeoId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDb value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfLocationDb = new EntityDeletionOrUpdateAdapter<LocationDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationDb` WHERE `geoId` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDb value) {
        stmt.bindLong(1, value.getGeoId());
        stmt.bindString(2, value.getName());
      }
    };
    this.__updateAdapterOfLocationDb = new EntityDeletionOrUpdateAdapter<LocationDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LocationDb` SET `geoId` = ?,`name` = ?,`region` = ?,`centerLat` = ?,`centerLng` = ?,`slug` = ?,`isLocated` = ?,`isSelected` = ?,`selectTime` = ?,`yandexPathArray` = ?,`countryGeoId` = ? WHERE `geoId` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDb value) {
        bindAll(stmt, value);
        stmt.bindLong(12, value.getGeoId());
        stmt.bindString(13, value.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LocationDb";
      }
    };
    this.__preparedStmtOfClearSelection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE LocationDb SET isSelected = 0";
      }
    };
    this.__preparedStmtOfClearLocated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE LocationDb SET isLocated = 0";
      }
    };
  }

  /**
   * Binds the eleven columns in table order, as positions 1 to 11.
   */
  private void bindAll(SupportSQLiteStatement stmt, LocationDb value) {
    stmt.bindLong(1, value.getGeoId());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getRegion());
    stmt.bindDouble(4, value.getCenterLat());
    stmt.bindDouble(5, value.getCenterLng());
    stmt.bindString(6, value.getSlug());
    stmt.bindLong(7, value.isLocated() ? 1 : 0);
    stmt.bindLong(8, value.isSelected() ? 1 : 0);
    stmt.bindLong(9, value.getSelectTime());
    final byte[] _path = __binaryConverters.longsToBytes(value.getYandexPathArray());
    if (_path == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindBlob(10, _path);
    }
    if (value.getCountryGeoId() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, value.getCountryGeoId());
    }
  }

  @Override
  public void insert(final LocationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDb.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationDb.handle(item);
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
  public void clearSelection() {
    execute(__preparedStmtOfClearSelection);
  }

  @Override
  public void clearLocated() {
    execute(__preparedStmtOfClearLocated);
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
  public LocationDb findByGeoIdAndName(final long geoId, final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocationDb WHERE geoId = ? AND name = ?", 2);
    _statement.bindLong(1, geoId);
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    final List<LocationDb> _rows = query(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<LocationDb> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM LocationDb ORDER BY selectTime DESC", 0));
  }

  @Override
  public LocationDb findSelected() {
    final List<LocationDb> _rows = query(RoomSQLiteQuery.acquire("SELECT * FROM LocationDb WHERE isSelected = 1", 0));
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public LocationDb findLocated() {
    final List<LocationDb> _rows = query(RoomSQLiteQuery.acquire("SELECT * FROM LocationDb WHERE isLocated = 1", 0));
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  /**
   * Runs the query and reads every row, looking the columns up by name.
   */
  private List<LocationDb> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "geoId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCenterLat = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLat");
      final int _cursorIndexOfCenterLng = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLng");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfIsLocated = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocated");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfSelectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selectTime");
      final int _cursorIndexOfYandexPathArray = CursorUtil.getColumnIndexOrThrow(_cursor, "yandexPathArray");
      final int _cursorIndexOfCountryGeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryGeoId");
      final List<LocationDb> _result = new ArrayList<LocationDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final byte[] _tmpPath = _cursor.isNull(_cursorIndexOfYandexPathArray) ? null : _cursor.getBlob(_cursorIndexOfYandexPathArray);
        final Integer _tmpCountryGeoId = _cursor.isNull(_cursorIndexOfCountryGeoId) ? null : _cursor.getInt(_cursorIndexOfCountryGeoId);
        _result.add(new LocationDb(
            _cursor.getLong(_cursorIndexOfGeoId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfRegion),
            _cursor.getDouble(_cursorIndexOfCenterLat),
            _cursor.getDouble(_cursorIndexOfCenterLng),
            _cursor.getString(_cursorIndexOfSlug),
            _cursor.getInt(_cursorIndexOfIsLocated) != 0,
            _cursor.getInt(_cursorIndexOfIsSelected) != 0,
            _cursor.getLong(_cursorIndexOfSelectTime),
            __binaryConverters.bytesToLongs(_tmpPath),
            _tmpCountryGeoId));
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

package app.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The subscriptions DAO declares no queries (EmptyDao), so its implementation only holds the
 * database.
 */
public final class SubsDaoImpl implements EmptyDao {
    private final RoomDatabase database;

    public SubsDaoImpl(RoomDatabase __db) {
        this.database = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Stores and reads story data in a Room-backed SQLite database. It writes four tables: story
 * positions, stories, story previews and slides. It also reads a fifth, StoryProgress, through
 * joins. Each bulk insert and each table-wide delete commits in its own transaction, so a caller
 * that replaces a table's contents makes two separate commits: the delete, then the insert.
 * Converter fields translate enums to ordinals and string lists to single strings on the way in,
 * and back again on the way out. Each read acquires a pooled query, maps every cursor row to an
 * entity by column name, and releases the cursor and the query in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.android.data.room.EnumOrdinalConverters;
import com.zennolix.android.model.stories.Story;
import com.zennolix.android.model.stories.StorySlide;

import app.db2.StoryEntity;
import app.db2.StoryPositionEntity;
import app.db2.StoryPreviewEntity;
import app.db2.StoryProgressEntity;
import app.db2.StorySlideEntity;
import app.db2.StoryWithProgress;
import app.stories.StoryProgressItem;
import converters.StringListConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StoriesDao over a single RoomDatabase. Every method runs synchronously on the calling
 * thread and returns only after SQLite has finished the write or the read.
 */
@SuppressWarnings("unchecked")
public final class StoriesDaoImpl implements StoriesDao {
    /**
     * Every adapter, shared statement and transaction in this class goes through this one
     * database, so each begin here is paired with an end on the same object.
     */
    private final RoomDatabase database;
    /**
     * Holds the SQL and binding logic for the StoryDb table, built once in the constructor and
     * reused for every insertStories call.
     */
    private final EntityInsertionAdapter<StoryEntity> storyInsertAdapter;
    /**
     * Holds the SQL and binding logic for the StoriesPosition table, used by insertPositions.
     */
    private final EntityInsertionAdapter<StoryPositionEntity> positionInsertAdapter;
    /**
     * Holds the SQL and binding logic for the StoryPreviewDb table, used by insertPreviews.
     */
    private final EntityInsertionAdapter<StoryPreviewEntity> previewInsertAdapter;
    /**
     * Holds the SQL and binding logic for the StorySlideDb table, used by insertSlides.
     */
    private final EntityInsertionAdapter<StorySlideEntity> slideInsertAdapter;
    /**
     * One instance serves the position and slide adapters and the readers. Each ...ToOrdinal
     * method must therefore be the inverse of its ...FromOrdinal partner, or a value will not
     * survive a write and a read back.
     */
    private final EnumOrdinalConverters enumConverter = new EnumOrdinalConverters();
    /**
     * Flattens string lists for the StoryDb and StoryPreviewDb writes and expands them again on
     * reads. listToString and stringToList must agree for a list to round-trip.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    /**
     * The four delete statements are reused through acquire and release. Each acquire must be
     * matched by a release in the same method, or the shared statement stays taken.
     */
    private final SharedSQLiteStatement deletePositionsStatement;
    private final SharedSQLiteStatement deleteStoriesStatement;
    private final SharedSQLiteStatement deleteSlidesStatement;
    private final SharedSQLiteStatement deletePreviewsStatement;

    /**
     * Field initializers run before this body, so both converters already exist when the adapters
     * are built. The adapters only use the converters later, inside bind, in any case.
     */
    public StoriesDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.positionInsertAdapter = new EntityInsertionAdapter<StoryPositionEntity>(__db) {
            @Override
            public String createQuery() {
                // This column list fixes the 1-based bind index of every field in bind below. With
                // INSERT OR REPLACE, a new row that clashes with an existing one on a primary or
                // unique key replaces it instead of failing the batch.
                return "INSERT OR REPLACE INTO `StoriesPosition` (`id`,`screen`,`offset`,`orderNum`,`data`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoryPositionEntity value) {
                // id, offset and orderNum are primitives and are always bound. Only screen and
                // data can become SQL NULL.
                stmt.bindLong(1, value.getId());
                // The screen enum is stored as its ordinal. If the converter yields null, the row
                // is saved with a NULL screen, and getPositionsByScreen can never return it,
                // because "screen = ?" is never true for NULL.
                Integer _tmp = enumConverter.storyToOrdinal(value.getScreen());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                stmt.bindLong(3, value.getOffset());
                stmt.bindLong(4, value.getOrderNum());
                // A null check comes before each bindString because the platform's bindString
                // rejects a null value. NULL has to be written through bindNull instead.
                if (value.getData() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getData());
                }
            }
        };
        this.storyInsertAdapter = new EntityInsertionAdapter<StoryEntity>(__db) {
            @Override
            public String createQuery() {
                // StoryDb puts storyView at index 6 and previewView at index 7. The preview table
                // below uses the opposite order, so these indices must not be copied between the
                // two adapters.
                return "INSERT OR REPLACE INTO `StoryDb` (`uuid`,`slug`,`previewUrl`,`gradientStart`,`gradientEnd`,`storyView`,`previewView`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoryEntity value) {
                // uuid, slug and previewUrl are nullable strings, each bound as NULL when absent.
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSlug());
                }
                if (value.getPreviewUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPreviewUrl());
                }
                // The gradients are boxed Integers. The null check must come before bindLong,
                // because unboxing a null Integer throws NullPointerException.
                if (value.getGradientStart() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getGradientStart());
                }
                if (value.getGradientEnd() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getGradientEnd());
                }
                // Each list becomes one string through the shared converter. A null result from
                // the converter is stored as NULL rather than as text.
                final String _tmp = stringListConverter.listToString(value.getStoryView());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1 = stringListConverter.listToString(value.getPreviewView());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
            }
        };
        this.previewInsertAdapter = new EntityInsertionAdapter<StoryPreviewEntity>(__db) {
            @Override
            public String createQuery() {
                // The preview table repeats the story columns behind positionId and storyIndex,
                // with previewView at 8 and storyView at 9. getPositionPreviews looks columns up
                // by name, so only this list and the bind indices below need to agree.
                return "INSERT OR REPLACE INTO `StoryPreviewDb` (`positionId`,`storyIndex`,`uuid`,`slug`,`previewUrl`,`gradientStart`,`gradientEnd`,`previewView`,`storyView`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoryPreviewEntity value) {
                // positionId and storyIndex are primitives and are always bound. They tie each
                // preview to a position and place it within that position.
                stmt.bindLong(1, value.getPositionId());
                stmt.bindLong(2, value.getStoryIndex());
                if (value.getUuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUuid());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSlug());
                }
                if (value.getPreviewUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPreviewUrl());
                }
                if (value.getGradientStart() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getGradientStart());
                }
                if (value.getGradientEnd() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getGradientEnd());
                }
                // previewView goes to index 8 and storyView to 9, matching the column list above
                // rather than the StoryDb adapter.
                final String _tmp = stringListConverter.listToString(value.getPreviewView());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                final String _tmp_1 = stringListConverter.listToString(value.getStoryView());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
            }
        };
        this.slideInsertAdapter = new EntityInsertionAdapter<StorySlideEntity>(__db) {
            @Override
            public String createQuery() {
                // There are 21 columns and 21 placeholders. Adding a column means extending this
                // list, the placeholders, the bind indices and the reader in getSlides together.
                return "INSERT OR REPLACE INTO `StorySlideDb` (`roomId`,`storyUuid`,`slideIndex`,`slug`,`imageUrl`,`delayMillis`,`verticalGravity`,`horizontalGravity`,`title`,`titleColor`,`body`,`bodyColor`,`orientationButtons`,`primaryButtonTitle`,`primaryButtonTitleColor`,`primaryButtonBackgroundColor`,`primaryButtonDeeplink`,`secondaryButtonTitle`,`secondaryButtonTitleColor`,`secondaryButtonBackgroundColor`,`secondaryButtonDeeplink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StorySlideEntity value) {
                // roomId is a nullable Integer and is written as NULL when the entity has none.
                if (value.getRoomId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRoomId());
                }
                if (value.getStoryUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStoryUuid());
                }
                // slideIndex and delayMillis are primitives, always bound, at indices 3 and 6.
                stmt.bindLong(3, value.getSlideIndex());
                if (value.getSlug() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSlug());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageUrl());
                }
                stmt.bindLong(6, value.getDelayMillis());
                // Both gravities go through storySlideToOrdinal. Vertical is written at 7 and
                // horizontal at 8, and getSlides reads them back by the same column names.
                final Integer _tmp = enumConverter.storySlideToOrdinal(value.getVerticalGravity());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Integer _tmp_1 = enumConverter.storySlideToOrdinal(value.getHorizontalGravity());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                // The colours are boxed Integers. The null check prevents an unboxing
                // NullPointerException before bindLong.
                if (value.getTitleColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getTitleColor());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBody());
                }
                if (value.getBodyColor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getBodyColor());
                }
                // The button orientation uses a separate mapping, styleToOrdinal, from the gravity
                // enums.
                final Integer _tmp_2 = enumConverter.styleToOrdinal(value.getOrientationButtons());
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                // The primary button's title, two colours and deeplink occupy indices 14 to 17.
                // The secondary button mirrors them at 18 to 21.
                if (value.getPrimaryButtonTitle() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPrimaryButtonTitle());
                }
                if (value.getPrimaryButtonTitleColor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getPrimaryButtonTitleColor());
                }
                if (value.getPrimaryButtonBackgroundColor() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getPrimaryButtonBackgroundColor());
                }
                if (value.getPrimaryButtonDeeplink() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPrimaryButtonDeeplink());
                }
                if (value.getSecondaryButtonTitle() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSecondaryButtonTitle());
                }
                if (value.getSecondaryButtonTitleColor() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getSecondaryButtonTitleColor());
                }
                if (value.getSecondaryButtonBackgroundColor() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getSecondaryButtonBackgroundColor());
                }
                if (value.getSecondaryButtonDeeplink() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSecondaryButtonDeeplink());
                }
            }
        };
        // Each of the four delete statements has no WHERE clause and no bind arguments, so running
        // one empties its whole table.
        this.deletePositionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StoriesPosition";
                return _query;
            }
        };
        this.deleteStoriesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StoryDb";
                return _query;
            }
        };
        this.deleteSlidesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StorySlideDb";
                return _query;
            }
        };
        // Clearing StoryPreviewDb drops the previews of every position at once, not of a single
        // position.
        this.deletePreviewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StoryPreviewDb";
                return _query;
            }
        };
    }

    /**
     * The whole iterable is written in one transaction. If any bind or insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch. An
     * empty iterable commits nothing.
     */
    @Override
    public void insertPositions(Iterable<StoryPositionEntity> positions) {
        // Room's check, which throws if this blocking call is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.positionInsertAdapter.insert(positions);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is closed on both success and failure. It
            // commits only when setTransactionSuccessful was reached.
            this.database.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction opens. It is released only after the
     * transaction ends, inside finally, so an exception cannot leave it held.
     */
    @Override
    public void deleteStories() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteStoriesStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but that count is not used
            // here.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStoriesStatement.release(_stmt);
        }
    }

    /**
     * COUNT(1) always yields exactly one row, with 0 for an empty table. The else branch is only a
     * fallback for a cursor with no rows.
     */
    @Override
    public int getPositionsCount() {
        final String _sql = "SELECT COUNT(1) FROM StoriesPosition";
        // Acquires a pooled query with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query goes back to the pool only after the cursor that used it is closed.
            _statement.release();
        }
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite produces. A caller that
     * needs orderNum or offset order has to sort the list itself.
     */
    @Override
    public List<StoryPositionEntity> getPositionsByScreen(Story.StoryKind screen) {
        final String _sql = "SELECT * FROM StoriesPosition WHERE screen = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The enum is bound as its ordinal, the same mapping the position adapter used. If the
        // converter returns null, the query becomes "screen = NULL", which matches nothing, and
        // the method returns an empty list.
        Integer _tmp = enumConverter.storyToOrdinal(screen);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, for example after a rename in the table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is presized to the row count, so filling it in the loop never needs to grow
            // it.
            final List<StoryPositionEntity> _result = new ArrayList<StoryPositionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StoryPositionEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Story.StoryKind _tmpScreen;
                final Integer _tmp_1;
                // A NULL screen is passed to storyFromOrdinal as a null Integer rather than being
                // read as 0.
                if (_cursor.isNull(_cursorIndexOfScreen)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfScreen);
                }
                _tmpScreen = enumConverter.storyFromOrdinal(_tmp_1);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                final int _tmpOrderNum;
                _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                // Arguments follow the constructor order id, screen, offset, orderNum, data, which
                // is also the insert order.
                _item = new StoryPositionEntity(_tmpId,_tmpScreen,_tmpOffset,_tmpOrderNum,_tmpData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes the previews of every position in one transaction. The previews are gone even if the
     * position rows remain.
     */
    @Override
    public void deletePreviews() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deletePreviewsStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deletePreviewsStatement.release(_stmt);
        }
    }

    /**
     * Same transaction pattern as insertPositions. One failing story rolls back the whole batch.
     */
    @Override
    public void insertStories(Iterable<StoryEntity> stories) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.storyInsertAdapter.insert(stories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes all previews in one transaction. A preview that clashes with an existing one on its
     * key replaces it.
     */
    @Override
    public void insertPreviews(Iterable<StoryPreviewEntity> previews) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.previewInsertAdapter.insert(previews);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes all slides in one transaction. One failing slide rolls back the whole batch.
     */
    @Override
    public void insertSlides(Iterable<StorySlideEntity> slides) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.slideInsertAdapter.insert(slides);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empties StorySlideDb for every story at once. Nothing narrows the delete to one storyUuid.
     */
    @Override
    public void deleteSlides() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteSlidesStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteSlidesStatement.release(_stmt);
        }
    }

    /**
     * This clears every position row. getPositionsCount returns 0 afterwards.
     */
    @Override
    public void deletePositions() {
        // Only StoriesPosition is cleared. Previews keyed by positionId stay in StoryPreviewDb
        // unless deletePreviews is also called.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deletePositionsStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deletePositionsStatement.release(_stmt);
        }
    }

    /**
     * Returns the slides of all stories together, sorted only by slideIndex. For stories A and B
     * with slides 0 and 1 each, the result is both index-0 slides, then both index-1 slides.
     * Callers must group by storyUuid to rebuild one story's sequence.
     */
    @Override
    public List<StorySlideEntity> getSlides() {
        final String _sql = "SELECT * FROM StorySlideDb ORDER BY slideIndex";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All 21 slide columns are resolved once by name, so the cursor's column order does
            // not matter.
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfStoryUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "storyUuid");
            final int _cursorIndexOfSlideIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "slideIndex");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "delayMillis");
            final int _cursorIndexOfVerticalGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalGravity");
            final int _cursorIndexOfHorizontalGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalGravity");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "titleColor");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfBodyColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyColor");
            final int _cursorIndexOfOrientationButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "orientationButtons");
            final int _cursorIndexOfPrimaryButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTitle");
            final int _cursorIndexOfPrimaryButtonTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTitleColor");
            final int _cursorIndexOfPrimaryButtonBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonBackgroundColor");
            final int _cursorIndexOfPrimaryButtonDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonDeeplink");
            final int _cursorIndexOfSecondaryButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonTitle");
            final int _cursorIndexOfSecondaryButtonTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonTitleColor");
            final int _cursorIndexOfSecondaryButtonBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonBackgroundColor");
            final int _cursorIndexOfSecondaryButtonDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonDeeplink");
            final List<StorySlideEntity> _result = new ArrayList<StorySlideEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StorySlideEntity _item;
                final Integer _tmpRoomId;
                // roomId may be NULL in the table and is read back as a null Integer rather than
                // 0.
                if (_cursor.isNull(_cursorIndexOfRoomId)) {
                    _tmpRoomId = null;
                } else {
                    _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
                }
                final String _tmpStoryUuid;
                if (_cursor.isNull(_cursorIndexOfStoryUuid)) {
                    _tmpStoryUuid = null;
                } else {
                    _tmpStoryUuid = _cursor.getString(_cursorIndexOfStoryUuid);
                }
                final int _tmpSlideIndex;
                // slideIndex and delayMillis are read as plain ints, matching their unconditional
                // binding on insert.
                _tmpSlideIndex = _cursor.getInt(_cursorIndexOfSlideIndex);
                final String _tmpSlug;
                if (_cursor.isNull(_cursorIndexOfSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final int _tmpDelayMillis;
                _tmpDelayMillis = _cursor.getInt(_cursorIndexOfDelayMillis);
                final StorySlide.SlideGravity _tmpVerticalGravity;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfVerticalGravity)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfVerticalGravity);
                }
                // A stored NULL gravity reaches the converter as null, the mirror of
                // storySlideToOrdinal on insert.
                _tmpVerticalGravity = enumConverter.storySlideFromOrdinal(_tmp);
                final StorySlide.SlideGravity _tmpHorizontalGravity;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfHorizontalGravity)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfHorizontalGravity);
                }
                _tmpHorizontalGravity = enumConverter.storySlideFromOrdinal(_tmp_1);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final Integer _tmpTitleColor;
                if (_cursor.isNull(_cursorIndexOfTitleColor)) {
                    _tmpTitleColor = null;
                } else {
                    _tmpTitleColor = _cursor.getInt(_cursorIndexOfTitleColor);
                }
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                final Integer _tmpBodyColor;
                if (_cursor.isNull(_cursorIndexOfBodyColor)) {
                    _tmpBodyColor = null;
                } else {
                    _tmpBodyColor = _cursor.getInt(_cursorIndexOfBodyColor);
                }
                final StorySlideEntity.SlideOrientation _tmpOrientationButtons;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfOrientationButtons)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfOrientationButtons);
                }
                // Orientation uses styleFromOrdinal, the inverse of styleToOrdinal used when the
                // slide was written.
                _tmpOrientationButtons = enumConverter.styleFromOrdinal(_tmp_2);
                final String _tmpPrimaryButtonTitle;
                if (_cursor.isNull(_cursorIndexOfPrimaryButtonTitle)) {
                    _tmpPrimaryButtonTitle = null;
                } else {
                    _tmpPrimaryButtonTitle = _cursor.getString(_cursorIndexOfPrimaryButtonTitle);
                }
                final Integer _tmpPrimaryButtonTitleColor;
                if (_cursor.isNull(_cursorIndexOfPrimaryButtonTitleColor)) {
                    _tmpPrimaryButtonTitleColor = null;
                } else {
                    _tmpPrimaryButtonTitleColor = _cursor.getInt(_cursorIndexOfPrimaryButtonTitleColor);
                }
                final Integer _tmpPrimaryButtonBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfPrimaryButtonBackgroundColor)) {
                    _tmpPrimaryButtonBackgroundColor = null;
                } else {
                    _tmpPrimaryButtonBackgroundColor = _cursor.getInt(_cursorIndexOfPrimaryButtonBackgroundColor);
                }
                final String _tmpPrimaryButtonDeeplink;
                if (_cursor.isNull(_cursorIndexOfPrimaryButtonDeeplink)) {
                    _tmpPrimaryButtonDeeplink = null;
                } else {
                    _tmpPrimaryButtonDeeplink = _cursor.getString(_cursorIndexOfPrimaryButtonDeeplink);
                }
                final String _tmpSecondaryButtonTitle;
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonTitle)) {
                    _tmpSecondaryButtonTitle = null;
                } else {
                    _tmpSecondaryButtonTitle = _cursor.getString(_cursorIndexOfSecondaryButtonTitle);
                }
                final Integer _tmpSecondaryButtonTitleColor;
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonTitleColor)) {
                    _tmpSecondaryButtonTitleColor = null;
                } else {
                    _tmpSecondaryButtonTitleColor = _cursor.getInt(_cursorIndexOfSecondaryButtonTitleColor);
                }
                final Integer _tmpSecondaryButtonBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonBackgroundColor)) {
                    _tmpSecondaryButtonBackgroundColor = null;
                } else {
                    _tmpSecondaryButtonBackgroundColor = _cursor.getInt(_cursorIndexOfSecondaryButtonBackgroundColor);
                }
                final String _tmpSecondaryButtonDeeplink;
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonDeeplink)) {
                    _tmpSecondaryButtonDeeplink = null;
                } else {
                    _tmpSecondaryButtonDeeplink = _cursor.getString(_cursorIndexOfSecondaryButtonDeeplink);
                }
                // The 21 values follow the constructor's parameter order, which is the same as the
                // column order in the insert.
                _item = new StorySlideEntity(_tmpRoomId,_tmpStoryUuid,_tmpSlideIndex,_tmpSlug,_tmpImageUrl,_tmpDelayMillis,_tmpVerticalGravity,_tmpHorizontalGravity,_tmpTitle,_tmpTitleColor,_tmpBody,_tmpBodyColor,_tmpOrientationButtons,_tmpPrimaryButtonTitle,_tmpPrimaryButtonTitleColor,_tmpPrimaryButtonBackgroundColor,_tmpPrimaryButtonDeeplink,_tmpSecondaryButtonTitle,_tmpSecondaryButtonTitleColor,_tmpSecondaryButtonBackgroundColor,_tmpSecondaryButtonDeeplink);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Each StoryDb row is left-joined with StoryProgress where progress.name equals the story's
     * slug. A story with no progress still appears. A story matched by several progress rows
     * appears once per match, because DISTINCT removes only rows that are identical in every
     * column.
     */
    @Override
    public List<StoryWithProgress> getStories() throws IOException {
        // A story whose slug is NULL never matches a progress row, because "= NULL" is never true
        // in SQL.
        final String _sql = "SELECT DISTINCT story.*, progress.* FROM StoryDb story LEFT OUTER JOIN StoryProgress progress ON progress.name = story.slug";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
            final int _cursorIndexOfGradientStart = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientStart");
            final int _cursorIndexOfGradientEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientEnd");
            final int _cursorIndexOfStoryView = CursorUtil.getColumnIndexOrThrow(_cursor, "storyView");
            final int _cursorIndexOfPreviewView = CursorUtil.getColumnIndexOrThrow(_cursor, "previewView");
            // These three columns come from StoryProgress. They are all NULL on rows where the
            // outer join found no match.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seenTime");
            final int _cursorIndexOfApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "applied");
            final List<StoryWithProgress> _result = new ArrayList<StoryWithProgress>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StoryWithProgress _item;
                final StoryEntity _tmpStory;
                // The story is set to null only when all seven story columns are NULL. A row with
                // any non-null story field is built into an entity.
                if (((_cursor.isNull(_cursorIndexOfUuid)) && (_cursor.isNull(_cursorIndexOfSlug)) && (_cursor.isNull(_cursorIndexOfPreviewUrl)) && (_cursor.isNull(_cursorIndexOfGradientStart)) && (_cursor.isNull(_cursorIndexOfGradientEnd)) && (_cursor.isNull(_cursorIndexOfStoryView)) && (_cursor.isNull(_cursorIndexOfPreviewView)))) {
                    _tmpStory = null;
                } else {
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpPreviewUrl;
                    if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
                        _tmpPreviewUrl = null;
                    } else {
                        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                    }
                    final Integer _tmpGradientStart;
                    if (_cursor.isNull(_cursorIndexOfGradientStart)) {
                        _tmpGradientStart = null;
                    } else {
                        _tmpGradientStart = _cursor.getInt(_cursorIndexOfGradientStart);
                    }
                    final Integer _tmpGradientEnd;
                    if (_cursor.isNull(_cursorIndexOfGradientEnd)) {
                        _tmpGradientEnd = null;
                    } else {
                        _tmpGradientEnd = _cursor.getInt(_cursorIndexOfGradientEnd);
                    }
                    final List<String> _tmpStoryView;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStoryView)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStoryView);
                    }
                    // A NULL column reaches stringToList as null. What comes back is up to the
                    // converter.
                    _tmpStoryView = stringListConverter.stringToList(_tmp);
                    final List<String> _tmpPreviewView;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfPreviewView)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfPreviewView);
                    }
                    _tmpPreviewView = stringListConverter.stringToList(_tmp_1);
                    _tmpStory = new StoryEntity(_tmpUuid,_tmpSlug,_tmpPreviewUrl,_tmpGradientStart,_tmpGradientEnd,_tmpStoryView,_tmpPreviewView);
                }
                final StoryProgressEntity _tmpProgress;
                // No matching progress row means all three columns are NULL, so progress is null.
                // For example, a story slug with no entry in StoryProgress yields
                // StoryWithProgress(story, null).
                if (((_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfSeenTime)) && (_cursor.isNull(_cursorIndexOfApplied)))) {
                    _tmpProgress = null;
                } else {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpSeenTime;
                    // seenTime is read as a long, not an int, so large timestamp-sized values keep
                    // all their bits.
                    _tmpSeenTime = _cursor.getLong(_cursorIndexOfSeenTime);
                    final boolean _tmpApplied;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfApplied);
                    // applied is stored as an integer. Any non-zero value reads as true: 1 gives
                    // true and 0 gives false.
                    _tmpApplied = _tmp_2 != 0;
                    _tmpProgress = new StoryProgressEntity(_tmpName,_tmpSeenTime,_tmpApplied);
                }
                // Each cursor row becomes one pair, so duplicates from the join carry through to
                // the result.
                _item = new StoryWithProgress(_tmpStory,_tmpProgress);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the previews stored under one positionId, each paired with its progress by slug.
     * There is no ORDER BY, so storyIndex order is not guaranteed, and a caller that needs it must
     * sort.
     */
    @Override
    public List<StoryProgressItem> getPositionPreviews(int positionId) throws IOException {
        final String _sql = "SELECT DISTINCT story.*, progress.* FROM StoryPreviewDb story LEFT OUTER JOIN StoryProgress progress ON progress.name = story.slug WHERE positionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int positionId is bound as a long into the single placeholder.
        _statement.bindLong(1, positionId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
            final int _cursorIndexOfStoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "storyIndex");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
            final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
            final int _cursorIndexOfGradientStart = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientStart");
            final int _cursorIndexOfGradientEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gradientEnd");
            final int _cursorIndexOfPreviewView = CursorUtil.getColumnIndexOrThrow(_cursor, "previewView");
            final int _cursorIndexOfStoryView = CursorUtil.getColumnIndexOrThrow(_cursor, "storyView");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seenTime");
            final int _cursorIndexOfApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "applied");
            final List<StoryProgressItem> _result = new ArrayList<StoryProgressItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StoryProgressItem _item;
                final StoryPreviewEntity _tmpPreview;
                // The preview is null only if all nine preview columns are NULL. Otherwise
                // positionId and storyIndex are read with getInt even if one of them is NULL.
                if (((_cursor.isNull(_cursorIndexOfPositionId)) && (_cursor.isNull(_cursorIndexOfStoryIndex)) && (_cursor.isNull(_cursorIndexOfUuid)) && (_cursor.isNull(_cursorIndexOfSlug)) && (_cursor.isNull(_cursorIndexOfPreviewUrl)) && (_cursor.isNull(_cursorIndexOfGradientStart)) && (_cursor.isNull(_cursorIndexOfGradientEnd)) && (_cursor.isNull(_cursorIndexOfPreviewView)) && (_cursor.isNull(_cursorIndexOfStoryView)))) {
                    _tmpPreview = null;
                } else {
                    final int _tmpPositionId;
                    _tmpPositionId = _cursor.getInt(_cursorIndexOfPositionId);
                    final int _tmpStoryIndex;
                    _tmpStoryIndex = _cursor.getInt(_cursorIndexOfStoryIndex);
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpSlug;
                    if (_cursor.isNull(_cursorIndexOfSlug)) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final String _tmpPreviewUrl;
                    if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
                        _tmpPreviewUrl = null;
                    } else {
                        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                    }
                    final Integer _tmpGradientStart;
                    if (_cursor.isNull(_cursorIndexOfGradientStart)) {
                        _tmpGradientStart = null;
                    } else {
                        _tmpGradientStart = _cursor.getInt(_cursorIndexOfGradientStart);
                    }
                    final Integer _tmpGradientEnd;
                    if (_cursor.isNull(_cursorIndexOfGradientEnd)) {
                        _tmpGradientEnd = null;
                    } else {
                        _tmpGradientEnd = _cursor.getInt(_cursorIndexOfGradientEnd);
                    }
                    final List<String> _tmpPreviewView;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfPreviewView)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfPreviewView);
                    }
                    // Here previewView is decoded before storyView, matching the
                    // StoryPreviewEntity constructor order and the preview insert order.
                    _tmpPreviewView = stringListConverter.stringToList(_tmp);
                    final List<String> _tmpStoryView;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfStoryView)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfStoryView);
                    }
                    _tmpStoryView = stringListConverter.stringToList(_tmp_1);
                    // Arguments follow the preview adapter's column order, from positionId through
                    // storyView.
                    _tmpPreview = new StoryPreviewEntity(_tmpPositionId,_tmpStoryIndex,_tmpUuid,_tmpSlug,_tmpPreviewUrl,_tmpGradientStart,_tmpGradientEnd,_tmpPreviewView,_tmpStoryView);
                }
                final StoryProgressEntity _tmpProgress;
                // As in getStories, progress is null when the outer join found no StoryProgress
                // row for the slug.
                if (((_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfSeenTime)) && (_cursor.isNull(_cursorIndexOfApplied)))) {
                    _tmpProgress = null;
                } else {
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpSeenTime;
                    _tmpSeenTime = _cursor.getLong(_cursorIndexOfSeenTime);
                    final boolean _tmpApplied;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfApplied);
                    // Any non-zero applied value becomes true, the same rule as in getStories.
                    _tmpApplied = _tmp_2 != 0;
                    _tmpProgress = new StoryProgressEntity(_tmpName,_tmpSeenTime,_tmpApplied);
                }
                // Pairs the preview with its progress, either of which may be null by the checks
                // above.
                _item = new StoryProgressItem(_tmpPreview,_tmpProgress);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the shared immutable empty list. Any attempt to add to it throws
     * UnsupportedOperationException. Nothing in this class calls it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}

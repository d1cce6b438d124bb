/*
 * Reads rows of a joined record, field and value query, where every column name carries a record_,
 * field_ or value_ prefix. The constructor resolves each prefixed name to an index once, through
 * the wrapper, which passes it to the wrapped cursor; the getters then read the current row and
 * turn the stored type and change-type strings into enums. Positioning and closing remain with the
 * wrapped cursor.
 */
package datasync.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.Datatype;
import com.yandex.datasync.internal.model.FieldChangeType;

public class FieldValueCursor extends CursorWrapper {

    private final int collectionIdColumn;

    //region field value
    private final int fieldIdColumn;
    private final int fieldRowIdColumn;
    //endregion

    //region record value
    private final int recordIdColumn;
    private final int recordRowIdColumn;
    private final int recordChangeTypeColumn;
    private final int recordRevisionColumn;
    //endregion

    //region value value
    private final int valueParentIdColumn;
    private final int valueRowIdColumn;
    private final int valueChangeTypeColumn;
    private final int valueTypeColumn;
    private final int valueColumn;
    private final int listPositionColumn;
    private final int listPositionOriginalColumn;
    //endregion

    public FieldValueCursor(@NonNull Cursor cursor) {
        super(cursor);

        // Names such as record__id are the prefix plus the _id column, so the double underscore
        // must match the query's alias exactly or the index is -1.
        recordRowIdColumn = getColumnIndex("record__id");
        recordIdColumn = getColumnIndex("record_record_id");
        collectionIdColumn = getColumnIndex("record_collection_id");
        recordChangeTypeColumn = getColumnIndex("record_internal_change_type");
        recordRevisionColumn = getColumnIndex("record_revision");

        fieldIdColumn = getColumnIndex("field_field_id");
        fieldRowIdColumn = getColumnIndex("field__id");

        valueRowIdColumn = getColumnIndex("value__id");
        valueTypeColumn = getColumnIndex("value_type");
        valueParentIdColumn = getColumnIndex("value_parent_id");
        valueColumn = getColumnIndex("value_value");
        valueChangeTypeColumn = getColumnIndex("value_internal_change_type");
        listPositionColumn = getColumnIndex("value_list_position");
        listPositionOriginalColumn = getColumnIndex("value_list_position_original");
    }

    public Datatype getValueType() {
        String value = getString(valueTypeColumn);
        // A null type string becomes Datatype.NULL instead of failing; any non-null text, an empty
        // string included, goes to valueOf, which throws IllegalArgumentException unless it names
        // a constant.
        return value == null ? Datatype.NULL : Datatype.valueOf(value);
    }

    @Nullable
    public FieldChangeType getFieldChangeType() {
        // Despite the method name, the change type comes from the value table's column; a null or
        // empty string maps to null.
        String value = getString(valueChangeTypeColumn);
        return TextUtils.isEmpty(value) ? null : FieldChangeType.valueOf(value);
    }

    //region Collection
    public String getCollectionId() {
        return getString(collectionIdColumn);
    }
    //endregion

    //region Record
    public String getRecordId() {
        return getString(recordIdColumn);
    }

    /**
     * Row ids are read as strings here, while the value row id and parent id below are read as
     * longs.
     */
    public String getRecordRowId() {
        return getString(recordRowIdColumn);
    }

    public long getRecordRevision() {
        return getLong(recordRevisionColumn);
    }
    //endregion

    //region Field value
    public String getFieldId() {
        return getString(fieldIdColumn);
    }

    public String getFieldRowId() {
        return getString(fieldRowIdColumn);
    }
    //endregion

    //region Value
    public int getListPosition() {
        // No isNull check is made on the list position columns, so what a null cell yields is left
        // to the wrapped cursor.
        return getInt(listPositionColumn);
    }

    public int getListPositionOriginal() {
        return getInt(listPositionOriginalColumn);
    }

    public long getParentId() {
        return getLong(valueParentIdColumn);
    }

    public String getValue() {
        return getString(valueColumn);
    }

    public long getValueRowId() {
        return getLong(valueRowIdColumn);
    }
    //endregion

}

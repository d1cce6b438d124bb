/*
 * Exposes one row of a joined record, field and value query through typed getters, with every
 * prefixed column index resolved once in the constructor. Before parsing a type or change-type
 * string, and before reading the value text, it checks isNull, and it reports record, field and
 * value change types separately. hasValue tells whether the row has a value part at all by testing
 * the value row id for null, which the long and int value getters cannot show themselves.
 */
package datasync.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.Datatype;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.RecordChangeType;

public class ValueCursor extends CursorWrapper {

    private final int collectionIdColumn;

    //region field value
    private final int fieldIdColumn;
    private final int fieldRowIdColumn;
    private final int fieldChangeTypeColumn;
    //endregion

    //region record value
    private final int recordIdColumn;
    private final int recordRowIdColumn;
    private final int recordChangeTypeColumn;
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

    public ValueCursor(@NonNull Cursor cursor) {
        super(cursor);

        // The record_, field_ and value_ prefixes match FieldValueCursor's aliases; a name the
        // query lacks gives an index of -1.
        recordIdColumn = getColumnIndex("record_record_id");
        recordRowIdColumn = getColumnIndex("record__id");
        collectionIdColumn = getColumnIndex("record_collection_id");
        recordChangeTypeColumn = getColumnIndex("record_internal_change_type");

        fieldIdColumn = getColumnIndex("field_field_id");
        fieldRowIdColumn = getColumnIndex("field__id");
        fieldChangeTypeColumn = getColumnIndex("field_internal_change_type");

        valueRowIdColumn = getColumnIndex("value__id");
        valueTypeColumn = getColumnIndex("value_type");
        valueColumn = getColumnIndex("value_value");
        valueParentIdColumn = getColumnIndex("value_parent_id");
        listPositionColumn = getColumnIndex("value_list_position");
        listPositionOriginalColumn = getColumnIndex("value_list_position_original");
        valueChangeTypeColumn = getColumnIndex("value_internal_change_type");
    }

    public Datatype getValueType() {
        // isNull is checked first, so a null type becomes Datatype.NULL without depending on what
        // the wrapped cursor returns for a null string; an empty or unknown name still makes
        // valueOf throw IllegalArgumentException.
        String value = isNull(valueTypeColumn) ? null : getString(valueTypeColumn);
        return value == null ? Datatype.NULL : Datatype.valueOf(value);
    }

    @Nullable
    public FieldChangeType getFieldChangeType() {
        // The field's own change-type column is read here, apart from the value's column used by
        // getValueChangeType.
        String value = isNull(fieldChangeTypeColumn) ? null : getString(fieldChangeTypeColumn);
        return TextUtils.isEmpty(value) ? null : FieldChangeType.valueOf(value);
    }

    @Nullable
    public RecordChangeType getRecordChangeType() {
        // Record changes use their own enum, RecordChangeType; a null or empty string yields null.
        String value = isNull(recordChangeTypeColumn) ? null : getString(recordChangeTypeColumn);
        return TextUtils.isEmpty(value) ? null : RecordChangeType.valueOf(value);
    }

    @Nullable
    public FieldChangeType getValueChangeType() {
        // Reuses FieldChangeType but reads the value table's column, so one row can report a
        // different change for its field and its value.
        String value = isNull(valueChangeTypeColumn) ? null : getString(valueChangeTypeColumn);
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
     * Row ids are longs here, where FieldValueCursor returns them as strings.
     */
    public long getRecordRowId() {
        return getLong(recordRowIdColumn);
    }
    //endregion

    //region Field value
    public String getFieldId() {
        return getString(fieldIdColumn);
    }

    public long getFieldRowId() {
        return getLong(fieldRowIdColumn);
    }
    //endregion

    //region Value
    public int getListPosition() {
        return getInt(listPositionColumn);
    }

    public int getListPositionOriginal() {
        return getInt(listPositionOriginalColumn);
    }

    public long getParentId() {
        return getLong(valueParentIdColumn);
    }

    @Nullable
    public String getValue() {
        // A null cell returns null explicitly, so a stored null stays distinct from an empty
        // string.
        return isNull(valueColumn) ? null : getString(valueColumn);
    }

    public long getValueRowId() {
        return getLong(valueRowIdColumn);
    }

    public boolean hasValue() {
        // A null value row id means the row has no value part; getValueRowId, getParentId and the
        // list positions still return a number in that case.
        return !isNull(valueRowIdColumn);
    }
    //endregion

}

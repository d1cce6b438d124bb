// Stand-in for the maker's datasync list editor (returned by `DataSyncEditor.listEditor()`): with
// SET the list is written whole, item by item; with an item change type each item becomes its own
// change of the field. Own code written from its callers.
package com.yandex.datasync;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.ChangeDto;
import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.ValueDto;

import java.util.List;

public class ListEditor {

    @NonNull private final ValueDto list;
    @NonNull private final ChangesDto record;
    @NonNull private final String fieldId;
    @NonNull private FieldChangeType changeType = FieldChangeType.SET;

    ListEditor(@NonNull ValueDto list, @NonNull ChangesDto record, @NonNull String fieldId) {
        this.list = list;
        this.record = record;
        this.fieldId = fieldId;
    }

    public void setChangeType(@NonNull FieldChangeType changeType) {
        this.changeType = changeType;
    }

    /**
     * The editor of the item at index; with SET, missing items before it are added as NULL values.
     */
    @NonNull
    public DataSyncEditor item(int index) {
        ValueDto item = new ValueDto();
        item.setType(Datatype.NULL);
        if (changeType == FieldChangeType.SET) {
            List<ValueDto> items = list.getListValues();
            while (items.size() <= index) {
                ValueDto empty = new ValueDto();
                empty.setType(Datatype.NULL);
                items.add(empty);
            }
            items.set(index, item);
        } else {
            ChangeDto change = new ChangeDto();
            change.setFieldId(fieldId);
            change.setChangeType(changeType);
            change.setListItem(index);
            change.setValue(item);
            record.getChangeList().add(change);
        }
        return new DataSyncEditor(item, record, fieldId);
    }
}

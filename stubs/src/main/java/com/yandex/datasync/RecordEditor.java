// Stand-in for the maker's datasync record editor (residue `zd.RecordEditor`): adds one field
// change per call to the record's change. Own code written from its callers.
package com.yandex.datasync;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.ChangeDto;
import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.ValueDto;

public class RecordEditor {

    @NonNull private final ChangesDto record;

    public RecordEditor(@NonNull ChangesDto record) {
        this.record = record;
    }

    /**
     * Sets the field: the returned editor writes its value.
     */
    @NonNull
    public DataSyncEditor field(@NonNull String fieldId) {
        ChangeDto change = new ChangeDto();
        change.setFieldId(fieldId);
        change.setChangeType(FieldChangeType.SET);
        ValueDto value = new ValueDto();
        change.setValue(value);
        record.getChangeList().add(change);
        return new DataSyncEditor(value, record, fieldId);
    }
}

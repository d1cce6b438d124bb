// Stand-in for the maker's datasync value editor (residue `zd.DataSyncEditor`, `zd.c_2`): each
// setter gives the edited value its type and content. Own code written from its callers.
package com.yandex.datasync;

import androidx.annotation.NonNull;

import com.yandex.datasync.internal.model.ChangesDto;
import com.yandex.datasync.internal.model.ValueDto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

import util.DateConverter;

public class DataSyncEditor {

    @NonNull private final ValueDto value;
    @NonNull private final ChangesDto record;
    @NonNull private final String fieldId;

    DataSyncEditor(@NonNull ValueDto value, @NonNull ChangesDto record, @NonNull String fieldId) {
        this.value = value;
        this.record = record;
        this.fieldId = fieldId;
    }

    public void setString(@NonNull String string) {
        value.setType(Datatype.STRING);
        value.setStringValue(string);
    }

    public void setInt(int integer) {
        value.setType(Datatype.INTEGER);
        value.setIntegerValue(integer);
    }

    public void setDouble(double number) {
        value.setType(Datatype.DOUBLE);
        value.setDoubleValue(number);
    }

    public void setBoolean(boolean flag) {
        value.setType(Datatype.BOOLEAN);
        value.setBooleanValue(flag);
    }

    /**
     * Kept as text, the form FieldValue.asBytes reads back.
     */
    public void setBinary(@NonNull byte[] bytes) {
        value.setType(Datatype.BINARY);
        value.setBinaryValue(new String(bytes, StandardCharsets.UTF_8));
    }

    public void setDate(@NonNull Date date) {
        value.setType(Datatype.DATETIME);
        value.setDatetimeValue(DateConverter.format(date));
    }

    /** Writes an INF value. */
    public void setBooleanValue(boolean flag) {
        value.setType(Datatype.INF);
        value.setInfinityFlag(flag);
    }

    /** Writes a NINF value. */
    public void setNumeric(boolean flag) {
        value.setType(Datatype.NINF);
        value.setNinfValue(flag);
    }

    /** Writes a NAN value. */
    public void setNullValue(boolean flag) {
        value.setType(Datatype.NAN);
        value.setNanValue(flag);
    }

    /** Writes a NULL value. */
    public void setEmptyValue(boolean flag) {
        value.setType(Datatype.NULL);
        value.setNinfValue(flag);
    }

    /**
     * Makes the value an empty list, filled through the returned editor.
     */
    @NonNull
    public ListEditor listEditor() {
        value.setType(Datatype.LIST);
        value.setListValues(new ArrayList<>());
        return new ListEditor(value, record, fieldId);
    }
}

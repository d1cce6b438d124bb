/*
 * One record field: an id plus an optional ValueDto. It is parsed by Moshi or created by id.
 * Equality and hashing cover both id and value, so a changed value makes otherwise identical
 * fields unequal.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.yandex.datasync.internal.model.ValueDto;

public class FieldDto {


    public FieldDto() {
    }

    /**
     * Two fields are equal only when their ids and values are both equal. Two null ids count as
     * equal, and so do two null values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        FieldDto fieldDto = (FieldDto) o;

        if (fieldId != null ? !fieldId.equals(fieldDto.fieldId) : fieldDto.fieldId != null)
            return false;
        return value != null ? value.equals(fieldDto.value) : fieldDto.value == null;
    }

    /**
     * Combines the same two members as equals, with 0 standing in for null. For example, id null
     * and value null give 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = fieldId != null ? fieldId.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    /**
     * Leaves value null; setValue fills it later.
     */
    public FieldDto(String fieldId) {
        this.fieldId = fieldId;
    }

    @Nullable
    public String getFieldId() {
        return fieldId;
    }

    @Json(name = "field_id")
    @Nullable
    private String fieldId;

    @Json(name = "value")
    @Nullable
    private ValueDto value;

    @Nullable
    public ValueDto getValue() {
        return value;
    }

    public void setValue(@Nullable ValueDto value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FieldDto{" +
                "fieldId='" + fieldId + '\'' +
                ", value=" + value +
                '}';
    }
}

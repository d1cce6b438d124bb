/*
 * Moshi-mapped change to one field: the field id, the kind of change, the new value and two list
 * item indices. The getters return whatever the JSON held, so the object fields stay null when
 * their keys are absent.
 */
package com.yandex.datasync.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class ChangeDto {

    @Json(name = "field_id")
    @Nullable
    private String fieldId;

    @Json(name = "change_type")
    @Nullable
    private FieldChangeType changeType;

    @Json(name = "value")
    @Nullable
    private ValueDto value;

    /**
     * Primitive ints default to 0 when the JSON omits them, so a missing index reads the same as
     * index 0.
     */
    @Json(name = "list_item")
    private int listItem;

    @Json(name = "list_item_dest")
    private int listItemDest;

    @Nullable
    public FieldChangeType getChangeType() {
        return changeType;
    }

    @Nullable
    public String getFieldId() {
        return fieldId;
    }

    public int getListItem() {
        return listItem;
    }

    public int getListItemDest() {
        return listItemDest;
    }

    @Nullable
    public ValueDto getValue() {
        return value;
    }

    public void setChangeType(@Nullable FieldChangeType changeType) {
        this.changeType = changeType;
    }

    /**
     * The parameter is marked non-null, but the getter stays nullable because deserialization can
     * leave the field unset.
     */
    public void setFieldId(@NonNull String fieldId) {
        this.fieldId = fieldId;
    }

    public void setListItem(int listItem) {
        this.listItem = listItem;
    }

    public void setListItemDest(int listItemDest) {
        this.listItemDest = listItemDest;
    }

    public void setValue(@Nullable ValueDto value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ChangeDto{" +
                "fieldId='" + fieldId + '\'' +
                ", changeType=" + changeType +
                ", value=" + value +
                ", listItem=" + listItem +
                ", listItemDest=" + listItemDest +
                '}';
    }
}

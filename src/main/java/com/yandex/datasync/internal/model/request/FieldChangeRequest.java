/*
 * Moshi-mapped description of one field change: change type, new value, field id and two list
 * positions.
 */
package com.yandex.datasync.internal.model.request;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.yandex.datasync.internal.model.FieldChangeType;
import com.yandex.datasync.internal.model.ValueDto;

@SuppressWarnings("unused")
public class FieldChangeRequest {

    @Json(name = "change_type")
    @Nullable
    private FieldChangeType changeType;

    @Json(name = "value")
    @Nullable
    private ValueDto value;

    @Json(name = "field_id")
    @Nullable
    private String fieldsId;

    /**
     * Both list positions are primitives, so they stay 0 when the JSON omits them.
     */
    @Json(name = "list_item")
    private long listItem;

    @Json(name = "list_item_dest")
    private long listItemDest;
}

/*
 * Field-level change kinds: set or delete a whole field, or insert, set, move or delete one list
 * item; Moshi maps each to its snake_case JSON name.
 */
package com.yandex.datasync.internal.model;

import com.squareup.moshi.Json;

public enum FieldChangeType {
    @Json(name = "set")
    SET,
    @Json(name = "delete")
    DELETE,
    @Json(name = "list_item_insert")
    LIST_ITEM_INSERT,
    @Json(name = "list_item_set")
    LIST_ITEM_SET,
    @Json(name = "list_item_move")
    LIST_ITEM_MOVE,
    @Json(name = "list_item_delete")
    LIST_ITEM_DELETE
}

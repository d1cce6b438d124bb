/*
 * Record-level change kinds with the same four JSON names as DatabaseChangeType, mapped by Moshi.
 */
package com.yandex.datasync.internal.model;

import com.squareup.moshi.Json;

public enum RecordChangeType {

    @Json(name = "insert")
    INSERT,
    @Json(name = "update")
    UPDATE,
    @Json(name = "set")
    SET,
    @Json(name = "delete")
    DELETE
}

/*
 * Record-level change kinds, each read and written by Moshi under its lowercase JSON name.
 */
package com.yandex.datasync.internal.model;

import com.squareup.moshi.Json;

public enum DatabaseChangeType {
    @Json(name = "insert")
    INSERT,
    @Json(name = "update")
    UPDATE,
    @Json(name = "set")
    SET,
    @Json(name = "delete")
    DELETE
}

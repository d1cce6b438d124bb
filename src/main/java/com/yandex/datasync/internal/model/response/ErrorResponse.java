/*
 * Moshi-mapped error body with message, description and error strings. toString prints all three.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class ErrorResponse {

    @Json(name = "message")
    @Nullable
    private String message;

    @Json(name = "description")
    @Nullable
    private String description;

    @Json(name = "error")
    @Nullable
    private String error;

    public ErrorResponse() {
    }

    /**
     * Sets only the message; description and error stay null.
     */
    public ErrorResponse(@NonNull String message) {
        this.message = message;
    }

    /**
     * Null fields print as the text null inside the quotes, e.g. message='null'.
     */
    @Override
    public String toString() {
        return "ErrorResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}

package com.yandex.passport.api

public interface ValueHolder {

    /**
     * A non-null String.
     */
    public val value: String
}

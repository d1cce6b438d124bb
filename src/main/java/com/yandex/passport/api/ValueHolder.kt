package com.yandex.passport.api

public interface ValueHolder {

    /**
     * Returns a non-null String.
     */
    public fun getValue(): String
}

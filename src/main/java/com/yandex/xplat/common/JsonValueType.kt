package com.yandex.xplat.common

/**
 * Each JsonNode reports one of these kinds, and the converter's branches depend on it.
 */
enum class JsonValueType{
    integer,

    double,

    string,

    boolean,

    nullItem,

    map,

    array
}

// Stand-in for the maker's datasync client type `Datatype`: the type of a stored field value,
// saved by name in the local tables (see datasync/cursor/FieldValueCursor). Own code.
package com.yandex.datasync;

public enum Datatype {
    STRING, INTEGER, DOUBLE, BOOLEAN, BINARY, DATETIME, NULL, INF, NINF, NAN, LIST
}

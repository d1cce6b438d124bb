// Stand-in for the maker's datasync client type `LogLevel` (residue `yd.LogLevel`). Own code.
package com.yandex.datasync;

public enum LogLevel {
    DEBUG, ERROR, NONE
}

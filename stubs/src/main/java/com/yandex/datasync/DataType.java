// Stand-in for the maker's datasync client type `DataType` (residue `yd.DataType`). Own code.
package com.yandex.datasync;

public enum DataType {
    VALUE
}

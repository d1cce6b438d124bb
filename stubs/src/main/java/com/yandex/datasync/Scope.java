// Stand-in for the maker's datasync client type `Scope` (residue `yd.Scope`). Own code.
package com.yandex.datasync;

public enum Scope {
    MINE, THEIRS
}

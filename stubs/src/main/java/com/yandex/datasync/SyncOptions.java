// Stand-in for the maker's datasync client type `SyncOptions` (residue `yd.SyncOptions`): the
// options of a sync call; only DEFAULT is used. Own code.
package com.yandex.datasync;

public final class SyncOptions {

    public static final SyncOptions DEFAULT = new SyncOptions();

    private SyncOptions() {
    }
}

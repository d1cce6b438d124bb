// Stand-in for the maker's datasync client type `YDSContext`: the database context the app's
// sync code names (only APP is used). Own code written from its callers.
package com.yandex.datasync;

public enum YDSContext {
    APP
}

// Stand-in for the maker's datasync operation interceptor (residue `oe.Interceptor`): the hook
// the client calls around each operation; this one lets every operation through unchanged.
// Own code written from its callers.
package com.yandex.datasync;

public class Interceptor {

    public Interceptor() {
    }
}

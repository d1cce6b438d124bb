// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory
// w0_2). Own code written from its factory.
package com.yandex.div.core.view2;

public class v0_2 {
    private final g1_2 first;
    private final s0_2 binder;

    public v0_2(g1_2 first, s0_2 binder) {
        this.first = first;
        this.binder = binder;
    }
}

// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory f_2):
// the view builder, keeping the view creator and the binder. Own code written from its factory.
package com.yandex.div.core.view2;

public class e_2 {
    private final o0_2 viewCreator;
    private final k_2 binder;

    public e_2(o0_2 viewCreator, k_2 binder) {
        this.viewCreator = viewCreator;
        this.binder = binder;
    }
}

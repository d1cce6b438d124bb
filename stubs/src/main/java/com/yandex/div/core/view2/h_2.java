// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory i_2):
// keeps the debug flag it is built with. Own code written from its factory.
package com.yandex.div.core.view2;

public class h_2 {
    private final boolean enabled;

    public h_2(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory w_2):
// the registry of view types shared by the view builders. Own code written from its factory.
package com.yandex.div.core.view2;

public class v_2 {
    public v_2() {
    }
}

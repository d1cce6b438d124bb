// Stand-in for an obfuscated part of the maker's div runtime, built without arguments by its
// in-tree factory in this package. Own code written from that factory.
package com.yandex.div.core.view2;

public class e1_2 {
    public e1_2() {
    }
}

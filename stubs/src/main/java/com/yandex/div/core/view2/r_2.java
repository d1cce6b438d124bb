// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory s_2).
// Own code written from its factory.
package com.yandex.div.core.view2;

import android.content.Context;

public class r_2 {
    private final Context context;
    private final q0_2 parent;

    public r_2(Context context, q0_2 parent) {
        this.context = context;
        this.parent = parent;
    }
}

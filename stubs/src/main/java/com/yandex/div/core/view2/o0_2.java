// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory
// p0_2): the creator of div views, keeping what it is built with. Own code written from its
// factory.
package com.yandex.div.core.view2;

import android.content.Context;

public class o0_2 {
    private final Context context;
    private final Object viewPool;
    private final v_2 validator;
    private final Object viewProfile;

    public o0_2(Context context, Object viewPool, v_2 validator, Object viewProfile) {
        this.context = context;
        this.viewPool = viewPool;
        this.validator = validator;
        this.viewProfile = viewProfile;
    }

    public Context getContext() {
        return context;
    }
}

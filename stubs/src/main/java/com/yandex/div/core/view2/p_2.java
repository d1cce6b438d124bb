// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory q_2):
// keeps the custom view adapter and the executor it is built with. Own code written from its
// factory.
package com.yandex.div.core.view2;

import java.util.concurrent.ExecutorService;

public class p_2 {
    private final Object customViewAdapter;
    private final ExecutorService executor;

    public p_2(Object customViewAdapter, ExecutorService executor) {
        this.customViewAdapter = customViewAdapter;
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}

// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory
// t0_2): the binder of a view's actions, keeping what it is built with. Own code written from
// its factory.
package com.yandex.div.core.view2;

public class s0_2 {
    private final Object actionListener;
    private final Object retryTask;
    private final Object actionHandler;
    private final Object binder;

    public s0_2(Object actionListener, Object retryTask, Object actionHandler, Object binder) {
        this.actionListener = actionListener;
        this.retryTask = retryTask;
        this.actionHandler = actionHandler;
        this.binder = binder;
    }
}

// Stand-in for the maker's div runtime binder `DivPagerBinder`, built by the app's in-tree DI
// factories: keeps what it is built with. Own code written from its factories.
package com.yandex.div.core.view2.divs;

import java.util.Arrays;
import java.util.List;

public class DivPagerBinder {
    private final List<Object> dependencies;

    public DivPagerBinder(Object baseBinder, Object viewCreator, Object divBinder,
                          Object actionHandler, Object pagerIndicatorConnector, Object accessibilityState) {
        dependencies = Arrays.asList(baseBinder, viewCreator, divBinder, actionHandler,
                pagerIndicatorConnector, accessibilityState);
    }
}

// Stand-in for the maker's div runtime binder `DivTabsBinder`, built by the app's in-tree DI
// component through DivTabsBinder_Factory: keeps what it is built with. Own code written from
// its callers.
package com.yandex.div.core.view2.divs.tabs;

import java.util.Arrays;
import java.util.List;

public class DivTabsBinder {
    private final List<Object> dependencies;

    public DivTabsBinder(Object... dependencies) {
        this.dependencies = Arrays.asList(dependencies);
    }
}

// Stand-in for the maker's div runtime binder `DivGalleryBinder`, built by the app's in-tree DI
// factories: keeps what it is built with. Own code written from its factories.
package com.yandex.div.core.view2.divs.gallery;

import java.util.Arrays;
import java.util.List;

public class DivGalleryBinder {
    private final List<Object> dependencies;

    public DivGalleryBinder(Object... dependencies) {
        this.dependencies = Arrays.asList(dependencies);
    }
}

// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory o_2):
// keeps the image loader it is built with. Own code written from its factory.
package com.yandex.div.core.view2;

public class n_2 {
    private final Object imageLoader;

    public n_2(Object imageLoader) {
        this.imageLoader = imageLoader;
    }

    public Object getImageLoader() {
        return imageLoader;
    }
}

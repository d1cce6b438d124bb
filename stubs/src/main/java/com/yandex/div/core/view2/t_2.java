// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory u_2):
// the typeface resolver, keeping the font providers by name and the default one. Own code
// written from its factory.
package com.yandex.div.core.view2;

import java.util.Map;

public class t_2 {
    private final Map<String, ?> fontProviders;
    private final Object defaultFontProvider;

    public t_2(Map<String, ?> fontProviders, Object defaultFontProvider) {
        this.fontProviders = fontProviders;
        this.defaultFontProvider = defaultFontProvider;
    }

    /** The provider of the named font family, or the default one. */
    public Object getFontProvider(String family) {
        Object provider = family == null ? null : fontProviders.get(family);
        return provider != null ? provider : defaultFontProvider;
    }
}

/*
 * Target of LoadNotifier.DEFAULT; observe takes each load source and does nothing.
 */
package com.yandex.images;

public final class ImageLoadHooks {

    static {
        LoadNotifier notifier = LoadNotifier.DEFAULT;
    }

    public static void observe(ImageLoader.LoadSource source) {
    }
}

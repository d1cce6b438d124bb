// Stand-in for the map SDK's runtime (not rebuilt): an image for a map object.
package com.yandex.runtime.image;

import android.graphics.Bitmap;

public abstract class ImageProvider {

    public abstract Bitmap getImage();

    public static ImageProvider fromBitmap(final Bitmap bitmap) {
        return new ImageProvider() {
            @Override
            public Bitmap getImage() {
                return bitmap;
            }
        };
    }
}

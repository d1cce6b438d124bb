/*
 * Produces a resized and optionally rotated copy of a bitmap. transform first picks the output
 * size from the requested bounds and scale type. When the rotation is an odd multiple of 90
 * degrees, it treats the source as having its width and height swapped. It then asks computeMatrix
 * for a matrix that scales, centers and rotates the source into that size, prepends any caller
 * matrix, and draws into a new bitmap with a shared filtering paint.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapTransforms {
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @NonNull
    static Bitmap transform(
            @NonNull final Bitmap bitmap,
            final int width,
            final int height,
            final int rotationDegrees,
            @Nullable final Matrix matrix,
            @NonNull final ScaleType scalingLogic) {
        final boolean rotated = isRotated(rotationDegrees);

        int bitmapWidth;
        int bitmapHeight;

        int newBitmapWidth = width;
        int newBitmapHeight = height;

        // After a quarter turn the source occupies swapped bounds, so a 4000x3000 bitmap rotated
        // 90 degrees is sized as 3000x4000.
        if (rotated) {
            bitmapWidth = bitmap.getHeight();
            bitmapHeight = bitmap.getWidth();
        } else {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        if (scalingLogic == ScaleType.FIT_CENTER) {
            final float scale = Math.min((float) width / bitmapWidth,
                    (float) height / bitmapHeight);
            // Fits inside the bounds without upscaling: a 2000x1000 source into 500x500 gives
            // scale 0.25 and 500x250, while a 200x100 source gives scale 2.5 and keeps 200x100.
            if (!(scale > 1)) {
                newBitmapWidth = Math.round(bitmapWidth * scale);
                newBitmapHeight = Math.round(bitmapHeight * scale);
            } else {
                // never upscale: keep the source size
                newBitmapWidth = bitmapWidth;
                newBitmapHeight = bitmapHeight;
            }
        } else if (scalingLogic == ScaleType.CENTER_CROP) {
            float srcAspect = (float) width / (float) height;
            float dstAspect = (float) bitmapWidth / (float) bitmapHeight;

            // The output takes the requested aspect, capped by the source size: a 1000x1000 source
            // (aspect 1) for a 400x200 request (aspect 2) gives width min(1000, 400) = 400 and
            // height 400 / 2 = 200.
            if (dstAspect < srcAspect) {
                newBitmapWidth = Math.min(bitmapWidth, width);
                newBitmapHeight = Math.round(newBitmapWidth / srcAspect);
            } else {
                newBitmapHeight = Math.min(bitmapHeight, height);
                newBitmapWidth = Math.round(newBitmapHeight * srcAspect);
            }
        } else {
            throw new IllegalStateException("Unreachable");
        }

        final Matrix prependMatrix = computeMatrix(bitmap, newBitmapWidth, newBitmapHeight,
                rotationDegrees);

        if (matrix != null) {
            // preConcat applies the caller's matrix to source coordinates before the scaling,
            // centering and rotation.
            prependMatrix.preConcat(matrix);
        }

        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        final Bitmap result =
                Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, config);

        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, prependMatrix, paint);

        return result;
    }

    @NonNull
    public static Matrix computeMatrix(
            @NonNull final Bitmap bitmap,
            final int width,
            final int height,
            final int rotationDegrees) {
        final boolean rotated = isRotated(rotationDegrees);

        final int outWidth = rotated ? bitmap.getHeight() : bitmap.getWidth();
        final int outHeight = rotated ? bitmap.getWidth() : bitmap.getHeight();

        final float widthRatio = (float) width / outWidth;
        final float heightRatio = (float) height / outHeight;

        final float aspectRatio = (float) outWidth / (float) outHeight;

        // When the source is wider than the target, the height ratio is used, so the height fills
        // and the width overflows to be cropped. A 1000x500 source into 400x400 gives ratio 0.8
        // and 800x400, translated by -(800 - 400) / 2 = -200 to center it.
        final float finalRatio = aspectRatio > ((float) width / (float) height)
                ? heightRatio
                : widthRatio;

        final Matrix matrix = new Matrix();

        matrix.postScale(finalRatio, finalRatio);

        final float scaledWidth = bitmap.getWidth() * finalRatio;
        final float scaledHeight = bitmap.getHeight() * finalRatio;
        final float translateX = -(scaledWidth - (float)width) / 2f;
        final float translateY = -(scaledHeight - (float)height) / 2f;

        matrix.postTranslate(translateX, translateY);

        // Rotation runs after centering and turns the image about the center of the target area.
        if (rotationDegrees != 0)
            matrix.postRotate(rotationDegrees, (float)width / 2f, (float)height / 2f);

        return matrix;
    }


    private static boolean isRotated(final int rotationDegrees) {
        // Multiples of 180, including 0 and negatives, keep orientation, while 90, 270 and -90
        // swap width and height.
        return (rotationDegrees % 180 != 0);
    }

}

/*
 * Holds a pixel array with its width, height and density as a value that is compared and hashed by
 * content.
 */
package app.capture;

import java.util.Arrays;

public class BitmapBuffer {
    public float density;
    public int width;
    public int height;
    /**
     * Stored as passed, not copied, so changing the array after the buffer has been hashed changes
     * its hash.
     */
    public int[] pixels;


    public BitmapBuffer(int[] pixels, float density, int width, int height) {
        this.pixels = pixels;
        this.density = density;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BitmapBuffer.class != o.getClass()) return false;

        BitmapBuffer that = (BitmapBuffer) o;

        // Float.compare treats NaN as equal to NaN and -0.0 as different from 0.0; pixels are then
        // compared element by element.
        if (Float.compare(that.density, density) != 0) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        return Arrays.equals(pixels, that.pixels);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(pixels);
        result = 31 * result + (density != +0.0f ? Float.floatToIntBits(density) : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}

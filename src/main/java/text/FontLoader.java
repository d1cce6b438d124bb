/*
 * Caches typefaces for every pairing of four weights and six styles, building them on first
 * request with a replaceable creator that defaults to createTypeface. getTypeface loads the cache
 * when it is empty. For an unknown pair it falls back to the first cached entry, or to
 * Typeface.DEFAULT when loading produced nothing. The static cache is shared without locking, and
 * the class is marked main-thread only.
 */
package text;

import android.graphics.Typeface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import logging.ErrorLogger;

@MainThread
public class FontLoader {

    private static final int[] WEIGHT_STYLES = {
            Typeface.NORMAL, Typeface.BOLD,
            Typeface.ITALIC, Typeface.BOLD_ITALIC
    };

    private static final int[] STYLES = {0, 1, 2, 3, 5, 6};

    public interface TypefaceCreator {
        @NonNull
        Typeface create(int style, int weight);
    }

    private static final SparseArrayCompat<Typeface> TYPEFACE_CACHE = new SparseArrayCompat<>();

    private static TypefaceCreator typefaceCreator = FontLoader::createTypeface;

    private static void loadFonts() {
        // A non-empty cache counts as loaded, so a load that failed partway is not retried and
        // keeps the entries it had already made.
        if (!TYPEFACE_CACHE.isEmpty()) {
            return;
        }
        try {
            for (int weight : WEIGHT_STYLES) {
                for (int style : STYLES) {
                    TYPEFACE_CACHE.put(key(weight, style), typefaceCreator.create(style, weight));
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, "Failed to load fonts");
        }
    }

    @NonNull
    public static Typeface getTypeface(int style, int weight) {
        loadFonts();
        SparseArrayCompat<Typeface> typefaces = TYPEFACE_CACHE;
        Typeface typeface = typefaces.get(key(weight, style));
        if (typeface == null) {
            if (typefaces.isEmpty()) {
                // fonts not loaded
                ErrorLogger.report(new IllegalStateException("Fonts not initialized"));
                return Typeface.DEFAULT;
            }
            ErrorLogger.log(new IllegalStateException("Missing typeface"),
                    "No typeface '%d' found", style);
            // Entries are ordered by key, so this is the lowest key, normally weight NORMAL (0)
            // with style 0.
            return typefaces.valueAt(0);
        }
        return typeface;
    }

    @NonNull
    static Typeface createTypeface(int style, int weight) {
        switch (style) {
            case 1:
                return Typeface.create("sans-serif-light", weight);
            case 2:
                return Typeface.create("sans-serif-thin", weight);
            case 3:
                return Typeface.create("sans-serif-medium", weight);
            case 5:
                return Typeface.create("sans-serif-bold", weight);
            case 6:
                return Typeface.create("sans-serif-bold", weight);
        }
        // Any style not listed, including 0 and 4, gets the regular family.
        return Typeface.create("sans-serif-regular", weight);
    }

    @NonNull
    public static Typeface getRegularTypeface(int style) {
        return getTypeface(style, Typeface.NORMAL);
    }

    private static int key(int weight, int style) {
        // Style takes the low four bits and weight the bits above; for example, weight BOLD (1)
        // with style 3 gives 16 + 3 = 19.
        return (weight << 4) + style;
    }

}

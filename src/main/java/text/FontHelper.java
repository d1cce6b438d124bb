/*
 * Applies the app's typefaces to views, using the caller's style except on narrow screens, where
 * style 0 is forced. At runtime, typefaces come from FontLoader's cache; in layout-editor mode
 * they are built directly. When the static debugEnabled flag is set, each view also gets a
 * background color keyed by its style. The small-screen check is computed once and shared
 * process-wide.
 */
package text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

import ru.yandex.taxi.widget.NumberPicker;

/**
 * Хелпер работы со шрифтами
 */
public class FontHelper {

    /**
     * Debug colors by style; styles absent here, such as 4 or 6, read back as 0 and get no color.
     */
    private static final SparseIntArray debugColorMap = new SparseIntArray();

    static {
        debugColorMap.put(0, Color.BLUE);
        debugColorMap.put(1, Color.RED);
        debugColorMap.put(2, Color.GREEN);
        debugColorMap.put(3, Color.YELLOW);
        debugColorMap.put(5, Color.CYAN);
    }

    public static boolean debugEnabled = false;

    /**
     * Null until the first isSmallScreen call, then cached for the whole process.
     */
    private static Boolean smallScreen = null;

    private static List<String> primaryFonts = new LinkedList<>();
    private static List<String> secondaryFonts = new LinkedList<>();
    private static List<String> tertiaryFonts = new LinkedList<>();
    private static List<String> fallbackFonts = new LinkedList<>();

    /**
     * @param style font style
     * @param weight font weight {@link android.graphics.Typeface#NORMAL}
     * @param textView target TextView
     */
    public static void setFontForTextView(int style, int weight, @NonNull TextView textView) {
        if (textView.isInEditMode()) {
            textView.setTypeface(FontLoader.createTypeface(style, weight), weight);
        } else {
            if (isSmallScreen(textView.getContext())) {
                // Narrow screens use style 0 with the requested weight and skip the debug
                // background.
                textView.setTypeface(FontLoader.getTypeface(0, weight), weight);
            } else {
                textView.setTypeface(FontLoader.getTypeface(style, weight), weight);
                applyBackground(textView, style);
            }
        }
    }

    public static void setFontForView(int style, @NonNull View view) {
        if (view.isInEditMode()) {
            applyTypeface(FontLoader.createTypeface(style, Typeface.NORMAL), view);
        } else {
            if (isSmallScreen(view.getContext())) {
                applyTypeface(FontLoader.getRegularTypeface(0), view);
            } else {
                applyTypeface(FontLoader.getRegularTypeface(style), view);
                applyBackground(view, style);
            }
        }
    }

    /**
     * Views that are neither a TextView nor a NumberPicker are left unchanged.
     */
    private static void applyTypeface(@Nullable Typeface typeface, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof NumberPicker) {
            ((NumberPicker) view).setTypeface(typeface);
        }
    }

    private static void applyBackground(View view, int style) {
        if (view.isInEditMode()) {
            return;
        }
        if (!debugEnabled) {
            return;
        }
        // SparseIntArray.get returns 0 for a missing key, so 0 means no color; for example, style
        // 6 leaves the background untouched.
        int backgroundColor = debugColorMap.get(style);
        if (backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * @return Возвращает true, если экран маленькой ширины
     */
    private static boolean isSmallScreen(@NonNull Context context) {
        if (smallScreen == null) {
            // A width of 480 px or less counts as small; because of the cache, later calls ignore
            // their context.
            smallScreen = context.getResources().getDisplayMetrics().widthPixels <= 480;
        }
        return smallScreen;
    }
}

package viewtext;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the text a screen reader would read inside a view tree.
 */
public final class ViewTextCollector {

    private ViewTextCollector() {
    }

    /**
     * The non-empty texts of the visible text views under the group, in layout order.
     */
    @NonNull
    public static List<CharSequence> collectText(@NonNull ViewGroup group) {
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            collect(group.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<CharSequence> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

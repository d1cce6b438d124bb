/*
 * Aligns a TextView's content horizontally by setting both its text alignment and its gravity from
 * one alignment code.
 */
package ru.yandex.taxi.design;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextAlignmentHelper {

    // alignment: 1 = center, 2 = end, 3 = text start, anything else = view start
    static void applyAlignment(@NonNull final TextView textView,
                               final int alignment) {
        // Case 3 differs from the default only in text alignment: TEXT_START follows the direction
        // of the text itself, while VIEW_START follows the view's layout direction.
        switch (alignment) {
            case 2:
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                textView.setGravity(Gravity.END);
                break;
            case 1:
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 3:
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                textView.setGravity(Gravity.START);
                break;
            default:
                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                textView.setGravity(Gravity.START);
                break;
        }
    }

}

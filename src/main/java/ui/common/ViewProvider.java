/*
 * Exposes an object's View so that ViewHelpers can reach it.
 */
package ui.common;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewProvider
{
    @NonNull
    View asView();
}

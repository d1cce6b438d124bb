/*
 * Binds layout_geopicker_map_controls: a LinearLayout root with buttonFindMe, buttonZoomIn and
 * buttonZoomOut as ImageViews, plus a further LinearLayout, zoomButtonsContainer. Both inflate
 * overloads end in bind, with a root that is either detached or added to a parent. bind resolves
 * the four children one by one in declaration order. The first one missing aborts the call with a
 * NullPointerException carrying its resource name.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

/**
 * A view binding for layout_geopicker_map_controls.xml
 */
public final class LayoutGeopickerMapControlsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView buttonFindMe;

    @NonNull
    public final ImageView buttonZoomIn;

    @NonNull
    public final ImageView buttonZoomOut;

    /**
     * zoomButtonsContainer is bound alongside the buttons. The zoom buttons are found by searching
     * all of rootView's descendants, whether or not they sit inside this container.
     */
    @NonNull
    public final LinearLayout zoomButtonsContainer;

    private LayoutGeopickerMapControlsBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView buttonFindMe,
            @NonNull ImageView buttonZoomIn,
            @NonNull ImageView buttonZoomOut,
            @NonNull LinearLayout zoomButtonsContainer) {
        this.rootView = rootView;
        this.buttonFindMe = buttonFindMe;
        this.buttonZoomIn = buttonZoomIn;
        this.buttonZoomOut = buttonZoomOut;
        this.zoomButtonsContainer = zoomButtonsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGeopickerMapControlsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so after a break id is exactly the missing
        // view's id. For example, with buttonFindMe and buttonZoomIn present but buttonZoomOut
        // absent, the message names buttonZoomOut and zoomButtonsContainer is never searched.
        missingId: {
            id = R.id.buttonFindMe;
            ImageView buttonFindMe = ViewBindings.findChildViewById(rootView, id);
            if (buttonFindMe == null) {
                break missingId;
            }

            id = R.id.buttonZoomIn;
            ImageView buttonZoomIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonZoomIn == null) {
                break missingId;
            }

            id = R.id.buttonZoomOut;
            ImageView buttonZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (buttonZoomOut == null) {
                break missingId;
            }

            id = R.id.zoomButtonsContainer;
            LinearLayout zoomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (zoomButtonsContainer == null) {
                break missingId;
            }

            // Reached only once all four lookups return non-null; the cast then requires the root
            // itself to be a LinearLayout.
            return new LayoutGeopickerMapControlsBinding((LinearLayout) rootView, buttonFindMe,
                    buttonZoomIn, buttonZoomOut, zoomButtonsContainer);
        }
        // getResourceName runs only on this error path and converts the numeric id into a
        // package:id/name string, so the failure is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGeopickerMapControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that passes no parent and no attachment; the caller decides where the
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGeopickerMapControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created with parent's layout params but not attached. addView below does the
        // attaching and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_geopicker_map_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

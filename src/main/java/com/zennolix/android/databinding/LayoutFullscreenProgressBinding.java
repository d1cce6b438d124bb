/*
 * Wraps layout_fullscreen_progress, whose only bound view is its FrameLayout root, so no child ids
 * are looked up. Every inflate path ends in the three-argument overload, which optionally adds the
 * root to a parent before handing it to bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

/**
 * A view binding for layout_fullscreen_progress.xml
 */
public final class LayoutFullscreenProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutFullscreenProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFullscreenProgressBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, the only checks are this null test and the cast
        // below. The cast throws ClassCastException for any root that is not a FrameLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutFullscreenProgressBinding((FrameLayout) rootView);
    }

    @NonNull
    public static LayoutFullscreenProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFullscreenProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. Attaching is left to addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_fullscreen_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

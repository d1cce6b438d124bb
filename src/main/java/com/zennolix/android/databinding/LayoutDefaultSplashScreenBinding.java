/*
 * Binds layout_default_splash_screen, whose root is a DefaultSplashScreenView containing a
 * ProgressView and a background view. The inflate overloads create the layout without attaching
 * it, optionally add it to a parent, and pass the new root to bind. bind resolves both children by
 * id and casts the root to DefaultSplashScreenView. getRoot returns that typed root, so callers
 * can use it without casting.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.splash.DefaultSplashScreenView;
import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

/**
 * A view binding for layout_default_splash_screen.xml
 */
public final class LayoutDefaultSplashScreenBinding implements ViewBinding {
    /**
     * Kept as the concrete DefaultSplashScreenView so that getRoot can override
     * ViewBinding.getRoot with this narrower return type.
     */
    @NonNull
    private final DefaultSplashScreenView rootView;

    @NonNull
    public final ProgressView progress;

    @NonNull
    public final View splashBackground;

    private LayoutDefaultSplashScreenBinding(
            @NonNull DefaultSplashScreenView rootView,
            @NonNull ProgressView progress,
            @NonNull View splashBackground) {
        this.rootView = rootView;
        this.progress = progress;
        this.splashBackground = splashBackground;
    }

    @Override
    @NonNull
    public DefaultSplashScreenView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDefaultSplashScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress;
            ProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.splashBackground;
            // splashBackground is typed only as View, so a view of any class with this id
            // satisfies the lookup.
            View splashBackground = ViewBindings.findChildViewById(rootView, id);
            if (splashBackground == null) {
                break missingId;
            }

            // The cast comes after both lookups, so bind fails with ClassCastException on a root
            // of another type even when both children are present.
            return new LayoutDefaultSplashScreenBinding((DefaultSplashScreenView) rootView, progress,
                    splashBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutDefaultSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no parent layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDefaultSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached and added through addView only on request; this requires
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_default_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

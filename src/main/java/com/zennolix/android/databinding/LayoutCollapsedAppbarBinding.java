/*
 * Binds the Toolbar, its CollapsingToolbarLayout wrapper and a FrameLayout container from
 * layout_collapsed_appbar. The layout is only ever inflated straight into a parent the caller
 * supplies, and the binding's root is that parent itself. So getRoot returns the caller's
 * ViewGroup, and the three views are searched for among its descendants. bind checks the views in
 * declaration order and throws on the first one that is absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lessy.android.R;

/**
 * A view binding for layout_collapsed_appbar.xml
 */
public final class LayoutCollapsedAppbarBinding implements ViewBinding {
    /**
     * Typed as plain View because inflate passes the caller's parent here, not a view of this
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarWrapper;

    @NonNull
    public final FrameLayout viewCollapsingContainer;

    private LayoutCollapsedAppbarBinding(
            @NonNull View rootView,
            @NonNull Toolbar toolbar,
            @NonNull CollapsingToolbarLayout toolbarWrapper,
            @NonNull FrameLayout viewCollapsingContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
        this.viewCollapsingContainer = viewCollapsingContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCollapsedAppbarBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, control breaks out with id still set to the missing view's id.
        // getResourceName then turns it into a package:id/name string for the exception message,
        // for example naming toolbarWrapper when only toolbar was found.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            CollapsingToolbarLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.viewCollapsingContainer;
            FrameLayout viewCollapsingContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewCollapsingContainer == null) {
                break missingId;
            }

            return new LayoutCollapsedAppbarBinding(rootView, toolbar, toolbarWrapper,
                    viewCollapsingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCollapsedAppbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This explicit check backs up the @NonNull annotation and fails with the argument name
        // before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so no attach choice is
        // offered. Binding parent afterwards finds the new children beneath it.
        inflater.inflate(R.layout.layout_collapsed_appbar, parent);
        return bind(parent);
    }
}

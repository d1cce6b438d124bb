/*
 * Binds the Toolbar and FrameLayout container of layout_custom_appbar after the layout has been
 * inflated into a parent the caller provides. inflate adds the content to parent and then calls
 * bind on parent. The binding's root is therefore that parent, and both views are resolved from
 * its descendants. A missing view ends in a NullPointerException that names it.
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

import com.lessy.android.R;

/**
 * A view binding for layout_custom_appbar.xml
 */
public final class LayoutCustomAppbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout viewCollapsingContainer;

    private LayoutCustomAppbarBinding(
            @NonNull View rootView,
            @NonNull Toolbar toolbar,
            @NonNull FrameLayout viewCollapsingContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewCollapsingContainer = viewCollapsingContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomAppbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run toolbar first, then viewCollapsingContainer. If both are absent, only
        // toolbar is reported, because the block is left at the first miss.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewCollapsingContainer;
            FrameLayout viewCollapsingContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewCollapsingContainer == null) {
                break missingId;
            }

            return new LayoutCustomAppbarBinding(rootView, toolbar, viewCollapsingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCustomAppbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is required because the layout is always attached to it and the returned
        // binding wraps it. A null parent is rejected here with the argument name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views join parent directly, and the binding is built from parent rather
        // than from the value inflate returns.
        inflater.inflate(R.layout.layout_custom_appbar, parent);
        return bind(parent);
    }
}

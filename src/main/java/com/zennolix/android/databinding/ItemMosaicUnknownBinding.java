/*
 * Gives typed access to the views of item_mosaic_unknown: a ConstraintLayout root and three
 * TextViews. Callers either inflate the layout through one of the inflate overloads, which end in
 * bind, or pass a root they already have straight to bind. bind looks up each child by id and
 * either returns a fully populated binding or throws.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

/**
 * A view binding for item_mosaic_unknown.xml
 */
public final class ItemMosaicUnknownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView disableButton;

    @NonNull
    public final TextView text;

    private ItemMosaicUnknownBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView desc,
            @NonNull TextView disableButton,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.desc = desc;
        this.disableButton = disableButton;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMosaicUnknownBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared error path. Because id always
        // holds the id of the lookup that failed, the message names that exact view: if desc is
        // found but disableButton is not, the exception names disableButton and text is never
        // searched.
        missingId: {
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.disableButton;
            TextView disableButton = ViewBindings.findChildViewById(rootView, id);
            if (disableButton == null) {
                break missingId;
            }

            // This view is looked up by an id from the androidx.loader R class, not this app's R,
            // so the layout must contain a view carrying that id.
            id = androidx.loader.R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast then requires the root itself
            // to be a ConstraintLayout, or a ClassCastException is thrown.
            return new ItemMosaicUnknownBinding((ConstraintLayout) rootView, desc, disableButton,
                    text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemMosaicUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent layout params and stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMosaicUnknownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params while leaving
        // the attaching to addView below. That call needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_mosaic_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

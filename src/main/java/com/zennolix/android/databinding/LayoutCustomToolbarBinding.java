/*
 * Gives typed access to the single title TextView of layout_custom_toolbar, which is always
 * inflated directly into a supplied parent. After inflation, bind runs on that parent. So getRoot
 * returns the parent, and textTitle is the descendant carrying the text_title id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

/**
 * A view binding for layout_custom_toolbar.xml
 */
public final class LayoutCustomToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textTitle;

    private LayoutCustomToolbarBinding(@NonNull View rootView, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomToolbarBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, reaching the code after this block always means no view with
        // text_title was found under rootView.
        missingId: {
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new LayoutCustomToolbarBinding(rootView, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, since the layout is attached to it and the binding wraps
        // it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent during inflation; bind then searches parent for
        // the title.
        inflater.inflate(R.layout.layout_custom_toolbar, parent);
        return bind(parent);
    }
}

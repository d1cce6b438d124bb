/*
 * Binds layout_geo_picker_bottom_sheet: a ConstraintLayout root holding button, textBody and
 * textTitle, all typed as TextView. The inflate overloads create the root detached, add it to a
 * parent on request, and delegate to bind. bind finds the three children in turn and builds the
 * binding only when all of them are present.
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
 * A view binding for layout_geo_picker_bottom_sheet.xml
 */
public final class LayoutGeoPickerBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, so the view with the button id must be a TextView or a subclass of it;
     * a view of another class under this id makes bind throw ClassCastException when it assigns
     * the result.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final TextView textBody;

    @NonNull
    public final TextView textTitle;

    private LayoutGeoPickerBottomSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView button,
            @NonNull TextView textBody,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.button = button;
        this.textBody = textBody;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGeoPickerBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for the error message: button, then textBody, then textTitle. For example,
        // if textBody and textTitle are both missing, the message names only textBody.
        missingId: {
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.textBody;
            TextView textBody = ViewBindings.findChildViewById(rootView, id);
            if (textBody == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The root cast demands a ConstraintLayout. Calling bind on another root type throws
            // ClassCastException after all three lookups succeed.
            return new LayoutGeoPickerBottomSheetBinding((ConstraintLayout) rootView, button,
                    textBody, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGeoPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent, so the root is created without parent layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGeoPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with parent's layout params; attaching happens only through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_geo_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

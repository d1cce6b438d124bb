/*
 * Binds the views of one list-item layout: inflate turns the layout into a view tree, then bind
 * looks up five required children by id and wraps them, with the root, in a holder whose fields
 * never change. Callers read the public fields instead of repeating their own lookups, and getRoot
 * hands back the top RelativeLayout.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.home.CustomEllipsizeTextView;
import com.lessy.android.R;

public final class YandexAuthItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imageAuthType;

    @NonNull
    public final AppCompatImageView imageAvatar;

    @NonNull
    public final TextView textButtonAnother;

    @NonNull
    public final TextView textButtonSignIn;

    @NonNull
    public final CustomEllipsizeTextView textMessage;

    private YandexAuthItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imageAuthType, @NonNull AppCompatImageView imageAvatar, @NonNull TextView textButtonAnother, @NonNull TextView textButtonSignIn, @NonNull CustomEllipsizeTextView textMessage) {
        this.rootView = rootView;
        this.imageAuthType = imageAuthType;
        this.imageAvatar = imageAvatar;
        this.textButtonAnother = textButtonAnother;
        this.textButtonSignIn = textButtonSignIn;
        this.textMessage = textMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YandexAuthItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params of the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YandexAuthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This always inflates with attachment off and adds the view afterwards, so the inflated
        // root, not the parent, is what reaches bind. Parent must be non-null when attachToParent
        // is true, or addView fails.
        View root = inflater.inflate(R.layout.yandex_auth_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YandexAuthItemBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the loop with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.imageAuthType;
            // Lookups run one after another, and the first absent child ends the search, so only
            // that one id is reported even if several are missing.
            AppCompatImageView imageAuthType = ViewBindings.findChildViewById(rootView, id);
            if (imageAuthType == null) {
                break missingId;
            }

            id = R.id.imageAvatar;
            AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.textButtonAnother;
            TextView textButtonAnother = ViewBindings.findChildViewById(rootView, id);
            if (textButtonAnother == null) {
                break missingId;
            }

            id = R.id.textButtonSignIn;
            TextView textButtonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (textButtonSignIn == null) {
                break missingId;
            }

            id = R.id.textMessage;
            CustomEllipsizeTextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a RelativeLayout; any other root type
            // fails here with ClassCastException.
            return new YandexAuthItemBinding((RelativeLayout) rootView, imageAuthType, imageAvatar,
                    textButtonAnother, textButtonSignIn, textMessage);
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

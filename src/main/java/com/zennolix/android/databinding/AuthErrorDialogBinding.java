/*
 * Gives typed access to the four views of the auth_error_dialog layout, one image and three text
 * views under a LinearLayout root. The inflate overloads produce the view tree and pass it to
 * bind, which alone checks it. Lookups run in the order imageContent, textAuth, textClose,
 * textContent, and the first null ends the block, so no binding is built from a partial tree.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class AuthErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView textAuth;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textContent;

  private AuthErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageContent,
      @NonNull TextView textAuth, @NonNull TextView textClose, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.textAuth = textAuth;
    this.textClose = textClose;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_error_dialog, parent, false);
    // With attachToParent true, addView is called on parent, so that combination needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthErrorDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageContent;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.textAuth;
      TextView textAuth = ViewBindings.findChildViewById(rootView, id);
      if (textAuth == null) {
        break missingId;
      }

      id = R.id.textClose;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new AuthErrorDialogBinding((LinearLayout) rootView, imageContent, textAuth, textClose,
          textContent);
    }
    // Example: a layout lacking textClose exits at the third check, so id is R.id.textClose and
    // the exception message ends with that id's name in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

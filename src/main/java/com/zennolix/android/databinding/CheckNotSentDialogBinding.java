/*
 * Binds the check_not_sent_dialog layout, rooted at a LinearLayout, to an image and three text
 * views. Inflation never attaches through the inflater: the root is added to the parent by hand
 * only when attachToParent is true. bind searches the children in a fixed order and reports the
 * first missing one by resource name.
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

public final class CheckNotSentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView textCheckAuth;

  @NonNull
  public final TextView textCheckClose;

  @NonNull
  public final TextView textContent;

  private CheckNotSentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageContent,
      @NonNull TextView textCheckAuth, @NonNull TextView textCheckClose,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.textCheckAuth = textCheckAuth;
    this.textCheckClose = textCheckClose;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckNotSentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckNotSentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Passing attachToParent as
    // true requires a non-null parent, because the root is then added to it directly.
    View root = inflater.inflate(R.layout.check_not_sent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckNotSentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: if imageContent and textCheckAuth are found but textCheckClose is not, id is left
    // as R.id.textCheckClose and the message below names it, and textContent is never looked up.
    missingId: {
      id = R.id.imageContent;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.textCheckAuth;
      TextView textCheckAuth = ViewBindings.findChildViewById(rootView, id);
      if (textCheckAuth == null) {
        break missingId;
      }

      id = R.id.textCheckClose;
      TextView textCheckClose = ViewBindings.findChildViewById(rootView, id);
      if (textCheckClose == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new CheckNotSentDialogBinding((LinearLayout) rootView, imageContent, textCheckAuth,
          textCheckClose, textContent);
    }
    // Turns the stored id into its resource name so the failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the network_error_layout, a RelativeLayout whose root also serves as errorContainer, to a
 * button text view, a description, an image and a title. bind takes errorContainer straight from
 * the root. It then looks up the four children in order and throws with the name of the first
 * missing id. Each inflate overload inflates the layout and delegates to bind, so all of them
 * share the same checks.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: both fields reference the layout root, so a change made through
   * either one affects the same view.
   */
  @NonNull
  public final RelativeLayout errorContainer;

  /**
   * Typed as TextView, so the layout may use TextView or any subclass of it, such as Button, for
   * this id.
   */
  @NonNull
  public final TextView errorContainerButton;

  @NonNull
  public final TextView errorContainerDesc;

  @NonNull
  public final ImageView errorContainerImage;

  @NonNull
  public final TextView errorContainerTitle;

  private NetworkErrorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout errorContainer, @NonNull TextView errorContainerButton,
      @NonNull TextView errorContainerDesc, @NonNull ImageView errorContainerImage,
      @NonNull TextView errorContainerTitle) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorContainerButton = errorContainerButton;
    this.errorContainerDesc = errorContainerDesc;
    this.errorContainerImage = errorContainerImage;
    this.errorContainerTitle = errorContainerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The root is cast directly instead of looked up, because ViewBindings.findChildViewById
      // searches only the root's children and would not match the root's own id. If the root is
      // not a RelativeLayout, this cast throws ClassCastException outside the labeled error path.
      RelativeLayout errorContainer = (RelativeLayout) rootView;

      id = R.id.errorContainerButton;
      TextView errorContainerButton = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerButton == null) {
        break missingId;
      }

      id = R.id.errorContainerDesc;
      TextView errorContainerDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerDesc == null) {
        break missingId;
      }

      id = R.id.errorContainerImage;
      ImageView errorContainerImage = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerImage == null) {
        break missingId;
      }

      id = R.id.errorContainerTitle;
      TextView errorContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerTitle == null) {
        break missingId;
      }

      // rootView and errorContainer are the same reference here. The cast repeats the one above
      // and cannot fail at this point.
      return new NetworkErrorLayoutBinding((RelativeLayout) rootView, errorContainer,
          errorContainerButton, errorContainerDesc, errorContainerImage, errorContainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

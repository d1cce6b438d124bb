/*
 * Binds a header row made of a menu button, a retailer image and a title under a ConstraintLayout
 * root. inflate creates the row unattached, adds it to parent only when asked, and then calls
 * bind. bind resolves the three views by id and throws with the resource name of the first one
 * that is absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

/**
 * Binding for new_cart_header_item. It uses the same R.id.buttonMenu constant as
 * NewCartCreationUserItemBinding, but each binding searches only its own root.
 */
public final class NewCartHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ImageView imageRetailer;

  @NonNull
  public final TextView textTitle;

  private NewCartHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonMenu, @NonNull ImageView imageRetailer,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.imageRetailer = imageRetailer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the returned row is unattached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps attachment out of the inflater, so the attachToParent branch is the
    // only place the row is added.
    View root = inflater.inflate(R.layout.new_cart_header_item, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups go in button, image, title order. A layout lacking both imageRetailer and
      // textTitle therefore reports R.id.imageRetailer.
      id = R.id.buttonMenu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.imageRetailer;
      ImageView imageRetailer = ViewBindings.findChildViewById(rootView, id);
      if (imageRetailer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three views are found, so a root of
      // another type fails here with ClassCastException.
      return new NewCartHeaderItemBinding((ConstraintLayout) rootView, buttonMenu, imageRetailer,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a row layout with a menu button, a done icon and an EditTextEx, all under a RelativeLayout
 * root. Both inflate overloads build the view tree unattached, add it to parent only on request,
 * and end in bind. bind looks up the three children by id and fails fast with the name of the
 * first missing one.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.lessy.android.R;

public final class NewCartCreationUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ImageView cartItemCreationDone;

  @NonNull
  public final EditTextEx cartItemCreationEdit;

  private NewCartCreationUserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonMenu, @NonNull ImageView cartItemCreationDone,
      @NonNull EditTextEx cartItemCreationEdit) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.cartItemCreationDone = cartItemCreationDone;
    this.cartItemCreationEdit = cartItemCreationEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartCreationUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form with no parent, so nothing is attached and the XML root's layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartCreationUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without attaching it. Attachment is done explicitly below, so the root is added once.
    View root = inflater.inflate(R.layout.new_cart_creation_user_item, parent, false);
    if (attachToParent) {
      // This line is only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartCreationUserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonMenu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.cartItemCreationDone;
      ImageView cartItemCreationDone = ViewBindings.findChildViewById(rootView, id);
      if (cartItemCreationDone == null) {
        break missingId;
      }

      id = R.id.cartItemCreationEdit;
      EditTextEx cartItemCreationEdit = ViewBindings.findChildViewById(rootView, id);
      if (cartItemCreationEdit == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. A view of another type given to bind fails
      // here with ClassCastException, after all three lookups have succeeded.
      return new NewCartCreationUserItemBinding((RelativeLayout) rootView, buttonMenu,
          cartItemCreationDone, cartItemCreationEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

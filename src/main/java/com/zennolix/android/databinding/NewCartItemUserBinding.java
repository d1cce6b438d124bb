/*
 * Binds a cart row holding a check icon, an EditTextEx and a TextView inside a ConstraintLayout
 * container, all under a SwipeHintView root. inflate builds the row unattached, adds it to parent
 * if asked, and calls bind. bind resolves four children by id, takes swipeView from the root
 * itself, and throws naming the first id not found.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.zennolix.android.ui.newcart.swipe.SwipeHintView;
import com.lessy.android.R;

public final class NewCartItemUserBinding implements ViewBinding {
  @NonNull
  private final SwipeHintView rootView;

  @NonNull
  public final ImageView newCartUserItemCheckIcon;

  @NonNull
  public final EditTextEx newCartUserItemEditText;

  @NonNull
  public final TextView newCartUserItemNameText;

  /**
   * This is the same object as the root, so swipeView and getRoot() are interchangeable.
   */
  @NonNull
  public final SwipeHintView swipeView;

  @NonNull
  public final ConstraintLayout userItemContainer;

  private NewCartItemUserBinding(@NonNull SwipeHintView rootView,
      @NonNull ImageView newCartUserItemCheckIcon, @NonNull EditTextEx newCartUserItemEditText,
      @NonNull TextView newCartUserItemNameText, @NonNull SwipeHintView swipeView,
      @NonNull ConstraintLayout userItemContainer) {
    this.rootView = rootView;
    this.newCartUserItemCheckIcon = newCartUserItemCheckIcon;
    this.newCartUserItemEditText = newCartUserItemEditText;
    this.newCartUserItemNameText = newCartUserItemNameText;
    this.swipeView = swipeView;
    this.userItemContainer = userItemContainer;
  }

  @Override
  @NonNull
  public SwipeHintView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the row comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens in the branch below and only
    // when requested.
    View root = inflater.inflate(R.layout.new_cart_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartItemUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run icon, edit text, name text, then container. A layout missing both the edit
      // text and the container therefore reports R.id.newCartUserItemEditText.
      id = R.id.newCartUserItemCheckIcon;
      ImageView newCartUserItemCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (newCartUserItemCheckIcon == null) {
        break missingId;
      }

      id = R.id.newCartUserItemEditText;
      EditTextEx newCartUserItemEditText = ViewBindings.findChildViewById(rootView, id);
      if (newCartUserItemEditText == null) {
        break missingId;
      }

      id = R.id.newCartUserItemNameText;
      TextView newCartUserItemNameText = ViewBindings.findChildViewById(rootView, id);
      if (newCartUserItemNameText == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so id still holds
      // R.id.newCartUserItemNameText. A root of the wrong type throws ClassCastException, not the
      // missing-view exception.
      SwipeHintView swipeView = (SwipeHintView) rootView;

      id = R.id.userItemContainer;
      ConstraintLayout userItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (userItemContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. By this point the earlier cast has already
      // proven its type.
      return new NewCartItemUserBinding((SwipeHintView) rootView, newCartUserItemCheckIcon,
          newCartUserItemEditText, newCartUserItemNameText, swipeView, userItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

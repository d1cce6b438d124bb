/*
 * Binds the home_header_appbar_layout into an existing parent instead of giving it a root of its
 * own: inflate attaches the inflated layout to the supplied ViewGroup and then binds that parent.
 * The parent therefore becomes rootView, and getRoot returns it typed only as View. bind resolves
 * nine IDs in order, wraps the sticky ad container in its own nested binding, and throws naming
 * the first absent ID.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.lessy.android.R;

public final class HomeHeaderAppbarLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * this layout created.
   */
  @NonNull
  private final View rootView;

  /**
   * Nested binding whose root is the view found under the adSticky ID; the container's inner views
   * are reached through it.
   */
  @NonNull
  public final AdYandexStickyContainerBinding adSticky;

  @NonNull
  public final FrameLayout containerImageScanner;

  @NonNull
  public final FrameLayout containerSticky;

  @NonNull
  public final EditTextEx editSearch;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageScanner;

  @NonNull
  public final ImageView imageSearchLoupe;

  @NonNull
  public final TextSwitcher placeholderSwitcher;

  @NonNull
  public final ConstraintLayout searchConstraintLayout;

  private HomeHeaderAppbarLayoutBinding(@NonNull View rootView,
      @NonNull AdYandexStickyContainerBinding adSticky,
      @NonNull FrameLayout containerImageScanner, @NonNull FrameLayout containerSticky,
      @NonNull EditTextEx editSearch, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageScanner, @NonNull ImageView imageSearchLoupe,
      @NonNull TextSwitcher placeholderSwitcher, @NonNull ConstraintLayout searchConstraintLayout) {
    this.rootView = rootView;
    this.adSticky = adSticky;
    this.containerImageScanner = containerImageScanner;
    this.containerSticky = containerSticky;
    this.editSearch = editSearch;
    this.imageAvatar = imageAvatar;
    this.imageScanner = imageScanner;
    this.imageSearchLoupe = imageSearchLoupe;
    this.placeholderSwitcher = placeholderSwitcher;
    this.searchConstraintLayout = searchConstraintLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderAppbarLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can name the ID that returned null.
    int id;
    missingId: {
      id = R.id.adSticky;
      View adSticky = ViewBindings.findChildViewById(rootView, id);
      if (adSticky == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and may throw before the remaining
      // eight IDs here are looked up.
      AdYandexStickyContainerBinding binding_adSticky = AdYandexStickyContainerBinding.bind(adSticky);

      id = R.id.containerImageScanner;
      FrameLayout containerImageScanner = ViewBindings.findChildViewById(rootView, id);
      if (containerImageScanner == null) {
        break missingId;
      }

      id = R.id.containerSticky;
      FrameLayout containerSticky = ViewBindings.findChildViewById(rootView, id);
      if (containerSticky == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditTextEx editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageScanner;
      ImageView imageScanner = ViewBindings.findChildViewById(rootView, id);
      if (imageScanner == null) {
        break missingId;
      }

      id = R.id.imageSearchLoupe;
      ImageView imageSearchLoupe = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchLoupe == null) {
        break missingId;
      }

      id = R.id.placeholderSwitcher;
      TextSwitcher placeholderSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSwitcher == null) {
        break missingId;
      }

      id = R.id.searchConstraintLayout;
      ConstraintLayout searchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConstraintLayout == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as root as long as all
      // nine children are found under it.
      return new HomeHeaderAppbarLayoutBinding(rootView, binding_adSticky, containerImageScanner,
          containerSticky, editSearch, imageAvatar, imageScanner, imageSearchLoupe,
          placeholderSwitcher, searchConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeHeaderAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parent-less overload here; a null parent is rejected with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so calling this twice with the same
    // parent adds the views twice; bind then resolves every ID under parent itself.
    inflater.inflate(R.layout.home_header_appbar_layout, parent);
    return bind(parent);
  }
}

/*
 * Wraps a layout of two image controls and three text views so callers reach each one through a
 * typed field instead of a lookup. inflate does not create a new root: it inflates the layout's
 * views into the given parent and then binds that parent, so getRoot returns the caller's own
 * container. bind checks each required id in turn under rootView and throws on the first one it
 * cannot find, so a returned binding holds five non-null views.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NewCartChangeCountDialogContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView newCartItemCount;

  @NonNull
  public final ImageView newCartItemCountMinus;

  @NonNull
  public final ImageView newCartItemCountPlus;

  @NonNull
  public final TextView newCartItemPrice;

  @NonNull
  public final TextView newCartItemQuantity;

  private NewCartChangeCountDialogContainerLayoutBinding(@NonNull View rootView,
      @NonNull TextView newCartItemCount, @NonNull ImageView newCartItemCountMinus,
      @NonNull ImageView newCartItemCountPlus, @NonNull TextView newCartItemPrice,
      @NonNull TextView newCartItemQuantity) {
    this.rootView = rootView;
    this.newCartItemCount = newCartItemCount;
    this.newCartItemCountMinus = newCartItemCountMinus;
    this.newCartItemCountPlus = newCartItemCountPlus;
    this.newCartItemPrice = newCartItemPrice;
    this.newCartItemQuantity = newCartItemQuantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartChangeCountDialogContainerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets a failed lookup skip the constructor while id still holds the
    // missing resource. For example, if newCartItemPrice is absent, the first three lookups
    // succeed, id is R.id.newCartItemPrice at the break, and the message names that id.
    missingId: {
      id = R.id.newCartItemCount;
      TextView newCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (newCartItemCount == null) {
        break missingId;
      }

      id = R.id.newCartItemCountMinus;
      ImageView newCartItemCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (newCartItemCountMinus == null) {
        break missingId;
      }

      id = R.id.newCartItemCountPlus;
      ImageView newCartItemCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (newCartItemCountPlus == null) {
        break missingId;
      }

      id = R.id.newCartItemPrice;
      TextView newCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (newCartItemPrice == null) {
        break missingId;
      }

      id = R.id.newCartItemQuantity;
      TextView newCartItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (newCartItemQuantity == null) {
        break missingId;
      }

      return new NewCartChangeCountDialogContainerLayoutBinding(rootView, newCartItemCount,
          newCartItemCountMinus, newCartItemCountPlus, newCartItemPrice, newCartItemQuantity);
    }
    // getResources().getResourceName turns the int id into its package:type/entry name, so the
    // message is readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewCartChangeCountDialogContainerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflated views are attached to it, and it
    // then becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is dropped
    // because bind searches parent itself.
    inflater.inflate(R.layout.new_cart_change_count_dialog_container_layout, parent);
    return bind(parent);
  }
}

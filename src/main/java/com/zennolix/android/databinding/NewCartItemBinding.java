/*
 * Binds a cart row whose root is a SwipeHintView and which exposes ten descendant views, among
 * them a ConstraintLayout container, a FrameLayout, three images and five text views. Callers get
 * it from inflate, which creates the row unattached, optionally adds it to a parent and then binds
 * it, or from bind on a row inflated elsewhere. bind checks all ten ids in a fixed order and
 * throws on the first missing one, so a returned binding never holds a null field. getRoot is
 * typed as SwipeHintView, so callers can use that type's methods without casting.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.newcart.swipe.SwipeHintView;
import com.lessy.android.R;

public final class NewCartItemBinding implements ViewBinding {
  @NonNull
  private final SwipeHintView rootView;

  @NonNull
  public final ConstraintLayout cartItemContainer;

  @NonNull
  public final ImageView imageCartItemCheck;

  @NonNull
  public final ImageView imageCartItemPic;

  @NonNull
  public final ImageView imageRetailPic;

  @NonNull
  public final TextView textCartItemCount;

  /**
   * This FrameLayout is looked up on its own, separately from textCartItemCount, so both ids must
   * resolve under the root for bind to succeed.
   */
  @NonNull
  public final FrameLayout textCartItemCountContainer;

  @NonNull
  public final TextView textCartItemDiscountPriceQuantity;

  @NonNull
  public final TextView textCartItemPrice;

  @NonNull
  public final TextView textCartItemTitle;

  @NonNull
  public final TextView textDate;

  private NewCartItemBinding(@NonNull SwipeHintView rootView,
      @NonNull ConstraintLayout cartItemContainer, @NonNull ImageView imageCartItemCheck,
      @NonNull ImageView imageCartItemPic, @NonNull ImageView imageRetailPic,
      @NonNull TextView textCartItemCount, @NonNull FrameLayout textCartItemCountContainer,
      @NonNull TextView textCartItemDiscountPriceQuantity, @NonNull TextView textCartItemPrice,
      @NonNull TextView textCartItemTitle, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.cartItemContainer = cartItemContainer;
    this.imageCartItemCheck = imageCartItemCheck;
    this.imageCartItemPic = imageCartItemPic;
    this.imageRetailPic = imageRetailPic;
    this.textCartItemCount = textCartItemCount;
    this.textCartItemCountContainer = textCartItemCountContainer;
    this.textCartItemDiscountPriceQuantity = textCartItemDiscountPriceQuantity;
    this.textCartItemPrice = textCartItemPrice;
    this.textCartItemTitle = textCartItemTitle;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public SwipeHintView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the no-parent form: the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The false flag leaves attachment to the explicit
    // branch below, so the row is added at most once.
    View root = inflater.inflate(R.layout.new_cart_item, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches the whole tree under rootView, so the ten views may sit at any depth,
      // including inside cartItemContainer.
      id = R.id.cartItemContainer;
      ConstraintLayout cartItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartItemContainer == null) {
        break missingId;
      }

      id = R.id.imageCartItemCheck;
      ImageView imageCartItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCartItemCheck == null) {
        break missingId;
      }

      id = R.id.imageCartItemPic;
      ImageView imageCartItemPic = ViewBindings.findChildViewById(rootView, id);
      if (imageCartItemPic == null) {
        break missingId;
      }

      id = R.id.imageRetailPic;
      ImageView imageRetailPic = ViewBindings.findChildViewById(rootView, id);
      if (imageRetailPic == null) {
        break missingId;
      }

      id = R.id.textCartItemCount;
      TextView textCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textCartItemCount == null) {
        break missingId;
      }

      // The FrameLayout is checked right after the text it is named for. Removing only the
      // container id from the layout makes bind report R.id.textCartItemCountContainer.
      id = R.id.textCartItemCountContainer;
      FrameLayout textCartItemCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCartItemCountContainer == null) {
        break missingId;
      }

      // The order decides the reported id. If textCartItemDiscountPriceQuantity, textCartItemPrice
      // and textDate are all missing, id is R.id.textCartItemDiscountPriceQuantity at the break,
      // so only that name reaches the message.
      id = R.id.textCartItemDiscountPriceQuantity;
      TextView textCartItemDiscountPriceQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textCartItemDiscountPriceQuantity == null) {
        break missingId;
      }

      id = R.id.textCartItemPrice;
      TextView textCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textCartItemPrice == null) {
        break missingId;
      }

      id = R.id.textCartItemTitle;
      TextView textCartItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCartItemTitle == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The SwipeHintView cast is reached only after all ten lookups pass, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      return new NewCartItemBinding((SwipeHintView) rootView, cartItemContainer, imageCartItemCheck,
          imageCartItemPic, imageRetailPic, textCartItemCount, textCartItemCountContainer,
          textCartItemDiscountPriceQuantity, textCartItemPrice, textCartItemTitle, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

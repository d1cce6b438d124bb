/*
 * Binds a list item layout rooted at a RelativeLayout. bind finds six child views by id, in a
 * fixed order, and the root itself becomes both getRoot's result and widgetItemContent. inflate
 * creates the tree from the layout resource and hands its root to bind, and bind can also take a
 * tree inflated elsewhere. A missing id ends in a NullPointerException naming that id, so a
 * binding never holds a null view.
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

public final class SubscriptionsWidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemBadgeImage;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final TextView itemDiscountText;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemPriceText;

  @NonNull
  public final TextView itemTitleText;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout widgetItemContent;

  private SubscriptionsWidgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemBadgeImage, @NonNull TextView itemCountText,
      @NonNull TextView itemDiscountText, @NonNull ImageView itemImage,
      @NonNull TextView itemPriceText, @NonNull TextView itemTitleText,
      @NonNull RelativeLayout widgetItemContent) {
    this.rootView = rootView;
    this.itemBadgeImage = itemBadgeImage;
    this.itemCountText = itemCountText;
    this.itemDiscountText = itemDiscountText;
    this.itemImage = itemImage;
    this.itemPriceText = itemPriceText;
    this.itemTitleText = itemTitleText;
    this.widgetItemContent = widgetItemContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the view returned is the item root that bind expects
    // rather than the parent. Attaching, if asked for, happens next through addView and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.subscriptions_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidgetItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw with id still holding the id that failed. For example,
    // with no itemPriceText in the tree, itemBadgeImage through itemImage are found, and the error
    // names itemPriceText; itemTitleText is never checked.
    missingId: {
      id = R.id.itemBadgeImage;
      ImageView itemBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (itemBadgeImage == null) {
        break missingId;
      }

      id = R.id.itemCountText;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      id = R.id.itemDiscountText;
      TextView itemDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountText == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemPriceText;
      TextView itemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceText == null) {
        break missingId;
      }

      id = R.id.itemTitleText;
      TextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      // A cast, not a lookup; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout widgetItemContent = (RelativeLayout) rootView;

      return new SubscriptionsWidgetItemBinding((RelativeLayout) rootView, itemBadgeImage,
          itemCountText, itemDiscountText, itemImage, itemPriceText, itemTitleText,
          widgetItemContent);
    }
    // The full resource name, in package:type/entry form, goes into the message; throwing instead
    // of returning null keeps bind's @NonNull result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

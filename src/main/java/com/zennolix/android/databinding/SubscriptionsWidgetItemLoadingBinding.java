/*
 * Binds the loading-state variant of a list item, rooted at a RelativeLayout, with four ImageViews
 * found by id. inflate builds the tree from its own layout resource and passes the root to bind.
 * bind checks each id in order and throws a NullPointerException naming the first one absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class SubscriptionsWidgetItemLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These are the same R.id constants the item binding looks up, but here each is bound as an
   * ImageView. A view of another type under one of these ids makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ImageView itemCountText;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemPriceText;

  @NonNull
  public final ImageView itemTitleText;

  private SubscriptionsWidgetItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemCountText, @NonNull ImageView itemImage,
      @NonNull ImageView itemPriceText, @NonNull ImageView itemTitleText) {
    this.rootView = rootView;
    this.itemCountText = itemCountText;
    this.itemImage = itemImage;
    this.itemPriceText = itemPriceText;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidgetItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root; when attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.subscriptions_widget_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidgetItemLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup jumps past the return to the throw, with id set to that view's id.
    missingId: {
      id = R.id.itemCountText;
      ImageView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemPriceText;
      ImageView itemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceText == null) {
        break missingId;
      }

      id = R.id.itemTitleText;
      ImageView itemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is not also exposed under a field name, so
      // getRoot is the only way to reach it. The cast fails for a root that is not a
      // RelativeLayout.
      return new SubscriptionsWidgetItemLoadingBinding((RelativeLayout) rootView, itemCountText,
          itemImage, itemPriceText, itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_mosaic_next_page layout: a FrameLayout root holding an error container, a
 * ProgressView and a tryAgain TextView. inflate builds the layout from
 * R.layout.item_mosaic_next_page and passes its root to bind. bind resolves the three children by
 * id in order and constructs the instance. The binding only exposes these references; nothing here
 * shows or hides them.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

public final class ItemMosaicNextPageBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot() already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView tryAgain;

  private ItemMosaicNextPageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout errorContainer, @NonNull ProgressView progress,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.progress = progress;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMosaicNextPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMosaicNextPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root. Attaching happens on the next
    // lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mosaic_next_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMosaicNextPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // The first null lookup breaks to the throw with id still set to that view's id. Views after
    // it are not checked.
    missingId: {
      id = R.id.errorContainer;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all three lookups succeed. Any other root type
      // throws ClassCastException here.
      return new ItemMosaicNextPageBinding((FrameLayout) rootView, errorContainer, progress,
          tryAgain);
    }
    // Example: with progress absent, errorContainer is found and id equals R.id.progress. The
    // NullPointerException message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

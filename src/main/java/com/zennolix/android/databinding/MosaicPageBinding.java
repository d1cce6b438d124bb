/*
 * Binds the mosaic_page layout, rooted in a NestedCoordinatorLayout, to an app bar, a back arrow
 * image, an ErrorView, a HomePlaceholderView and a recycler. appBar and recycler are included
 * layouts, so bind wraps each found view in its own binding instead of exposing the raw view.
 * Lookups run in field order, and the first missing id stops the chain and is reported by name
 * through a NullPointerException. Both inflate overloads end in the same bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ErrorView;
import com.zennolix.android.ui.common.views.NestedCoordinatorLayout;
import com.zennolix.android.ui.home.HomePlaceholderView;
import com.lessy.android.R;

public final class MosaicPageBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  /**
   * Nested binding over the included app bar subtree. The views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView arrowBackImage;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final HomePlaceholderView placeholderView;

  /**
   * Nested binding for the included recycler layout, not a RecyclerView itself.
   */
  @NonNull
  public final RecyclerBinding recycler;

  private MosaicPageBinding(@NonNull NestedCoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ImageView arrowBackImage, @NonNull ErrorView errorView,
      @NonNull HomePlaceholderView placeholderView, @NonNull RecyclerBinding recycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrowBackImage = arrowBackImage;
    this.errorView = errorView;
    this.placeholderView = placeholderView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MosaicPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MosaicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mosaic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MosaicPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the later lookups. Any
      // exception thrown by AppBarBinding.bind therefore surfaces before arrowBackImage and the
      // rest are checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.arrowBackImage;
      ImageView arrowBackImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowBackImage == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      HomePlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // recycler is looked up as a plain View because only the RecyclerBinding built from that
      // subtree is stored.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      // This cast requires the layout root to be a NestedCoordinatorLayout, or it throws
      // ClassCastException.
      return new MosaicPageBinding((NestedCoordinatorLayout) rootView, binding_appBar, arrowBackImage,
          errorView, placeholderView, binding_recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

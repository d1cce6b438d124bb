/*
 * Binds the web screen: a RelativeLayout root with an app bar, an error view, a progress block, an
 * image button and a FrameLayout container. The app bar and progress are bound through their own
 * binding classes and stored as those bindings. inflate builds the layout unattached, optionally
 * adds it to a parent, and binds the root. bind checks the children in order and throws
 * NullPointerException naming the first missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ErrorView;
import com.lessy.android.R;

public final class WebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the view with id appBar, not that view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final ImageView viewButton;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final RelativeLayout viewWeb;

  @NonNull
  public final FrameLayout webViewContainer;

  private WebBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ErrorView errorView, @NonNull ProgressBinding progress,
      @NonNull ImageView viewButton, @NonNull RelativeLayout viewWeb,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.progress = progress;
    this.viewButton = viewButton;
    this.viewWeb = viewWeb;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as appBar is found, before errorView and the later views are
      // checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.viewButton;
      ImageView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Cast from the root, since child lookups never match the root itself. A root of another
      // class throws ClassCastException before webViewContainer is looked up.
      RelativeLayout viewWeb = (RelativeLayout) rootView;

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new WebBinding((RelativeLayout) rootView, binding_appBar, errorView, binding_progress,
          viewButton, viewWeb, webViewContainer);
    }
    // Example: if webViewContainer is absent, the nested bindings and the cast have already run
    // and id names R.id.webViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a screen whose NestedCoordinatorLayout root holds an app bar, an add button, an error
 * view, a progress overlay, a recycler and tabs. Two of these children, appBar and progress, are
 * included layouts. bind finds their root views by id and hands them to AppBarBinding and
 * ProgressBinding, keeping those nested bindings instead of the raw views. The inflate overloads
 * load the new_cart_share layout and then bind it.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout;
import com.zennolix.android.ui.common.views.ErrorView;
import com.zennolix.android.ui.common.views.NestedCoordinatorLayout;
import com.lessy.android.R;

public final class NewWelvoFenBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  /**
   * Nested binding for the included app bar; its views are reached through this object rather than
   * through rootView.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button buttonAddMyCart;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecycleTabLayout tabs;

  private NewWelvoFenBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull Button buttonAddMyCart,
      @NonNull ErrorView errorView, @NonNull ProgressBinding progress,
      @NonNull RecyclerView recycler, @NonNull RecycleTabLayout tabs) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonAddMyCart = buttonAddMyCart;
    this.errorView = errorView;
    this.progress = progress;
    this.recycler = recycler;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each nested bind runs as soon as its view is found, so a failure inside it surfaces before
   * later ids are checked. For example, if the progress view lacks viewProgress,
   * ProgressBinding.bind throws naming viewProgress, and recycler and tabs are never searched. An
   * id absent at this level instead ends the labelled block with id naming that view.
   */
  @NonNull
  public static NewWelvoFenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.buttonAddMyCart;
      Button buttonAddMyCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMyCart == null) {
        break missingId;
      }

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
      // ProgressBinding.bind casts this view to FrameLayout and requires a viewProgress child. The
      // included layout must satisfy both, or binding this screen fails.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecycleTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup has succeeded. A root of the wrong type
      // therefore fails with ClassCastException only when all children are present.
      return new NewWelvoFenBinding((NestedCoordinatorLayout) rootView, binding_appBar,
          buttonAddMyCart, errorView, binding_progress, recycler, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewWelvoFenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewWelvoFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_cart_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

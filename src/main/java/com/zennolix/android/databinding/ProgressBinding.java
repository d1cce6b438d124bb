/*
 * Binds a layout with a FrameLayout root and a ProgressView beneath it. bind casts first, then
 * looks up viewProgress, its only lookup. Both inflate overloads pass their new view to bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

/**
 * Binding for the progress layout. progress is the FrameLayout root itself and viewProgress is its
 * required child. NewWelvoFenBinding also binds it as an included layout.
 */
public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressView viewProgress;

  private ProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout progress,
      @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.progress = progress;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup, the labelled block can only break with id set to viewProgress, so the
   * message always names it. A root that is not a FrameLayout fails earlier, at the cast, with
   * ClassCastException before any lookup.
   */
  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    FrameLayout progress = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      return new ProgressBinding((FrameLayout) rootView, progress, viewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by addView only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a list dialog layout: a ConstraintLayout root containing a drag handle, a RecyclerView and
 * a guideline. inflate creates the view, optionally adds it to a parent, then calls bind. bind
 * treats the root as the container and finds the other three views by id. The first one missing
 * stops binding with a NullPointerException that names its resource id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ListDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Guideline topGuideline;

  private ListDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView drag, @NonNull RecyclerView recycler,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.container = container;
    this.drag = drag;
    this.recycler = recycler;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. The view is attached below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the id lookups, the container cast runs first, so a root that is not a
    // ConstraintLayout fails with ClassCastException before any id is checked.
    missingId: {
      // The root layout is the container itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each lookup assigns id before searching, so a break leaves id pointing at the view that
      // was not found.
      id = R.id.drag;
      ImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The guideline is required like the visible views; if it is absent, binding fails.
      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // container and the cast rootView are the same object, so getRoot and container return the
      // same view.
      return new ListDialogLayoutBinding((ConstraintLayout) rootView, container, drag, recycler,
          topGuideline);
    }
    // For example, a layout without the RecyclerView leaves id equal to R.id.recycler, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

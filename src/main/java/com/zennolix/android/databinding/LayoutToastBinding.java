/*
 * Binds a toast-style layout whose ConstraintLayout root holds a title and two buttons. inflate
 * creates the view, optionally adds it to a parent, then calls bind. bind finds the title and both
 * buttons by id and reuses the root as toastContainer, so getRoot and toastContainer are the same
 * object. A missing child raises a NullPointerException naming its resource id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPrimary;

  @NonNull
  public final Button buttonSecondary;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ConstraintLayout toastContainer;

  private LayoutToastBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonPrimary,
      @NonNull Button buttonSecondary, @NonNull TextView textTitle,
      @NonNull ConstraintLayout toastContainer) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.textTitle = textTitle;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The view is added below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order, and each sets id first so a break leaves the missing view's
    // id behind for the error message.
    missingId: {
      id = R.id.buttonPrimary;
      Button buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      Button buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root layout is the toast container itself.
      ConstraintLayout toastContainer = (ConstraintLayout) rootView;

      // Both casts of rootView, here and just above, throw ClassCastException if the root is not a
      // ConstraintLayout. They run only after all three lookups have succeeded.
      return new LayoutToastBinding((ConstraintLayout) rootView, buttonPrimary, buttonSecondary,
          textTitle, toastContainer);
    }
    // For example, if the secondary button is absent, the message ends with the resource name of
    // R.id.buttonSecondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

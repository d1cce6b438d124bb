/*
 * Holds typed references to a dialog layout whose ConstraintLayout root contains content,
 * descriptionText, drag, recycler and topGuideline. bind looks up each child by id in a fixed
 * order and fails on the first one it does not find. container needs no lookup because it is the
 * root itself. Both inflate overloads inflate without attaching, optionally add the view to the
 * parent, then call bind, so every instance is built by bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NewCartOptionsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the layout's root is exposed under this name as well.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Guideline topGuideline;

  private NewCartOptionsDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout content,
      @NonNull TextView descriptionText, @NonNull ImageView drag, @NonNull RecyclerView recycler,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.descriptionText = descriptionText;
    this.drag = drag;
    this.recycler = recycler;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each lookup, so when a find returns null the labelled break leaves id
   * naming that view. For example, if content is found but descriptionText is not, the message
   * ends with a resource name of the form package:id/descriptionText, and drag, recycler and
   * topGuideline are never searched.
   */
  @NonNull
  public static NewCartOptionsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.lessy.android.R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.lessy.android.R.id.drag;
      ImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = com.lessy.android.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = com.lessy.android.R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new NewCartOptionsDialogLayoutBinding((ConstraintLayout) rootView, container, content,
          descriptionText, drag, recycler, topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewCartOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, while parent still supplies layout
    // parameters. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(com.lessy.android.R.layout.new_cart_options_dialog_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

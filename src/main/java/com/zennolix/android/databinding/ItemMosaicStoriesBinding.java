/*
 * Binds the item_mosaic_stories layout: a LinearLayout root with a title TextView and a recycler
 * child. The recycler child is exposed through its own RecyclerBinding. inflate creates the layout
 * from R.layout.item_mosaic_stories and hands the root to bind. bind looks up both children in
 * order and throws a NullPointerException naming the first missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ItemMosaicStoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final TextView textTitle;

  private ItemMosaicStoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerBinding recycler, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMosaicStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMosaicStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root because attachToRoot is false. Attaching then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mosaic_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMosaicStoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // A missing view breaks out of this block, leaving its id in id for the error message below.
    missingId: {
      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The recycler child is found as a plain View and bound through RecyclerBinding.bind before
      // textTitle is checked. The field holds that nested binding.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed. Another root type throws
      // ClassCastException.
      return new ItemMosaicStoriesBinding((LinearLayout) rootView, binding_recycler, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

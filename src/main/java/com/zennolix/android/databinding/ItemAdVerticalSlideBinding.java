/*
 * Binds the item_ad_vertical_slide layout: a LinearLayout root holding a title TextView and a
 * recycler child. The recycler child is wrapped in its own RecyclerBinding. inflate creates the
 * layout and passes its root to bind, which resolves both children in order. bind throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ItemAdVerticalSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final TextView textTitle;

  private ItemAdVerticalSlideBinding(@NonNull LinearLayout rootView,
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
  public static ItemAdVerticalSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdVerticalSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. Attaching, if requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ad_vertical_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdVerticalSlideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // A null lookup leaves this block with id set to the missing view's id and falls through to
    // the throw.
    missingId: {
      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The recycler view is found as a plain View and passed to RecyclerBinding.bind. The field
      // therefore holds that nested binding, not the view, and this runs before textTitle is
      // checked.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after both lookups succeed. A root of another type
      // raises ClassCastException.
      return new ItemAdVerticalSlideBinding((LinearLayout) rootView, binding_recycler, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

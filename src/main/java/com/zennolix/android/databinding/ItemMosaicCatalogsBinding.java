/*
 * Binds the item_mosaic_catalogs layout into one object. The object has a ConstraintLayout root, a
 * nested RecyclerBinding for the recycler child, and three TextViews: action, subtitle and title.
 * inflate creates the layout from R.layout.item_mosaic_catalogs and forwards the root to bind.
 * bind resolves the children in a fixed order and builds the instance through a private
 * constructor. Any missing id ends bind with a NullPointerException naming it.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ItemMosaicCatalogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private ItemMosaicCatalogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerBinding recycler, @NonNull TextView textAction,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textAction = textAction;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMosaicCatalogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMosaicCatalogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_mosaic_catalogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMosaicCatalogsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Breaking out of this block skips the return. The throw below then reports whichever id was
    // last assigned, which is the first one not found.
    missingId: {
      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The recycler child is bound through RecyclerBinding.bind, so the field exposes that nested
      // binding rather than the raw view.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.textAction;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed. A different root
      // type throws ClassCastException.
      return new ItemMosaicCatalogsBinding((ConstraintLayout) rootView, binding_recycler,
          textAction, textSubtitle, textTitle);
    }
    // Example: if textSubtitle is absent, recycler and textAction are found and id holds
    // R.id.textSubtitle. The message ends with that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

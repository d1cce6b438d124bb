/*
 * Inflates the select_country_dialog layout and gathers four required children under an
 * InAppBackgroundView root into one binding. bind looks up each id in turn and hands the recycler
 * child to RecyclerBinding.bind, so its contents arrive as a nested binding. The first id that
 * cannot be found is turned into its resource name and thrown as a NullPointerException, so a
 * caller gets either a full binding or none.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.lessy.android.R;

public final class SelectCountryDialogBinding implements ViewBinding {
  @NonNull
  private final InAppBackgroundView rootView;

  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final TextView titleSelectCountry;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final ImageView viewDrag;

  private SelectCountryDialogBinding(@NonNull InAppBackgroundView rootView,
      @NonNull RecyclerBinding recycler, @NonNull TextView titleSelectCountry,
      @NonNull View viewBackground, @NonNull ImageView viewDrag) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.titleSelectCountry = titleSelectCountry;
    this.viewBackground = viewBackground;
    this.viewDrag = viewDrag;
  }

  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Passing true for attachToParent requires a non-null
    // parent, or addView below throws.
    View root = inflater.inflate(R.layout.select_country_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCountryDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycler;
      // Lookups search below the root, not the root itself. Their order decides which id is
      // reported when several are missing, since only the first one is.
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates from there rather than through the missing-id
      // path below.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.titleSelectCountry;
      TextView titleSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectCountry == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      ImageView viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a root of another type throws
      // ClassCastException at this point.
      return new SelectCountryDialogBinding((InAppBackgroundView) rootView, binding_recycler,
          titleSelectCountry, viewBackground, viewDrag);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

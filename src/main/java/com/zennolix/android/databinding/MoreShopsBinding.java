/*
 * Binds the more_shops layout, a FrameLayout root holding an icon, a LinearLayout and a text view,
 * to typed fields. Both inflate overloads create the tree and pass it to bind. bind looks up the
 * three children in order and throws with the name of the first id it cannot find, so a returned
 * binding has all three set.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class MoreShopsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout moreShopsLayout;

  @NonNull
  public final TextView textMoreShops;

  private MoreShopsBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout moreShopsLayout, @NonNull TextView textMoreShops) {
    this.rootView = rootView;
    this.icon = icon;
    this.moreShopsLayout = moreShopsLayout;
    this.textMoreShops = textMoreShops;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreShopsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_shops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreShopsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // This id is taken from the androidx.loader R class instead of the app's own R. The lookup
      // compares only the integer value, so it matches the child whose id carries that value.
      id = androidx.loader.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.moreShopsLayout;
      LinearLayout moreShopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreShopsLayout == null) {
        break missingId;
      }

      id = R.id.textMoreShops;
      TextView textMoreShops = ViewBindings.findChildViewById(rootView, id);
      if (textMoreShops == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A root of any other type fails here
      // with ClassCastException instead of the missing-view error.
      return new MoreShopsBinding((FrameLayout) rootView, icon, moreShopsLayout, textMoreShops);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

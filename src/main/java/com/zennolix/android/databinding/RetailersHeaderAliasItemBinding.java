/*
 * Binds the header alias item layout, whose root is itself the single TextView, so bind does no
 * child lookup and rootView and textAlias are the same object.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

public final class RetailersHeaderAliasItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textAlias;

  private RetailersHeaderAliasItemBinding(@NonNull TextView rootView, @NonNull TextView textAlias) {
    this.rootView = rootView;
    this.textAlias = textAlias;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailersHeaderAliasItemBinding bind(@NonNull View rootView) {
    // Checked by hand because there is no lookup step, and a null root would pass the casts
    // unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any view other than a TextView.
    TextView textAlias = (TextView) rootView;

    return new RetailersHeaderAliasItemBinding((TextView) rootView, textAlias);
  }

  @NonNull
  public static RetailersHeaderAliasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailersHeaderAliasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated TextView as the return value; addView below attaches it only when
    // asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.retailers_header_alias_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

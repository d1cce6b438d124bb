/*
 * Wraps a layout whose only view is a TextView, so the root and the textView field are the same
 * object. bind does no id lookup, only a null check and a cast, and both inflate overloads end in
 * bind.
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

public final class NewCartOptionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private NewCartOptionItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * A null view throws NullPointerException. Any view that is not a TextView throws
   * ClassCastException at the cast. No child lookup is made, so nothing else can fail here.
   */
  @NonNull
  public static NewCartOptionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new NewCartOptionItemBinding((TextView) rootView, textView);
  }

  @NonNull
  public static NewCartOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters without
    // attaching the view. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.new_cart_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

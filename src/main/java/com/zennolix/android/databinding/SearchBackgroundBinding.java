/*
 * Binds the search background layout, whose root is a plain View serving as both rootView and
 * viewSearchBg; bind neither looks anything up nor casts.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

public final class SearchBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewSearchBg;

  private SearchBackgroundBinding(@NonNull View rootView, @NonNull View viewSearchBg) {
    this.rootView = rootView;
    this.viewSearchBg = viewSearchBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBackgroundBinding bind(@NonNull View rootView) {
    // Checked by hand because, without a lookup or cast, a null root would otherwise be stored
    // unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View class is accepted, since both fields are typed as View.
    return new SearchBackgroundBinding(rootView, rootView);
  }

  @NonNull
  public static SearchBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated view rather than the parent; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Inflates the search_view_simple layout, whose root is itself a SimpleSearchView, and exposes it
 * through a binding. Both inflate overloads end in bind, which rejects null, casts the root and
 * stores it in rootView and searchView, so getRoot and the public field give one instance.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.android.ui.common.search.SimpleSearchView;
import com.lessy.android.R;

public final class SearchViewSimpleBinding implements ViewBinding {
  @NonNull
  private final SimpleSearchView rootView;

  @NonNull
  public final SimpleSearchView searchView;

  private SearchViewSimpleBinding(@NonNull SimpleSearchView rootView,
      @NonNull SimpleSearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public SimpleSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. When attachToParent is true the parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.search_view_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewSimpleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made; a root of another type throws ClassCastException.
    SimpleSearchView searchView = (SimpleSearchView) rootView;

    return new SearchViewSimpleBinding((SimpleSearchView) rootView, searchView);
  }
}

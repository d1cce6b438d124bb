/*
 * Binds the search recycler layout, whose root is itself a RecyclerView, so bind casts the root
 * and stores it as both rootView and recyclerSuggest.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

public final class SearchRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerSuggest;

  private SearchRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerSuggest) {
    this.rootView = rootView;
    this.recyclerSuggest = recyclerSuggest;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecyclerBinding bind(@NonNull View rootView) {
    // Checked by hand because no child lookup runs, and a null root would pass the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    RecyclerView recyclerSuggest = (RecyclerView) rootView;

    return new SearchRecyclerBinding((RecyclerView) rootView, recyclerSuggest);
  }

  @NonNull
  public static SearchRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the RecyclerView as the return value; addView attaches it only on request and
    // then needs parent non-null.
    View root = inflater.inflate(R.layout.search_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

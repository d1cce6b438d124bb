/*
 * Binds a search bar into a caller-supplied parent. inflate adds the layout's content to the
 * parent, then bind finds the text field, the arrow icon, the clear icon and the wrapper layout
 * beneath it. Lookups run in a fixed order and stop at the first missing view, which is reported
 * by resource name in a NullPointerException. The parent given to inflate becomes the binding's
 * root.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.lessy.android.R;

public final class LayoutSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditTextEx editSearch;

  @NonNull
  public final ImageView imageSearchArrow;

  @NonNull
  public final ImageView imageSearchClear;

  @NonNull
  public final RelativeLayout searchContentWrapper;

  private LayoutSearchViewBinding(@NonNull View rootView, @NonNull EditTextEx editSearch,
      @NonNull ImageView imageSearchArrow, @NonNull ImageView imageSearchClear,
      @NonNull RelativeLayout searchContentWrapper) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.imageSearchArrow = imageSearchArrow;
    this.imageSearchClear = imageSearchClear;
    this.searchContentWrapper = searchContentWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that after a break it names the missing view. The views
    // found inside this block are in scope only on the success path.
    missingId: {
      id = R.id.editSearch;
      // findChildViewById searches the views below rootView, not rootView itself, so every
      // required view must be a descendant of it.
      EditTextEx editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imageSearchArrow;
      ImageView imageSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchArrow == null) {
        break missingId;
      }

      id = R.id.imageSearchClear;
      ImageView imageSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchClear == null) {
        break missingId;
      }

      id = R.id.searchContentWrapper;
      RelativeLayout searchContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchContentWrapper == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so every field of the binding is
      // non-null.
      return new LayoutSearchViewBinding(rootView, editSearch, imageSearchArrow, imageSearchClear,
          searchContentWrapper);
    }
    // For example, if the clear icon is absent, id still equals R.id.imageSearchClear and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this form of inflate attaches the content to parent, so the search
    // is done in parent rather than in a separate root.
    inflater.inflate(R.layout.layout_search_view, parent);
    return bind(parent);
  }
}

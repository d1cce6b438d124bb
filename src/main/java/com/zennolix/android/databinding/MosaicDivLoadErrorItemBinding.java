/*
 * Binds the mosaic_div_load_error_item layout, a LinearLayout root holding a retry button and a
 * text view. The inflate overloads build the tree and hand it to bind. bind looks up buttonRetry
 * before text, so when both are missing the error names buttonRetry.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class MosaicDivLoadErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final TextView text;

  private MosaicDivLoadErrorItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRetry, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MosaicDivLoadErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view is never attached here and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MosaicDivLoadErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mosaic_div_load_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MosaicDivLoadErrorItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // break missingId skips the return and falls through to the throw below. That is the only way
    // out of this block other than returning.
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = androidx.loader.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // any mismatch in the root's type.
      return new MosaicDivLoadErrorItemBinding((LinearLayout) rootView, buttonRetry, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

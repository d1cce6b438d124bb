/*
 * Binds the cucumber_item layout, a LinearLayout root holding an icon ImageView and a TextView.
 * bind checks iconCucumber first and textCucumber second, so when both are missing the exception
 * names iconCucumber's id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class CucumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconCucumber;

  @NonNull
  public final TextView textCucumber;

  private CucumberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconCucumber,
      @NonNull TextView textCucumber) {
    this.rootView = rootView;
    this.iconCucumber = iconCucumber;
    this.textCucumber = textCucumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CucumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CucumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand rather than by the inflater, so the returned root is the
    // inflated view and not the parent.
    View root = inflater.inflate(R.layout.cucumber_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CucumberItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the first required child that is missing.
    int id;
    // Each failed lookup breaks out of this block past the return; id keeps the id that was being
    // searched, so if only textCucumber is absent the message names R.id.textCucumber.
    missingId: {
      id = R.id.iconCucumber;
      ImageView iconCucumber = ViewBindings.findChildViewById(rootView, id);
      if (iconCucumber == null) {
        break missingId;
      }

      id = R.id.textCucumber;
      TextView textCucumber = ViewBindings.findChildViewById(rootView, id);
      if (textCucumber == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new CucumberItemBinding((LinearLayout) rootView, iconCucumber, textCucumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the app_tab_item layout, a RelativeLayout holding an image and a text view, to typed
 * fields. Both inflate overloads end in bind, which finds imageApp and then textApp by id and
 * throws naming the first one absent, so a returned binding always has both views.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class AppTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageApp;

  @NonNull
  public final TextView textApp;

  private AppTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageApp,
      @NonNull TextView textApp) {
    this.rootView = rootView;
    this.imageApp = imageApp;
    this.textApp = textApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root get layout params from that
    // container; the addView call then attaches it only when asked.
    View root = inflater.inflate(R.layout.app_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTabItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageApp;
      ImageView imageApp = ViewBindings.findChildViewById(rootView, id);
      if (imageApp == null) {
        break missingId;
      }

      id = R.id.textApp;
      TextView textApp = ViewBindings.findChildViewById(rootView, id);
      if (textApp == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type raises
      // ClassCastException here, after both lookups succeed.
      return new AppTabItemBinding((RelativeLayout) rootView, imageApp, textApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

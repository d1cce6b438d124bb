/*
 * Binds a disclaimer row whose LinearLayout root carries a title and a description text view. Both
 * inflate paths create the row without attaching it, add it to parent only on request, and hand it
 * to bind. bind looks up the two text views and throws, naming the first id it cannot find.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NewCartDisclaimerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout disclaimerContainer;

  @NonNull
  public final TextView textDisclaimerDesc;

  @NonNull
  public final TextView textDisclaimerTitle;

  private NewCartDisclaimerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout disclaimerContainer, @NonNull TextView textDisclaimerDesc,
      @NonNull TextView textDisclaimerTitle) {
    this.rootView = rootView;
    this.disclaimerContainer = disclaimerContainer;
    this.textDisclaimerDesc = textDisclaimerDesc;
    this.textDisclaimerTitle = textDisclaimerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartDisclaimerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartDisclaimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.new_cart_disclaimer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartDisclaimerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // disclaimerContainer is not searched for. It is the root itself cast to LinearLayout, so
      // disclaimerContainer and getRoot() return the same object and no id check can fail for it.
      LinearLayout disclaimerContainer = (LinearLayout) rootView;

      // The description is looked up before the title, so if both are missing the exception names
      // textDisclaimerDesc.
      id = R.id.textDisclaimerDesc;
      TextView textDisclaimerDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimerDesc == null) {
        break missingId;
      }

      id = R.id.textDisclaimerTitle;
      TextView textDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimerTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. A root that is not a LinearLayout
      // has already failed at the earlier cast, before any lookup.
      return new NewCartDisclaimerItemBinding((LinearLayout) rootView, disclaimerContainer,
          textDisclaimerDesc, textDisclaimerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a login screen whose RelativeLayout root holds a close icon, an included progress layout,
 * an accounts list, four text views and a plain view. inflate creates the view, optionally
 * attaches it to a parent, then calls bind. bind checks eight ids in a fixed order and stops at
 * the first missing one. The included progress layout is passed on to ProgressBinding.bind, so the
 * progress field is itself a nested binding rather than a single view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerAccounts;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textLoginLicense;

  @NonNull
  public final TextView textLoginTitle;

  @NonNull
  public final TextView textLoginYa;

  @NonNull
  public final View viewLoginCenter;

  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageClose,
      @NonNull ProgressBinding progress, @NonNull RecyclerView recyclerAccounts,
      @NonNull TextView textAccount, @NonNull TextView textLoginLicense,
      @NonNull TextView textLoginTitle, @NonNull TextView textLoginYa,
      @NonNull View viewLoginCenter) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.progress = progress;
    this.recyclerAccounts = recyclerAccounts;
    this.textAccount = textAccount;
    this.textLoginLicense = textLoginLicense;
    this.textLoginTitle = textLoginTitle;
    this.textLoginYa = textLoginYa;
    this.viewLoginCenter = viewLoginCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params. The view is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's id. Later
    // lookups are then skipped.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.progress;
      // The included layout is found as a plain View, because its type is decided by the nested
      // binding, not here.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The outer bind only checks that a view with this id exists. Anything more about its
      // content is left to ProgressBinding.bind.
      ProgressBinding progress = ProgressBinding.bind(progressLayoutView);

      id = R.id.recyclerAccounts;
      RecyclerView recyclerAccounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccounts == null) {
        break missingId;
      }

      id = R.id.textAccount;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.textLoginLicense;
      TextView textLoginLicense = ViewBindings.findChildViewById(rootView, id);
      if (textLoginLicense == null) {
        break missingId;
      }

      id = R.id.textLoginTitle;
      TextView textLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLoginTitle == null) {
        break missingId;
      }

      id = R.id.textLoginYa;
      TextView textLoginYa = ViewBindings.findChildViewById(rootView, id);
      if (textLoginYa == null) {
        break missingId;
      }

      id = R.id.viewLoginCenter;
      // This view is required but kept as a plain View. Its presence is checked like the others,
      // with no type beyond View.
      View viewLoginCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginCenter == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeed. A root of another type
      // fails with ClassCastException, not with the missing-view message.
      return new LoginBinding((RelativeLayout) rootView, imageClose, progress, recyclerAccounts,
          textAccount, textLoginLicense, textLoginTitle, textLoginYa, viewLoginCenter);
    }
    // For example, if textLoginLicense is missing, the lookups for the title, the other text view
    // and the center view never run, and the message ends with the resource name of
    // R.id.textLoginLicense.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

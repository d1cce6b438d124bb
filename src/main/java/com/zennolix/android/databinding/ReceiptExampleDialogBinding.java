/*
 * Binds the receipt_example_dialog layout, whose root is a RelativeLayout, to typed fields for an
 * image and a text view. inflate builds the view tree without attaching it, attaches it on
 * request, then hands it to bind. bind finds both children by id and throws, naming the first one
 * that is absent.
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

public final class ReceiptExampleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageReceipt;

  @NonNull
  public final TextView textView;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout viewReceiptExampleDialogRoot;

  private ReceiptExampleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageReceipt, @NonNull TextView textView,
      @NonNull RelativeLayout viewReceiptExampleDialogRoot) {
    this.rootView = rootView;
    this.imageReceipt = imageReceipt;
    this.textView = textView;
    this.viewReceiptExampleDialogRoot = viewReceiptExampleDialogRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptExampleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptExampleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_example_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptExampleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path after this block can name the view
    // that was not found.
    missingId: {
      id = R.id.imageReceipt;
      ImageView imageReceipt = ViewBindings.findChildViewById(rootView, id);
      if (imageReceipt == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes after the child lookups, so a missing child is reported before a wrong
      // root type is detected.
      RelativeLayout viewReceiptExampleDialogRoot = (RelativeLayout) rootView;

      return new ReceiptExampleDialogBinding((RelativeLayout) rootView, imageReceipt, textView,
          viewReceiptExampleDialogRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the wallet balance card: a CardView root with an arrow image and a balance text. inflate
 * builds the layout unattached, adds it to the parent when asked, and passes the root to bind.
 * bind finds both children in order and throws NullPointerException naming the first id it cannot
 * find.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class WalletBalanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageWalletArrow;

  @NonNull
  public final TextView textWalletBalance;

  private WalletBalanceBinding(@NonNull CardView rootView, @NonNull ImageView imageWalletArrow,
      @NonNull TextView textWalletBalance) {
    this.rootView = rootView;
    this.imageWalletArrow = imageWalletArrow;
    this.textWalletBalance = textWalletBalance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.wallet_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBalanceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.imageWalletArrow;
      ImageView imageWalletArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageWalletArrow == null) {
        break missingId;
      }

      id = R.id.textWalletBalance;
      TextView textWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (textWalletBalance == null) {
        break missingId;
      }

      // The root must be a CardView; any other class throws ClassCastException here, after both
      // lookups have succeeded.
      return new WalletBalanceBinding((CardView) rootView, imageWalletArrow, textWalletBalance);
    }
    // id is the last id tried: R.id.imageWalletArrow if the first lookup failed, otherwise
    // R.id.textWalletBalance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ad_yandex_div layout, whose NativeAdView root must hold one Div2View child, exposing
 * the root both through getRoot and through the public adView field. Both inflate overloads end in
 * bind, which returns the binding or throws with the child's resource name.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;
import com.yandex.div.core.view2.Div2View;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexDivBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final Div2View dorraRix;

  private AdYandexDivBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView,
      @NonNull Div2View dorraRix) {
    this.rootView = rootView;
    this.adView = adView;
    this.dorraRix = dorraRix;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexDivBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexDivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; it is attached below only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.ad_yandex_div, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexDivBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    final int id;
    missingId: {
      // The cast runs before the dorraRix lookup, so a root of another class fails with
      // ClassCastException even when dorraRix is missing.
      final NativeAdView adView = (NativeAdView) rootView;

      id = R.id.dorraRix;
      final Div2View dorraRix = ViewBindings.findChildViewById(rootView, id);
      if (dorraRix == null) {
        break missingId;
      }
      // rootView fills both the private root and adView, so getRoot and adView return the same
      // object.
      return new AdYandexDivBinding((NativeAdView) rootView, adView, dorraRix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

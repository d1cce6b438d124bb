/*
 * Binds the ad_yandex_sticky_container layout, whose root is the only bound view. getRoot and
 * containerAd return the same AdContainer, and since no child lookup takes place, bind never
 * reports a missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.android.ui.common.bindings.ad.AdContainer;
import com.lessy.android.R;

public final class AdYandexStickyContainerBinding implements ViewBinding {
  @NonNull
  private final AdContainer rootView;

  /**
   * The root itself, stored under a second name.
   */
  @NonNull
  public final AdContainer containerAd;

  private AdYandexStickyContainerBinding(@NonNull AdContainer rootView,
      @NonNull AdContainer containerAd) {
    this.rootView = rootView;
    this.containerAd = containerAd;
  }

  @Override
  @NonNull
  public AdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexStickyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexStickyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_yandex_sticky_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexStickyContainerBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup here would otherwise fail on a null root; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. The cast on the next line reuses
    // the same object.
    AdContainer containerAd = (AdContainer) rootView;

    return new AdYandexStickyContainerBinding((AdContainer) rootView, containerAd);
  }
}

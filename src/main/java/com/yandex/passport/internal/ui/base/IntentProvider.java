package com.yandex.passport.internal.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.yandex.passport.legacy.async.Mapper;

/**
 * Pairs an intent factory with the request code used when the intent is launched.
 */
public class IntentProvider {
  @NonNull
  private final Mapper<Intent, Context> intentFactory;
  private final int requestCode;

  public IntentProvider(@NonNull Mapper<Intent, Context> intentFactory, int requestCode) {
    this.intentFactory = intentFactory;
    this.requestCode = requestCode;
  }

  @NonNull
  public Intent createIntent(@NonNull Context context) {
    // Any exception from the factory is rethrown as IllegalStateException, so callers need no
    // throws clause.
    try {
      return intentFactory.map(context);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public int getRequestCode() {
    return requestCode;
  }
}

/*
 * Holds a mapper that builds an Intent from a Context on demand, together with the request code to
 * use alongside that intent.
 */
package com.yandex.passport.internal.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.yandex.passport.legacy.async.Task2.Mapper;

public class IntentProvider {
  @NonNull
  private final Mapper<Context, Intent> intentFactory;
  private final int requestCode;

  public IntentProvider(@NonNull Mapper<Context, Intent> intentFactory, int requestCode) {
    this.intentFactory = intentFactory;
    this.requestCode = requestCode;
  }

  @NonNull
  public Intent createIntent(@NonNull Context context) {
    // Any exception from the mapper is rethrown as an unchecked IllegalStateException, so callers
    // need no checked handling.
    try {
      return intentFactory.apply(context);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public int getRequestCode() {
    return requestCode;
  }
}

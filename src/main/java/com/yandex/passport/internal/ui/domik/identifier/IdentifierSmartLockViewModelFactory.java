/*
 * Dagger factory that builds a new IdentifierSmartLockViewModel on every get call; the view model
 * takes no dependencies.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import dagger.internal.Factory;

public final class IdentifierSmartLockViewModelFactory implements Factory<IdentifierSmartLockViewModel> {
  @Override
  public IdentifierSmartLockViewModel get() {
    return newInstance();
  }

  public static IdentifierSmartLockViewModel newInstance() {
    return new IdentifierSmartLockViewModel();
  }
}

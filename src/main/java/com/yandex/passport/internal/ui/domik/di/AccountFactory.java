/*
 * Dagger factory that hands out MasterAccounts by asking the DomikDependencies component for it on
 * each get call; the factory keeps no copy of its own, so every call goes back to the component.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.account.MasterAccounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountFactory implements Factory<MasterAccounts> {
  private final DomikDependencies component;

  public AccountFactory(DomikDependencies component) {
    this.component = component;
  }

  public static AccountFactory create(DomikDependencies component) {
    return new AccountFactory(component);
  }

  public static MasterAccounts provideAccount(DomikDependencies component) {
    // checkNotNullFromComponent throws at once if the component returns null, rather than passing
    // null into the graph.
    return Preconditions.checkNotNullFromComponent(component.getMasterAccounts());
  }

  @Override
  public MasterAccounts get() {
    return provideAccount(component);
  }
}

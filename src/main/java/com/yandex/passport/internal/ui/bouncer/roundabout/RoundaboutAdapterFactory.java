package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoundaboutAdapterFactory implements Factory<RoundaboutAdapter> {
  private final Provider<AddNewSlab> addNewSlabProvider;

  private final Provider<PhonishSlab> phonishSlabProvider;

  private final Provider<AccountSlab> accountSlabProvider;

  private final Provider<ChildSlab> childSlabProvider;

  public RoundaboutAdapterFactory(Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider, Provider<ChildSlab> childSlabProvider) {
    this.addNewSlabProvider = addNewSlabProvider;
    this.phonishSlabProvider = phonishSlabProvider;
    this.accountSlabProvider = accountSlabProvider;
    this.childSlabProvider = childSlabProvider;
  }

  @Override
  public RoundaboutAdapter get() {
    return newInstance(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
  }

  public static RoundaboutAdapterFactory create(Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider, Provider<ChildSlab> childSlabProvider) {
    return new RoundaboutAdapterFactory(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
  }

  public static RoundaboutAdapter newInstance(Provider<AddNewSlab> addNewSlab, Provider<PhonishSlab> phonishSlab, Provider<AccountSlab> accountSlab, Provider<ChildSlab> childSlab) {
    return new RoundaboutAdapter(addNewSlab, phonishSlab, accountSlab, childSlab);
  }
}

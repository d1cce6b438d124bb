/*
 * Dagger factory that produces an OrientationDelegate, not a UI object, from an OrientationLock
 * provider. get() resolves the lock, and newInstance passes it to the constructor, so each call
 * yields a new delegate.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import com.yandex.passport.internal.ui.OrientationLock;

import dagger.internal.Factory;

public final class SlothUiFactory implements Factory<OrientationDelegate> {
   private final Provider<OrientationLock> uiProvider;

   public SlothUiFactory(Provider<OrientationLock> uiProvider) {
      this.uiProvider = uiProvider;
   }

   public static SlothUiFactory create(Provider<OrientationLock> uiProvider) {
      return new SlothUiFactory(uiProvider);
   }

   public static OrientationDelegate newInstance(OrientationLock orientationLock) {
      return new OrientationDelegate(orientationLock);
   }

   @Override
   public OrientationDelegate get() {
      return newInstance(this.uiProvider.get());
   }
}

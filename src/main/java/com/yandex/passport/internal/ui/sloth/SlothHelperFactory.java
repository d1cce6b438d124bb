/*
 * Dagger factory that produces a DebugInformationDelegate, not a helper, from a DebugInfoUtil
 * provider. get() resolves the util, and newInstance passes it to the constructor, so every call
 * returns a new delegate.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import com.yandex.passport.internal.util.DebugInfoUtil;

import dagger.internal.Factory;

public final class SlothHelperFactory implements Factory<DebugInformationDelegate> {
   private final Provider<DebugInfoUtil> utilProvider;

   public SlothHelperFactory(Provider<DebugInfoUtil> utilProvider) {
      this.utilProvider = utilProvider;
   }

   public static SlothHelperFactory create(Provider<DebugInfoUtil> utilProvider) {
      return new SlothHelperFactory(utilProvider);
   }

   public static DebugInformationDelegate newInstance(DebugInfoUtil debugInfoUtil) {
      return new DebugInformationDelegate(debugInfoUtil);
   }

   @Override
   public DebugInformationDelegate get() {
      return newInstance(this.utilProvider.get());
   }
}

/*
 * Dagger factory that produces a SlothStringRepository, not a router, from an ErrorMapper
 * provider. get() resolves the mapper, and newInstance wraps it in a new repository on every call,
 * so repositories are never shared through this factory.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import com.yandex.passport.internal.ui.ErrorMapper;

import dagger.internal.Factory;

public final class SlothRouterFactory implements Factory<SlothStringRepository> {
   private final Provider<ErrorMapper> uiProvider;

   public SlothRouterFactory(Provider<ErrorMapper> uiProvider) {
      this.uiProvider = uiProvider;
   }

   public static SlothRouterFactory create(Provider<ErrorMapper> uiProvider) {
      return new SlothRouterFactory(uiProvider);
   }

   public static SlothStringRepository newInstance(ErrorMapper errorMapper) {
      return new SlothStringRepository(errorMapper);
   }

   @Override
   public SlothStringRepository get() {
      return newInstance(this.uiProvider.get());
   }
}

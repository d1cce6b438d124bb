/*
 * Dagger factory that produces a SlothSlabView, not a session, from a SlothSlabProvider provider.
 * get() resolves the slab provider, and newInstance passes it to the SlothSlabView constructor, so
 * each call yields a new view object.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SlothSessionFactory implements Factory<SlothSlabView> {
   private final Provider<SlothSlabProvider> sessionProvider;

   public SlothSessionFactory(Provider<SlothSlabProvider> sessionProvider) {
      this.sessionProvider = sessionProvider;
   }

   public static SlothSessionFactory create(Provider<SlothSlabProvider> sessionProvider) {
      return new SlothSessionFactory(sessionProvider);
   }

   public static SlothSlabView newInstance(SlothSlabProvider slabProvider) {
      return new SlothSlabView(slabProvider);
   }

   @Override
   public SlothSlabView get() {
      return newInstance(this.sessionProvider.get());
   }
}

/*
 * Dagger factory that produces a SlothSlabProvider from two providers: pageProvider supplies the
 * SlothDependenciesFactory and dataProvider the SlothWishConsumer. get() resolves them in that
 * order, and newInstance passes them to the constructor, returning a new SlothSlabProvider on each
 * call.
 */
package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SlothStateFactory implements Factory<SlothSlabProvider> {
   private final Provider<SlothDependenciesFactory> pageProvider;
   private final Provider<SlothWishConsumer> dataProvider;

   public SlothStateFactory(Provider<SlothDependenciesFactory> pageProvider, Provider<SlothWishConsumer> dataProvider) {
      this.pageProvider = pageProvider;
      this.dataProvider = dataProvider;
   }

   public static SlothStateFactory create(Provider<SlothDependenciesFactory> pageProvider, Provider<SlothWishConsumer> dataProvider) {
      return new SlothStateFactory(pageProvider, dataProvider);
   }

   public static SlothSlabProvider newInstance(SlothDependenciesFactory dependencies, SlothWishConsumer wishConsumer) {
      return new SlothSlabProvider(dependencies, wishConsumer);
   }

   @Override
   public SlothSlabProvider get() {
      return newInstance(this.pageProvider.get(), this.dataProvider.get());
   }
}

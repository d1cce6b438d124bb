/*
 * Dagger factory that yields a SlothWishConsumer, despite its name, by resolving the Activity
 * provider and passing that Activity to the constructor. Each get() builds a new consumer, while
 * whether the Activity is the same each time depends on the provider.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SlothActivityProviderFactory implements Factory<SlothWishConsumer> {
   private final Provider<Activity> activityProvider;

   public SlothActivityProviderFactory(Provider<Activity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   public static SlothActivityProviderFactory create(Provider<Activity> activityProvider) {
      return new SlothActivityProviderFactory(activityProvider);
   }

   public static SlothWishConsumer newInstance(Activity activity) {
      return new SlothWishConsumer(activity);
   }

   @Override
   public SlothWishConsumer get() {
      return newInstance(this.activityProvider.get());
   }
}

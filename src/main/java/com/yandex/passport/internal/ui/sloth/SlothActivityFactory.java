/*
 * Hands Dagger the Activity stored in a StandaloneSlothArgs, which is held directly rather than
 * through a Provider. get() reads it again on every call, and newInstance throws
 * NullPointerException when getActivity() returns null.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothActivityFactory implements Factory<Activity> {
   private final StandaloneSlothArgs holderProvider;

   public SlothActivityFactory(StandaloneSlothArgs holderProvider) {
      this.holderProvider = holderProvider;
   }

   public static SlothActivityFactory create(StandaloneSlothArgs holderProvider) {
      return new SlothActivityFactory(holderProvider);
   }

   public static Activity newInstance(StandaloneSlothArgs holder) {
      return Preconditions.checkNotNullFromProvides(holder.getActivity());
   }

   @Override
   public Activity get() {
      return newInstance(this.holderProvider);
   }
}

/*
 * Exposes the SlothParams held by a StandaloneSlothArgs to Dagger. The args object is stored
 * directly, and get() reads getParams() on each call. A null result makes newInstance throw
 * NullPointerException instead of returning null.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothParamsFactory implements Factory<SlothParams> {
   private final StandaloneSlothArgs holderProvider;

   public SlothParamsFactory(StandaloneSlothArgs holderProvider) {
      this.holderProvider = holderProvider;
   }

   public static SlothParamsFactory create(StandaloneSlothArgs holderProvider) {
      return new SlothParamsFactory(holderProvider);
   }

   public static SlothParams newInstance(StandaloneSlothArgs holder) {
      return Preconditions.checkNotNullFromProvides(holder.getParams());
   }

   @Override
   public SlothParams get() {
      return newInstance(this.holderProvider);
   }
}

/*
 * Builds SlothDependenciesFactory objects for Dagger from five providers: an Activity, a
 * SlothStringRepository, CoroutineScopes, an OrientationDelegate and a DebugInformationDelegate.
 * The field names differ from the types they hold, so follow the types. controllerProvider
 * supplies the string repository, dispatcherProvider the coroutine scopes, viewModelProvider the
 * orientation delegate and performerProvider the debug delegate. get() resolves them in that
 * order, and newInstance passes them to the constructor, producing a new object on each call.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;

public final class SlothComponentFactory implements Factory<SlothDependenciesFactory> {
   private final Provider<Activity> activityProvider;
   private final Provider<SlothStringRepository> controllerProvider;
   private final Provider<CoroutineScopes> dispatcherProvider;
   private final Provider<OrientationDelegate> viewModelProvider;
   private final Provider<DebugInformationDelegate> performerProvider;

   public SlothComponentFactory(
      Provider<Activity> activityProvider,
      Provider<SlothStringRepository> controllerProvider,
      Provider<CoroutineScopes> dispatcherProvider,
      Provider<OrientationDelegate> viewModelProvider,
      Provider<DebugInformationDelegate> performerProvider
   ) {
      this.activityProvider = activityProvider;
      this.controllerProvider = controllerProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.viewModelProvider = viewModelProvider;
      this.performerProvider = performerProvider;
   }

   public static SlothComponentFactory create(
      Provider<Activity> activityProvider,
      Provider<SlothStringRepository> controllerProvider,
      Provider<CoroutineScopes> dispatcherProvider,
      Provider<OrientationDelegate> viewModelProvider,
      Provider<DebugInformationDelegate> performerProvider
   ) {
      return new SlothComponentFactory(activityProvider, controllerProvider, dispatcherProvider, viewModelProvider, performerProvider);
   }

   public static SlothDependenciesFactory newInstance(
      Activity activity,
      SlothStringRepository stringRepository,
      CoroutineScopes coroutineScopes,
      OrientationDelegate orientationDelegate,
      DebugInformationDelegate debugInformationDelegate
   ) {
      return new SlothDependenciesFactory(activity, stringRepository, coroutineScopes, orientationDelegate, debugInformationDelegate);
   }

   /**
    * Each provider is asked exactly once per call. A failure in any of them propagates before the
    * constructor runs, so no partly built object is returned.
    */
   @Override
   public SlothDependenciesFactory get() {
      return newInstance(
         this.activityProvider.get(),
         this.controllerProvider.get(),
         this.dispatcherProvider.get(),
         this.viewModelProvider.get(),
         this.performerProvider.get()
      );
   }
}

/*
 * Assembles k_2, which takes nineteen collaborators, for dependency injection. The constructor and
 * the static method a only store nineteen providers. Each get call resolves every one of them and
 * passes the results, in a fixed order, to the static method c, which calls the k_2 constructor.
 * No provider is touched until get runs, so a dependency that cannot be built only fails at that
 * point. Adding or removing a collaborator means changing the fields, both parameter lists, both
 * argument lists and k_2's constructor together.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;

import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;

import binders.AbstractHandler;
import binders.AdKey;
import binders.AnalyticsTracker;
import binders.AuxiliaryBinder;
import binders.BarcodeProcessor;
import binders.DatabaseSyncResult;
import binders.EmptyValue;
import binders.EventReporter;
import binders.ExpiryDateMinimumValidator;
import binders.JsonType;
import binders.NavigationInfoProvider;
import binders.PrimaryBinder;
import binders.RegexUtils;
import binders.SightListener;
import events.DiaryEvent;

public final class l_2
  implements Factory<k_2>
{
  /**
   * Fields a through s match, one to one and in declaration order, the parameters of the
   * constructor, of c and of k_2's constructor; the letters carry no meaning beyond that position.
   */
  private final Provider<v_2> a;
  private final Provider<PrimaryBinder> b;
  private final Provider<BarcodeProcessor> c;
  private final Provider<SightListener> d;
  private final Provider<EmptyValue> e;
  private final Provider<AbstractHandler> f;
  private final Provider<ExpiryDateMinimumValidator> g;
  private final Provider<DivGalleryBinder> h;
  private final Provider<DivPagerBinder> i;
  private final Provider<DivTabsBinder> j;
  private final Provider<EventReporter> k;
  private final Provider<NavigationInfoProvider> l;
  private final Provider<AnalyticsTracker> m;
  private final Provider<JsonType> n;
  private final Provider<RegexUtils> o;
  private final Provider<DatabaseSyncResult> p;
  private final Provider<AuxiliaryBinder> q;
  private final Provider<DiaryEvent> r;
  private final Provider<AdKey> s;
  
  /**
   * Stores the providers without calling them and does not check them for null, so a missing
   * provider only shows up as a NullPointerException when get reaches it.
   */
  public l_2(Provider<v_2> vProvider, Provider<PrimaryBinder> primaryBinderProvider, Provider<BarcodeProcessor> barcodeProcessorProvider, Provider<SightListener> sightListenerProvider, Provider<EmptyValue> emptyValueProvider, Provider<AbstractHandler> abstractHandlerProvider, Provider<ExpiryDateMinimumValidator> expiryDateMinimumValidatorProvider, Provider<DivGalleryBinder> galleryBinderProvider, Provider<DivPagerBinder> pagerBinderProvider, Provider<DivTabsBinder> tabsBinderProvider, Provider<EventReporter> eventReporterProvider, Provider<NavigationInfoProvider> navigationInfoProviderProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<JsonType> jsonTypeProvider, Provider<RegexUtils> regexUtilsProvider, Provider<DatabaseSyncResult> databaseSyncResultProvider, Provider<AuxiliaryBinder> auxiliaryBinderProvider, Provider<DiaryEvent> diaryEventProvider, Provider<AdKey> adKeyProvider)
  {
    a = vProvider;
    b = primaryBinderProvider;
    c = barcodeProcessorProvider;
    d = sightListenerProvider;
    e = emptyValueProvider;
    f = abstractHandlerProvider;
    g = expiryDateMinimumValidatorProvider;
    h = galleryBinderProvider;
    i = pagerBinderProvider;
    j = tabsBinderProvider;
    k = eventReporterProvider;
    l = navigationInfoProviderProvider;
    m = analyticsTrackerProvider;
    n = jsonTypeProvider;
    o = regexUtilsProvider;
    p = databaseSyncResultProvider;
    q = auxiliaryBinderProvider;
    r = diaryEventProvider;
    s = adKeyProvider;
  }
  
  /**
   * Static entry point with the same effect as calling the constructor, so callers can obtain the
   * factory without using new.
   */
  public static l_2 a(Provider<v_2> vProvider, Provider<PrimaryBinder> primaryBinderProvider, Provider<BarcodeProcessor> barcodeProcessorProvider, Provider<SightListener> sightListenerProvider, Provider<EmptyValue> emptyValueProvider, Provider<AbstractHandler> abstractHandlerProvider, Provider<ExpiryDateMinimumValidator> expiryDateMinimumValidatorProvider, Provider<DivGalleryBinder> galleryBinderProvider, Provider<DivPagerBinder> pagerBinderProvider, Provider<DivTabsBinder> tabsBinderProvider, Provider<EventReporter> eventReporterProvider, Provider<NavigationInfoProvider> navigationInfoProviderProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<JsonType> jsonTypeProvider, Provider<RegexUtils> regexUtilsProvider, Provider<DatabaseSyncResult> databaseSyncResultProvider, Provider<AuxiliaryBinder> auxiliaryBinderProvider, Provider<DiaryEvent> diaryEventProvider, Provider<AdKey> adKeyProvider)
  {
    return new l_2(vProvider, primaryBinderProvider, barcodeProcessorProvider, sightListenerProvider, emptyValueProvider, abstractHandlerProvider, expiryDateMinimumValidatorProvider, galleryBinderProvider, pagerBinderProvider, tabsBinderProvider, eventReporterProvider, navigationInfoProviderProvider, analyticsTrackerProvider, jsonTypeProvider, regexUtilsProvider, databaseSyncResultProvider, auxiliaryBinderProvider, diaryEventProvider, adKeyProvider);
  }
  
  /**
   * Builds a k_2 from instances that are already resolved, for callers that hold the objects
   * themselves and need no providers; every argument is forwarded unchanged in the same position.
   */
  public static k_2 c(v_2 v, PrimaryBinder primaryBinder, BarcodeProcessor barcodeProcessor, SightListener sightListener, EmptyValue emptyValue, AbstractHandler abstractHandler, ExpiryDateMinimumValidator expiryDateMinimumValidator, DivGalleryBinder galleryBinder, DivPagerBinder pagerBinder, DivTabsBinder tabsBinder, EventReporter eventReporter, NavigationInfoProvider navigationInfoProvider, AnalyticsTracker analyticsTracker, JsonType jsonType, RegexUtils regexUtils, DatabaseSyncResult databaseSyncResult, AuxiliaryBinder auxiliaryBinder, DiaryEvent diaryEvent, AdKey adKey)
  {
    return new k_2(v, primaryBinder, barcodeProcessor, sightListener, emptyValue, abstractHandler, expiryDateMinimumValidator, galleryBinder, pagerBinder, tabsBinder, eventReporter, navigationInfoProvider, analyticsTracker, jsonType, regexUtils, databaseSyncResult, auxiliaryBinder, diaryEvent, adKey);
  }
  
  /**
   * Java evaluates the nineteen get calls left to right, from a to s, before c runs. Provider side
   * effects therefore happen in that order, and if any provider throws, the ones after it are
   * never asked and no k_2 is made. Whether each collaborator is new or shared depends on its own
   * provider.
   */
  @Override
  public k_2 get()
  {
    return c(a.get(), b.get(), c.get(), d.get(), e.get(), f.get(), g.get(), h.get(), i.get(), j.get(), k.get(), l.get(), m.get(), n.get(), o.get(), p.get(), q.get(), r.get(), s.get());
  }
}

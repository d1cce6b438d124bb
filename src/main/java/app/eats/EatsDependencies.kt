/*
 * Builds the eats feature's object graph from the constructor arguments. The property initializers
 * run top to bottom, so the session storage, the user agent provider and the order service exist
 * before the components that take them. One environment setting read from prefs, one user agent
 * provider and one session storage are shared by every component that needs them. The order
 * service and the feature controller are each passed to MainUiObserverHub.addObserver right after
 * they are built. Only sessionStorage, bindPhoneInteractor, orderService and eatsFlow are public.
 */
package app.eats

import io.reactivex.Observable
import app.analytics.AnalyticsTracker
import app.analytics.FirebaseInitializer
import app.build.AppEnvironment
import app.data.AppPreferences
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.eats.EatsBindPhoneInteractor
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.squareup.moshi.Moshi
import com.yandex.payment.sdk.PaymentSdkEnvironment
import app.location.LocationFacade
import navigation.Router
import okhttp3.OkHttpClient
import ru.yandex.taxi.ixbelia.IxbeLiaRegistry
import io.reactivex.schedulers.Schedulers

class EatsDependencies(
  authorizationChanges: Observable<Boolean>,
  env: AppEnvironment,
  prefs: Prefs,
  moshi: Moshi,
  router: Router,
  metrics: AnalyticsTracker,
  googleKit: FirebaseInitializer,
  httpClient: OkHttpClient,
  sharedPrefs: AppPreferences,
  experiments: ExperimentsStore,
  authPresenter: AuthPresenter,
  locationFacade: LocationFacade,
  activityProvider: MainActivityProvider,
  passportApiFacade: PassportApiFacade,
  placeholderResolver: PlaceholderResolver,
  paymentSdkEnvironment: PaymentSdkEnvironment
  ) {

  /**
   * Read once here and shared by the payment options repository and eatsFlow.
   */
  private val settings = prefs.eatsEnvironment
  private val userAgentProvider = UserAgentProvider(env)
  private val apiClient = EatsPaymentOptionsRepository(moshi, httpClient, settings, userAgentProvider)
  private val orderProvider = IxbeLiaRegistry()
  /**
   * Built from authorizationChanges and the eats session preferences of sharedPrefs. It is passed
   * on to the startup loader and to eatsFlow, so it must be declared above them.
   */
  val sessionStorage: SessionStorage = PrefsSessionStorage(authorizationChanges, prefs, sharedPrefs.eatsSessionPrefs())
  val bindPhoneInteractor = EatsBindPhoneInteractor(metrics, activityProvider, passportApiFacade)
  private val googlePayInteractor = EatsStartupLoader(googleKit, sessionStorage, passportApiFacade, userAgentProvider, placeholderResolver, experiments)
  /**
   * Runs its work on the io scheduler. It is also handed to eatsFlow, so this initializer must
   * come before that one.
   */
  val orderService: OrderService = PaymentMethodController(Schedulers.io(), paymentSdkEnvironment, apiClient).also {
    MainUiObserverHub.addObserver(it)
  }

  val eatsFlow: EatsFeature = EatsContextController(authorizationChanges, prefs, router, metrics, experiments, Schedulers.io(), orderProvider, settings, authPresenter, locationFacade, sessionStorage, googlePayInteractor, activityProvider, passportApiFacade, userAgentProvider, orderService, bindPhoneInteractor).also {
    MainUiObserverHub.addObserver(it)
  }

}

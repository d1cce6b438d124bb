package com.yandex.passport.sloth.ui

import android.widget.FrameLayout
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.common.CloseableResource
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.ui.dependencies.UiDependencies
import com.yandex.passport.sloth.ui.webview.WebViewPresenter
import databinding.DataBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The web slab of a sloth session. Binding it to the session's interactor runs the web view
 * through [WebViewPresenter]; the slab shows the connection error while the network is down, the
 * debug information the page asks for, and keeps the orientation locked while it is attached.
 */
class SlothSlab internal constructor(
    private val dependencies: UiDependencies,
) : Slab<FrameLayout>(), DataBinder<SlothUiData> {

    private val interactorHolder = InteractorHolder()

    private val controller = SlothUiController(
        SlothWebLayout(dependencies.activity, dependencies.stringRepository),
        dependencies.stringRepository,
        interactorHolder,
    )

    private val wishConsumer = LoggingWishHandler(dependencies.wishConsumer, interactorHolder)

    private val presenter = WebViewPresenter(controller, wishConsumer, interactorHolder)

    private val networkStatus = NetworkStatus(dependencies.activity, dependencies.coroutineScopes)

    private val scope = dependencies.coroutineScopes.forActivity(dependencies.activity)

    private var bindJob: Job? = null

    private var orientationLock: CloseableResource? = null

    override fun createView(): FrameLayout = controller.ui.root

    override fun onAttach() {
        super.onAttach()
        orientationLock = dependencies.orientationLocker.lock()
    }

    override fun onDetach() {
        super.onDetach()
        orientationLock?.close()
        orientationLock = null
    }

    override fun bind(data: SlothUiData) {
        bindJob?.cancel()
        bindJob = scope.launch {
            launch { presenter.bind(data.interactor) }
            launch {
                data.interactor.stateFlow.filter { it == SlothEvent.ShowDebugUi }.collect {
                    dependencies.debugInformationDelegate.show(dependencies.activity)
                }
            }
            launch {
                networkStatus.state.collect { state ->
                    if (state == NetworkStatus.ConnectionState.Disconnected) {
                        controller.showConnectionError { wishConsumer.consume(UserWish.BACK) }
                    }
                }
            }
        }
    }
}

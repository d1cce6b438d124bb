package ru.yandex.taxi.eatskit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.eats.layout.PlaceholderType
import app.payment.ServiceConfig
import app.payment.ServiceType
import ru.yandex.taxi.eatskit.BaseWebScreenController.ScreenState
import ru.yandex.taxi.eatskit.DelegateRegistry.ButtonTarget
import ru.yandex.taxi.ixbelia.databinding.EatsContentViewBinding

/**
 * The native layer over a service's web page: the splash placeholder while it loads, the error and
 * sign-in panels, and the service logo. Its buttons go back to the controller it is attached to.
 */
abstract class BaseServiceContentView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EatsContentViewBinding.inflate(LayoutInflater.from(context), this)
    private var isOpen = false

    protected val servicePlaceholderView: FrameLayout
        get() = binding.servicePlaceholder

    protected val placeHolderFactory = PlaceholderFactory()

    var state: ScreenState = ScreenState.LOADING
        set(value) {
            field = value
            updatePanels()
        }

    var errorMessage: String?
        get() = binding.errorLayout.errorSubtitle.text?.toString()
        set(value) {
            binding.errorLayout.errorSubtitle.text = value
        }

    /**
     * Binds the buttons to the controller, shows the service logo and fills the placeholder.
     */
    fun attach(
        controller: BaseWebScreenController<*>,
        logoId: Int,
        logoColorId: Int,
        serviceConfig: ServiceConfig,
        createPlaceholder: () -> Unit
    ) {
        binding.errorLayout.errorHide.setOnClickListener { controller.onButtonClick(ButtonTarget.BUTTON_ERROR_HIDE) }
        binding.errorLayout.errorReload.setOnClickListener { controller.onButtonClick(ButtonTarget.BUTTON_ERROR_RELOAD) }
        binding.noAuthLayout.auth.setOnClickListener { controller.onButtonClick(ButtonTarget.BUTTON_AUTH) }
        binding.noAuthLayout.authHide.setOnClickListener { controller.onButtonClick(ButtonTarget.BUTTON_AUTH_HIDE) }
        binding.serviceLogoContainer.serviceLogo.setImageResource(logoId)
        binding.serviceLogoContainer.serviceLogo.setColorFilter(ContextCompat.getColor(context, logoColorId))
        binding.serviceLogoContainer.serviceName.text = serviceConfig.serviceName
        servicePlaceholderView.removeAllViews()
        createPlaceholder()
        updatePanels()
    }

    /**
     * The logo shows only while the screen is open and still loading.
     */
    fun setIsOpen(open: Boolean) {
        isOpen = open
        updatePanels()
    }

    /**
     * While the page keeps a swipe area, touches on this layer are not taken from the container
     * that drags the screen.
     */
    fun setHasSwipeArea(hasSwipeArea: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(!hasSwipeArea)
    }

    private fun updatePanels() {
        binding.errorLayout.root.visibility = if (state == ScreenState.ERROR) View.VISIBLE else View.GONE
        binding.noAuthLayout.root.visibility = if (state == ScreenState.NO_AUTH) View.VISIBLE else View.GONE
        servicePlaceholderView.visibility = if (state == ScreenState.LOADING) View.VISIBLE else View.GONE
        binding.serviceLogoContainer.root.visibility =
            if (isOpen && state == ScreenState.LOADING) View.VISIBLE else View.GONE
    }

    /**
     * Inflates the splash layout the placeholder type gives for a service; a type with no layout
     * for it (0) falls back to its web layout, and with neither nothing is shown.
     */
    class PlaceholderFactory {
        fun create(service: ServiceType, splashType: PlaceholderType, container: FrameLayout) {
            val layout = splashType.getLayoutByService(service).takeIf { it != 0 } ?: splashType.layoutForWeb
            if (layout != 0) {
                LayoutInflater.from(container.context).inflate(layout, container, true)
            }
        }
    }
}

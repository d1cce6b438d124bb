package app.payment

import com.lessy.android.R

/**
 * The services whose web apps the app hosts.
 */
enum class ServiceType {
    EATS,
    GROCERY,
    PHARMACY,
    SHOP,
    MARKET;

    /**
     * The logo on a service's splash. No service logo is given anywhere, so every service shows
     * the same plain shape, tinted with logoColorId, next to its name.
     */
    val logoId: Int get() = R.drawable.eats_service_logo

    val logoColorId: Int get() = R.color.eatsServiceLogo
}

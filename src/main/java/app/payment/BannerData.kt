package app.payment

/**
 * An analytics event the web page reports: its name and its parameters as the page sent them.
 */
class BannerData(val name: String, val params: Any?)

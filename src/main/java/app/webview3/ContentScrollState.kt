package app.webview3

/**
 * Состояние об отображаемом контенте на WebView.
 */
@JvmInline
value class ContentScrollState(val isContentScrollable: Boolean)

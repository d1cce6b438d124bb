/*
 * Pairs two URL strings, wsUrl and proxyUrl, as read-only values.
 */
package app.jsbridge

class ConnectionUrls(val wsUrl: String, val proxyUrl: String)

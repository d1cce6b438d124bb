/*
 * Pairs a public service token with a private localized name; constructed only within this module.
 */
package com.yandex.xplat.payment.sdk

class ServiceInfo internal constructor(val serviceToken: String, private val localizedName: String) {
}

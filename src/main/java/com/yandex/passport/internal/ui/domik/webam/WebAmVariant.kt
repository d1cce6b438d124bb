/*
 * Variants whose toString gives the lowercase string each one is written as.
 */
package com.yandex.passport.internal.ui.domik.webam

enum class WebAmVariant(private val value: String) {
  Portal("portal"),
  Neophonish("neophonish"),
  Doregish("doregish"),
  Nothing("nothing");
  override fun toString() = value
}

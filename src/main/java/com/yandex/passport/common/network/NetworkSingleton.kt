/*
 * Declares an empty singleton object with no members.
 */
package com.yandex.passport.common.network

object NetworkSingleton

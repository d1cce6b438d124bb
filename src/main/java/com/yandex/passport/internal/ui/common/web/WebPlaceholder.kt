/*
 * Declares an empty internal class with no members.
 */
package com.yandex.passport.internal.ui.common.web

internal class WebPlaceholder

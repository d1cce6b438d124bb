package com.yandex.passport.internal.ui.challenge.logout

/**
 * The logout screen's view model as the generated graph binds it into a [LogoutComponent]; only
 * its type is named there.
 */
internal class LogoutViewModel

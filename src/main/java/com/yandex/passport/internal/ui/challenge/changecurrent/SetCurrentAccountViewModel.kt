package com.yandex.passport.internal.ui.challenge.changecurrent

/**
 * The account switch screen's view model as the generated graph binds it into a
 * [SetCurrentAccountComponent]; only its type is named there.
 */
internal class SetCurrentAccountViewModel

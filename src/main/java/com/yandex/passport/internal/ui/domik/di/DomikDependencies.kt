/*
 * Bundles the objects a Domik activity's screens share and builds lite-registration and
 * social-registration routers from them. Callers construct it once with the activity and its
 * state, then read the stored properties or call either factory, which returns a new router on
 * each call.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter

/**
 * Holds the constructor values as read-only properties, with only the activity narrowed to its
 * base type.
 */
internal class DomikDependencies(
    activity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel,
    val frozenExperiments: FrozenExperiments,
    val masterAccounts: MasterAccounts
) {

    // Exposed as the base back-stack activity type
    val activity: BaseBackStackActivity = activity

    /**
     * Builds the router from the view model passed in, not from the stored commonViewModel
     * property.
     */
    fun createLiteRegController(
        commonViewModel: CommonViewModel,
        domikRouter: DomikRouter,
        flagRepository: CompositeFlagResolver
    ) = LiteRegRouter(commonViewModel, domikRouter, flagRepository)

    /**
     * Takes flagRepository before domikRouter, the reverse of the lite-registration factory.
     */
    fun createSocialAuthController(
        commonViewModel: CommonViewModel,
        flagRepository: CompositeFlagResolver,
        domikRouter: DomikRouter
    ) = SocialRegRouter(commonViewModel, flagRepository, domikRouter)
}

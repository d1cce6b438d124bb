package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.features.FamilyChallengeFeature
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.report.reporters.AuthUsecaseReporter
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.GetChallengeUseCase

/**
 * The account challenge's router that the logout and account-switch presenters and the bouncer's
 * challenge middleware take; the process-wide graph builds it once (its ChallengeHelper) and calls
 * only this constructor.
 */
internal class ChallengeRouter(
    baseUrlDispatcher: BaseUrlDispatcher,
    getChallengeUseCase: GetChallengeUseCase,
    getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    uiLanguageProvider: UiLanguageProvider,
    challengeFeature: FamilyChallengeFeature,
    challengeReporter: AuthUsecaseReporter,
)

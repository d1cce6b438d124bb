package com.yandex.passport.internal.ui.challenge

import android.app.Activity

/**
 * The challenge screen's UI over its activity ([ChallengeScreen.ui]); the generated graph builds it
 * through [ChallengeUi_Factory] and nothing calls members on it.
 */
class ChallengeUi(activity: Activity)

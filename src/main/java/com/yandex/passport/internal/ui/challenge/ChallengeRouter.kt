package com.yandex.passport.internal.ui.challenge

/**
 * PLACEHOLDER of the bouncer branch until pp-graph-main's ChallengeRouter lands (the process-wide
 * graph builds it); the bouncer's ChallengeMiddleware only holds it.
 */
internal class ChallengeRouter

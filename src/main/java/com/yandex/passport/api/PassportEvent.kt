package com.yandex.passport.api

import log.Logger

/**
 * Adds no members; events use the same contract as Logger.
 */
interface PassportEvent: Logger

package com.yandex.passport.api

import app.log.Logger2 as Logger

/**
 * Adds no members; events use the same contract as Logger.
 */
interface PassportEvent: Logger

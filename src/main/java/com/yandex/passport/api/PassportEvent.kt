/*
 * Marks a logger for passport events; it adds no members to Logger.
 */
package com.yandex.passport.api

import app.log.Logger

interface PassportEvent: Logger

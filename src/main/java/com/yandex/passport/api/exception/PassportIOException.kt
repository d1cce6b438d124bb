/*
 * Extends IOException rather than PassportException, so PassportException handlers do not catch
 * it.
 */
package com.yandex.passport.api.exception

import java.io.IOException

public class PassportIOException(cause: Throwable) : IOException(cause)

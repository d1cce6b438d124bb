/*
 * Required Environment parcelable, read with the bundle's current class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.Environment

object EnvironmentField : ParcelableField<Environment>("passport-auto-login-properties")

/*
 * Runtime exception carrying the name of the config section that failed validation.
 */
package com.zennolix.android.model.calibrator

class ConfigValidationException(val section: String, message: String) : RuntimeException(message)

/*
 * Extension functions that send database corruption and migration failures to MetricsReporter
 * under the event names "DbCorruptionError" and "DbMigrationError".
 */
package com.zennolix.android.data.room

import app.analytics.MetricsReporter

fun MetricsReporter.logDbCorruptionWithError(dbName: String, error: Throwable) {
  // Adds the database name to the report's attributes and returns that same object as the lambda
  // result.
  reportException("DbCorruptionError", error) {
    it["dbName"] = dbName
    it
  }
}

fun MetricsReporter.logDbCorruption(dbName: String, exception: String, exceptionDetails: String) {
  reportMetric(
    "DbCorruptionError",
    mutableMapOf<String, Any>(
      "dbName" to dbName,
      "exception" to exception,
      "exceptionDetails" to exceptionDetails
    )
  )
}

fun MetricsReporter.logDbMigrationError(error: Throwable) {
  reportException("DbMigrationError", error, null)
}

package app.perf

/**
 * Set-up of a perf-test build (AppFlags.IS_PERF) for the application package. Nothing in the tree
 * says what such a build prepares, so it only keeps the package name.
 */
class PerfTestSetup(val packageName: String)

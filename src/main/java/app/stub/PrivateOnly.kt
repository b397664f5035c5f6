/*
 * Both monitor helpers only throw UnsupportedOperationException, so every call to enterMonitor or
 * exitMonitor fails at runtime.
 */
package app.stub

internal fun enterMonitor(monitor: Any): Unit {
  throw UnsupportedOperationException("This function can only be used privately")
}

internal fun exitMonitor(monitor: Any): Unit {
  throw UnsupportedOperationException("This function can only be used privately")
}

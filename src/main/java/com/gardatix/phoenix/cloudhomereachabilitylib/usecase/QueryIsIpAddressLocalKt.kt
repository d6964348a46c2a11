/*
 * Milliseconds isReachable waits for a reply before the host counts as remote.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

internal const val REACHABLE_TIMEOUT_IN_MS = 1000

package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

/**
 * Milliseconds to wait for the Gardatix name resolver before treating the host as not local.
 */
internal const val REQUEST_TIMEOUT_MS = 500L

package com.gardatix.crestronremoteframework.utils

/**
 * Logger the app hands to the cloud-relay framework (see CloudRelayLogger).
 */
interface LoggingInterface {
    fun d(message: String)
    fun i(message: String)
    fun e(message: String)
}

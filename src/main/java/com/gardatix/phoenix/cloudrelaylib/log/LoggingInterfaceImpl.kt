package com.gardatix.phoenix.cloudrelaylib.log

import com.gardatix.crestronremoteframework.utils.LoggingInterface
import timber.log.Timber

/**
 * Sends the cloud-relay framework's log lines to Timber.
 */
class LoggingInterfaceImpl : LoggingInterface {
    override fun d(message: String) = Timber.d(message)

    override fun i(message: String) = Timber.i(message)

    override fun e(message: String) = Timber.e(message)
}

/*
 * Keeps one shared LoggingInterface that stays null until setCloudRelayLogger assigns it.
 */
package com.gardatix.crestronremoteframework.utils

class CloudRelayLogger {
    companion object {
        var logger: LoggingInterface? = null

        fun setCloudRelayLogger(logger: LoggingInterface) {
            this.logger = logger
        }
    }
}

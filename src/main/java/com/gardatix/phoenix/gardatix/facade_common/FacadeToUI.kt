/*
 * Callbacks a connection controller uses to pass Pyng RPC strings, connection state,
 * authentication failure, connection status and readiness to the UI.
 */
package com.gardatix.phoenix.gardatix.facade_common

import timber.log.Timber

interface FacadeToUI {
    enum class ConnectionStatus private constructor(private val mStatus: String) {
        NEW("New"),
        RESUMED("Resumed");

        override fun toString(): String {
            return mStatus
        }

        companion object {
            /**
             * Matches labels without regard to case, so "resumed" gives RESUMED. Any string that
             * matches no label falls back to NEW without logging.
             */
            fun fromString(string: String): ConnectionStatus {
                for (cs in ConnectionStatus.values()) {
                    if (cs.toString().equals(string, ignoreCase = true)) {
                        Timber.i("CRPC register response gave recognized connectionStatus value '$string'")
                        return cs
                    }
                }
                return NEW
            }
        }
    }

    fun sendRPCFromPyng(jString: String)

    fun onPyngConnectionStateChange(pyngConnectionState: PyngConnectionState)

    fun authenticationFailed()

    fun connectionStatus(status: ConnectionStatus, uuid: String)

    fun isReady(bIsReady: Boolean, readyMessage: String)

    companion object {
        val TAG = FacadeToUI::class.java.simpleName
    }
}

/*
 * Library-local network outcome codes with a companion that converts the framework's NetworkError.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.user.NetworkError

enum class CloudNetworkError {
    REQUEST_SUCCESSFUL,
    API_FAILED,
    TOKEN_FAILED,
    TIME_OUT,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Maps three framework values by name; REQUEST_SUCCESSFUL and UNKNOWN_ERROR are never
         * produced.
         */
        fun toCloudNetworkError(networkError: NetworkError): CloudNetworkError {
            return when (networkError) {
                NetworkError.APIFAILED -> API_FAILED
                NetworkError.TOKENFAILED -> TOKEN_FAILED
                NetworkError.TIMEOUT -> TIME_OUT
            }
        }
    }
}

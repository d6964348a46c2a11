/*
 * Library-local relay connection error codes, converted from the framework's RelayErrorCode so
 * relay callers see only this library's enum.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.relayservice.RelayErrorCode

enum class CloudRelayErrorCode {
    UNABLE_TO_CONNECT,
    SIZE_PREFIX_ZERO,
    NS_ERROR,
    TERMINATED,
    DISCONNECTION_DUE_TO_PREVIOUS_REQUEST,
    SERVICE_TYPE_NOT_REGISTERED;

    companion object {
        /**
         * Maps each listed framework value one-to-one to its same-named entry; being an expression
         * with no else branch, this when must name every RelayErrorCode value to compile.
         */
        fun toRelayErrorCode(relayError: RelayErrorCode): CloudRelayErrorCode {
            return when (relayError) {
                RelayErrorCode.UNABLETOCONNECT -> UNABLE_TO_CONNECT
                RelayErrorCode.SIZEPREFIXZERO -> SIZE_PREFIX_ZERO
                RelayErrorCode.NSERROR -> NS_ERROR
                RelayErrorCode.TERMINATED -> TERMINATED
                RelayErrorCode.SERVICETYPENOTREGISTERED -> SERVICE_TYPE_NOT_REGISTERED
                RelayErrorCode.DISCONNECTIONDUETOPREVIOUSREQUEST -> DISCONNECTION_DUE_TO_PREVIOUS_REQUEST
            }
        }
    }
}

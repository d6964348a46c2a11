/*
 * Library-local relay error messages, with a companion that converts a nullable framework
 * RelayErrorMessage, logging the input and folding absent or unlisted values into NO_ERROR.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.relayservice.RelayErrorMessage

import timber.log.Timber

enum class CloudRelayErrorMessage {
    UNABLE_TO_DISCONNECT,
    DISCONNECT_INITIATED_FROM_DEVICE,
    APP_QUEUE_PURGED,
    DEVICE_INACTIVE,
    JWT_TOKEN_EXPIRED,
    JWT_TOKEN_NOT_PRESENT,
    JWT_ERROR,
    UNABLE_TO_SEND,
    SERVICE_TYPE_NOT_REGISTERED,
    NO_ERROR;

    companion object {
        fun toCloudRelayErrorMessage(relayError: RelayErrorMessage?): CloudRelayErrorMessage {
            // Logs the raw incoming value at debug level before any mapping, including when it is
            // null.
            Timber.d("RelayService toCloudRelayErrorMessage $relayError")
            return if (relayError != null) {
                // Nine framework values map by name to entries; the else branch sends any other
                // RelayErrorMessage value to NO_ERROR instead of failing.
                when (relayError) {
                    RelayErrorMessage.UNABLETODISCONNECT -> UNABLE_TO_DISCONNECT
                    RelayErrorMessage.DISCONNECTINITIATEDFROMDEVICE -> DISCONNECT_INITIATED_FROM_DEVICE
                    RelayErrorMessage.APPQUEUEPURGED -> APP_QUEUE_PURGED
                    RelayErrorMessage.DEVICEINACTIVE -> DEVICE_INACTIVE
                    RelayErrorMessage.SERVICETYPENOTREGISTERED -> SERVICE_TYPE_NOT_REGISTERED
                    RelayErrorMessage.JWTTOKENEXPIRED -> JWT_TOKEN_EXPIRED
                    RelayErrorMessage.JWTTOKENNOTEPRESENT -> JWT_TOKEN_NOT_PRESENT
                    RelayErrorMessage.JWTERROR -> JWT_ERROR
                    RelayErrorMessage.UNABLETOSEND -> UNABLE_TO_SEND
                    else -> NO_ERROR
                }
            } else {
                // A null message is treated as no error rather than as an unknown failure.
                NO_ERROR
            }
        }
    }
}

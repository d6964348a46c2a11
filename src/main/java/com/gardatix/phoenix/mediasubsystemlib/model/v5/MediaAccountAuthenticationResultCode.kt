/*
 * The possible codes reported in an account authentication result's resultCode field.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

enum class MediaAccountAuthenticationResultCode {
    UNINITIALIZED,
    AUTHENTICATION_STARTED,
    DEVICE_COMMUNICATION_ERROR,
    AUTHENTICATION_ALREADY_IN_PROGRESS
}

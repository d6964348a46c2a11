/*
 * Library-local result codes for MSAL sign-in, converted from the framework's MSALErrorCode by the
 * companion function.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.authenticationmanager.MSALErrorCode

enum class CloudMsalResultCode {
    REQUEST_SUCCESSFUL,
    UNABLE_TO_RETRIEVE_SILENTLY,
    SERVER_DECLINED_SCOPES,
    USER_CANCELED,
    API_FAILED;

    companion object {
        /**
         * Only the four failure codes are mapped; REQUEST_SUCCESSFUL is never returned by this
         * function.
         */
        fun toCloudMsalResultCode(msalErrorCode: MSALErrorCode): CloudMsalResultCode {
            return when (msalErrorCode) {
                MSALErrorCode.UNABLETORETRIEVESILENTLY -> UNABLE_TO_RETRIEVE_SILENTLY
                MSALErrorCode.SERVERDECLINEDSCOPES -> SERVER_DECLINED_SCOPES
                MSALErrorCode.USERCANCELED -> USER_CANCELED
                MSALErrorCode.APIFAILED -> API_FAILED
            }
        }
    }
}

/*
 * Gives the outcome of initialising a cloud account an app-side enum. The framework's
 * InitializeAccountError values translate one to one into the matching constants here.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.user.InitializeAccountError

enum class CloudInitializeAccountError {
    REQUEST_SUCCESSFUL,
    API_FAILED,
    NO_B2C_ACCOUNT_FOUND,
    MEMBER_ALREADY_EXIST,
    TIME_OUT,
    TOKEN_FAILED,
    UNKNOWN_ERROR;

    companion object {
        /**
         * No else branch, so the when covers every InitializeAccountError value.
         * REQUEST_SUCCESSFUL and UNKNOWN_ERROR have no framework counterpart and never come out of
         * this mapping.
         */
        fun toCloudInitializeAccountError(initializeAccountError: InitializeAccountError): CloudInitializeAccountError {
            return when (initializeAccountError) {
                InitializeAccountError.APIFAILED -> API_FAILED
                InitializeAccountError.NOB2CACCOUNTFOUND -> NO_B2C_ACCOUNT_FOUND
                InitializeAccountError.MEMBERALREADYEXIST -> MEMBER_ALREADY_EXIST
                InitializeAccountError.TIMEOUT -> TIME_OUT
                InitializeAccountError.TOKENFAILED -> TOKEN_FAILED
            }
        }
    }
}

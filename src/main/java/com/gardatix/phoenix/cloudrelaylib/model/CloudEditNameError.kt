/*
 * Gives the results of a cloud display-name change an app-side enum. REQUEST_SUCCESSFUL marks
 * success, which the edit-name presenter checks for; the other constants are failure kinds.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.user.EditNameError

enum class CloudEditNameError {
    REQUEST_SUCCESSFUL,
    API_FAILED,
    TOKEN_FAILED,
    USER_DOES_NOT_EXIST,
    TIME_OUT,
    UNKNOWN_ERROR;

    companion object {
        /**
         * The when has no else branch, so it covers every EditNameError value; REQUEST_SUCCESSFUL
         * and UNKNOWN_ERROR are never returned here.
         */
        fun toCloudEditNameError(editNameError: EditNameError): CloudEditNameError {
            return when (editNameError) {
                EditNameError.APIFAILED -> API_FAILED
                EditNameError.TOKENFAILED -> TOKEN_FAILED
                EditNameError.USERDOESNOTEXIST -> USER_DOES_NOT_EXIST
                EditNameError.TIMEOUT -> TIME_OUT
            }
        }
    }
}

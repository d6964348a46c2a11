/*
 * Failure reasons that a name edit passes to EditNameApiCallback.onFailure.
 */
package com.gardatix.crestronremoteframework.user

enum class EditNameError {
    APIFAILED,
    TOKENFAILED,
    USERDOESNOTEXIST,
    TIMEOUT
}

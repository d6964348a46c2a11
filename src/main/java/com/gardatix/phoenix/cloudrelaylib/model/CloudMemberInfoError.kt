/*
 * Library-local copy of member-info outcomes, with a companion converter from the framework's
 * MemberInfoError.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.user.MemberInfoError

enum class CloudMemberInfoError {
    REQUEST_SUCCESSFUL,
    API_FAILED,
    TOKEN_FAILED,
    USER_NOT_FOUND,
    TIME_OUT,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Only four entries can come out of this conversion; REQUEST_SUCCESSFUL and UNKNOWN_ERROR
         * are never returned by it.
         */
        fun toMemberInfoError(memberInfoError: MemberInfoError): CloudMemberInfoError {
            return when (memberInfoError) {
                MemberInfoError.APIFAILED -> API_FAILED
                MemberInfoError.TOKENFAILED -> TOKEN_FAILED
                MemberInfoError.USERNOTFOUND -> USER_NOT_FOUND
                MemberInfoError.TIMEOUT -> TIME_OUT
            }
        }
    }
}

/*
 * Library-local set of member-role outcomes; its companion turns a framework MemberRoleError into
 * the matching entry, so callers work with this enum instead.
 */
package com.gardatix.phoenix.cloudrelaylib.model

import com.gardatix.crestronremoteframework.user.MemberRoleError

enum class CloudMemberRoleError {
    REQUEST_SUCCESSFUL,
    API_FAILED,
    TOKEN_FAILED,
    MISSING_PARAMETERS,
    DEVICE_NOT_UNDER_USER,
    GIVEN_ROLE_NOT_SUPPORTED,
    USER_DOES_NOT_EXIST,
    TIME_OUT,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Each listed framework value maps to its same-named entry; REQUEST_SUCCESSFUL and
         * UNKNOWN_ERROR are never produced by this conversion.
         */
        fun toCloudMemberRoleError(memberRoleError: MemberRoleError): CloudMemberRoleError {
            return when (memberRoleError) {
                MemberRoleError.APIFAILED -> API_FAILED
                MemberRoleError.TOKENFAILED -> TOKEN_FAILED
                MemberRoleError.MISSINGPARAMETERS -> MISSING_PARAMETERS
                MemberRoleError.DEVICENOTUNDERUSER -> DEVICE_NOT_UNDER_USER
                MemberRoleError.GIVENROLENOTSUPPORTED -> GIVEN_ROLE_NOT_SUPPORTED
                MemberRoleError.USERDOESNOTEXIST -> USER_DOES_NOT_EXIST
                MemberRoleError.TIMEOUT -> TIME_OUT
            }
        }
    }
}

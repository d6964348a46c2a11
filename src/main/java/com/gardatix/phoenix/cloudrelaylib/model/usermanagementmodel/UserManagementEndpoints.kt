/*
 * Holds the member management request URLs. Each one is built at compile time by appending a path
 * to the shared BASE_URL, so changing that base moves every endpoint together.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

object UserManagementEndpoints {
    const val BASE_URL = "https://api.example/api/v1/"

    const val MEMBER_ROLE_URL =  BASE_URL+ "member/role/update"
    /**
     * This path has no member prefix, unlike the other paths under the base.
     */
    const val REMOVE_ACCOUNT_URL =  BASE_URL+ "device"

    const val SUSPEND_ACCOUNT_URL =  BASE_URL+ "member/suspendtoken"
    const val DELETE_ACCOUNT_URL =  BASE_URL+ "member/delete"
    const val MEMBER_INFO_URL =  BASE_URL+ "member/info"
    const val MEMBER_INVITE_URL = BASE_URL + "member/invite"
    const val UPDATE_DISPLAY_NAME = BASE_URL + "member/profile/update/name"
   const val INITIALIZE_ACCOUNT = BASE_URL + "member/initializeaccount"
}

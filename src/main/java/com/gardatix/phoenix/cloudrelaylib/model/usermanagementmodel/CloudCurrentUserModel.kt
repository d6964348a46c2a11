/*
 * Holds the signed-in user's profile, role, token expiry timeout and social sign-in flag.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class CloudCurrentUserModel(
        val name: String,
        val email: String,
        var role: String,
        val tokenExpiryTimeout: Int,
        val isSocialSignIn: Boolean
) {
    companion object {
        /**
         * Placeholder with empty strings, zero timeout and social sign-in false.
         */
        val EMPTY = CloudCurrentUserModel("", "", "", 0, false)
    }
}

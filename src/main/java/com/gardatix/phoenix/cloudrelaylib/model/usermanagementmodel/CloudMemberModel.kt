/*
 * Describes one member of a device, including whether an invite is still pending.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class CloudMemberModel(
        val name: String,
        val email: String,
        val role: String,
        val deviceId: String,
        val waitingInvite: Boolean
) {

    /**
     * True if name, email or role is the empty string; deviceId is not checked, and a blank " "
     * counts as filled.
     */
    fun isAnyEmpty(): Boolean {
        return name.isEmpty() || email.isEmpty() || role.isEmpty()
    }
}

/*
 * Pairs a member's name, email and home id with the role they hold now and the role that replaces
 * it.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class UpdateMemberRoleModel(

    val name: String,
    val email: String,
    val oldRole: CloudMemberRole,
    val newRole: CloudMemberRole,
    val homeId: String,
)

/*
 * Carries a member's display name together with the email address before and after a change.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class UpdateMemberProfileModel(
    val name: String,
    val oldEmail: String,
    val newEmail: String,
)

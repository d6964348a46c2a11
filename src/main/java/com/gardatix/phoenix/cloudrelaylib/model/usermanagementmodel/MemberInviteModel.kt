/*
 * Invite request data: invitee name and email, an enum role and target homeId.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

data class MemberInviteModel(val name: String, val email: String, val role: CloudMemberRole, val homeId: String)

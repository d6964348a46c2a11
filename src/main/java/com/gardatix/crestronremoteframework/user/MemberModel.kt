package com.gardatix.crestronremoteframework.user

/**
 * One member of a home in the member-info reply. Every field may be missing.
 */
class MemberModel {
	var name: String? = null
	var email: String? = null
	var role: String? = null
	var waitingInvite: Boolean? = null

	override fun toString(): String = "MemberModel(name=$name, email=$email, role=$role, waitingInvite=$waitingInvite)"
}

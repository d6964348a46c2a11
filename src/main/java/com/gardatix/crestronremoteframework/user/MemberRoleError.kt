/*
 * Failure reasons shared by the onFailure methods of MemberRoleApiCallback and
 * MemberRemoveApiCallback.
 */
package com.gardatix.crestronremoteframework.user

enum class MemberRoleError {
	APIFAILED,
	TOKENFAILED,
	MISSINGPARAMETERS,
	DEVICENOTUNDERUSER,
	GIVENROLENOTSUPPORTED,
	USERDOESNOTEXIST,
	TIMEOUT
}

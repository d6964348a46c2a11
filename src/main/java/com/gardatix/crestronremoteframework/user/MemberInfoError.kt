/*
 * Failure reasons passed to GetMemberInfoApiCallback.onFailure when a member lookup fails.
 */
package com.gardatix.crestronremoteframework.user

enum class MemberInfoError {
	APIFAILED,
	TOKENFAILED,
    USERNOTFOUND,
    TIMEOUT
}

/*
 * Removal result: a nullable MemberInformationModel on success, else a MemberRoleError.
 */
package com.gardatix.crestronremoteframework.user

interface MemberRemoveApiCallback {
	fun onSuccess(res: MemberInformationModel?)
	fun onFailure(error: MemberRoleError)
}

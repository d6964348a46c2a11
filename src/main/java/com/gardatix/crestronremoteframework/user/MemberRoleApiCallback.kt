/*
 * Role change result: a nullable MessageModel on success, else a MemberRoleError.
 */
package com.gardatix.crestronremoteframework.user

interface MemberRoleApiCallback {
	fun onSuccess(res: MessageModel?)
	fun onFailure(error: MemberRoleError)
}

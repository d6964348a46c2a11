/*
 * Delivers member information as a nullable model, or a MemberInfoError reason.
 */
package com.gardatix.crestronremoteframework.user

interface GetMemberInfoApiCallback {
	fun onSuccess(res: MemberInformationModel?)
	fun onFailure(error: MemberInfoError)
}

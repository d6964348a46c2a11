/*
 * Reports a name edit's result: a nullable MessageModel, or an EditNameError reason.
 */
package com.gardatix.crestronremoteframework.user

interface EditNameApiCallback {
	fun onSuccess(res: MessageModel?)
	fun onFailure(error: EditNameError)
}

/*
 * Reports account initialization: a nullable MessageModel on success, else an
 * InitializeAccountError.
 */
package com.gardatix.crestronremoteframework.user

interface InitializeAccountApiCallback {
	fun onSuccess(res: MessageModel?)
	fun onFailure(error: InitializeAccountError)
}

/*
 * Receives a request's outcome: a nullable MessageModel on success, otherwise a NetworkError.
 */
package com.gardatix.crestronremoteframework.user

interface ApiCallback {
	fun onSuccess(res: MessageModel?)
	fun onFailure(error: NetworkError)
}

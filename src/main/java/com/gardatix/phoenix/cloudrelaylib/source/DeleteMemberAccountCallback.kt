/*
 * Maps the result of a delete-account request to a CloudNetworkError and delivers it through the
 * consumer's emitter on the background scheduler, also notifying the user-action listener on
 * success or timeout.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.ApiCallback
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.crestronremoteframework.user.NetworkError
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError

import timber.log.Timber

class DeleteMemberAccountCallback(
    val consumer: DeleteMemberAccountConsumer
) : ApiCallback {

    override fun onSuccess(res: MessageModel?) {
        Timber.d("deleteMemberAccount::onSuccess -> $res ")
        consumer.actions.backgroundScheduler.scheduleDirect {
            consumer.actions.cloudErrorForUserAction.onCloudErrorForUserAction(
                CloudCodesForUserAction.REQUEST_SUCCESSFUL
            )
            // A null response emits UNKNOWN_ERROR even though REQUEST_SUCCESSFUL was already
            // reported to the listener.
            res?.let {
                consumer.emitter.onSuccess(CloudNetworkError.REQUEST_SUCCESSFUL)
            } ?: run {
                consumer.emitter.onSuccess(CloudNetworkError.UNKNOWN_ERROR)
            }
        }
    }

    override fun onFailure(error: NetworkError) {
        Timber.i("deleteMemberAccount::onFailure -> $error ")
        // Only timeouts notify the listener, and they do so synchronously, before the emission is
        // scheduled.
        if (error == NetworkError.TIMEOUT) {
            consumer.actions.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
        }
        consumer.actions.backgroundScheduler.scheduleDirect {
            // Failures also use onSuccess, so the Single never errors.
            consumer.emitter.onSuccess(CloudNetworkError.toCloudNetworkError(error))
        }
    }

}

package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Fetches the access token on the background scheduler; if that query fails, the error is logged
 * and UNKNOWN_ERROR is emitted, as for the other failures.
 */
internal class DeleteMemberAccountSingle(private val impl: UserManagementActionsImpl, private val endpoint: String) :
        SingleOnSubscribe<CloudNetworkError> {

    /**
     * The emitter is passed on, and the consumer completes it.
     */
    override fun subscribe(emitter: SingleEmitter<CloudNetworkError>) {
        impl.queryAccessToken()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe(
                        DeleteMemberAccountConsumer(impl, endpoint, emitter),
                        Consumer { t ->
                            Timber.e(t)
                            emitter.onSuccess(CloudNetworkError.UNKNOWN_ERROR)
                        }
                )
    }

}

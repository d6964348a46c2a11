/*
 * Turns a display-name change into a Single. On subscribe it takes the first access token and
 * sends the rename to the endpoint on the background scheduler. An UpdateDisplayNameTokenConsumer
 * callback, built around the emitter, finishes the Single.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

class UpdateDisplayNameOnSubscribe(
    private val userManagementActions: UserManagementActionsImpl,
    private val endpoint: String,
    private val newName: String
) : SingleOnSubscribe<CloudEditNameError> {

    override fun subscribe(emitter: SingleEmitter<CloudEditNameError>) {
        // The rename starts only after a token arrives, once: not again with each later token.
        userManagementActions.queryAccessToken().take(1)
            .subscribeOn(userManagementActions.backgroundScheduler)
            .subscribe(
                { accessToken ->
                    userManagementActions.userManagement.editDisplayName(
                        endpoint,
                        accessToken,
                        newName,
                        userManagementActions.UpdateDisplayNameTokenConsumer(endpoint, newName, emitter).UpdateDisplayNameCallback()
                    )
                },
                { e ->
                    Timber.i(e)
                    // tryOnError drops the error if the subscriber has already disposed, instead
                    // of passing it to RxJava's global error handler.
                    emitter.tryOnError(e)
                }
            )
    }

}

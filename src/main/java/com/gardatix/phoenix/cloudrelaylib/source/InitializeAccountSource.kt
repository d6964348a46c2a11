/*
 * Initializes the cloud account at the given endpoint as a Single that reports each outcome as a
 * CloudInitializeAccountError value. It reads the access token, calls initializeAccount with it,
 * and maps the callback result. Besides the result, it reports a user-action code to
 * impl.cloudErrorForUserAction on success, on timeout, and on token or missing-account failures
 * when the token is non-empty. Callback results are moved onto impl's background scheduler before
 * the emitter is touched. A failed token query ends as UNKNOWN_ERROR.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.InitializeAccountApiCallback
import com.gardatix.crestronremoteframework.user.InitializeAccountError
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudInitializeAccountError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class InitializeAccountSource(
        private val impl: UserManagementActionsImpl,
        private val endpoint: String) : SingleOnSubscribe<CloudInitializeAccountError> {

    override fun subscribe(emitter: SingleEmitter<CloudInitializeAccountError>) {
        impl.queryAccessToken()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe({ it ->
            impl.userManagement.initializeAccount(
                    endpoint,
                    it, object : InitializeAccountApiCallback {

                override fun onSuccess(res: MessageModel?) {
                    Timber.d("initializeAccount::onSuccess -> $res ")
                    impl.backgroundScheduler.scheduleDirect {
                        // REQUEST_SUCCESSFUL goes to the user-action listener before the null
                        // check, so it is sent even when res is null and the Single gives
                        // UNKNOWN_ERROR.
                        impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                        if (res != null)
                            emitter.onSuccess(CloudInitializeAccountError.REQUEST_SUCCESSFUL)
                        else
                            emitter.onSuccess(CloudInitializeAccountError.UNKNOWN_ERROR)
                    }
                }

                override fun onFailure(error: InitializeAccountError) {
                    Timber.i("initializeAccount::onFailure -> $error ")
                    impl.backgroundScheduler.scheduleDirect {
                        when (error) {
                            // With an empty token these cases skip the sign-in request and fall
                            // through to the shared emit below. For example, TOKENFAILED with an
                            // empty token still yields its mapped error, but SHOW_SIGN_IN_PAGE is
                            // not sent.
                            InitializeAccountError.TOKENFAILED, InitializeAccountError.NOB2CACCOUNTFOUND -> {
                                // With a token present the user has to sign in again
                                if (it.isNotEmpty()) {
                                    impl.cloudErrorForUserAction.onCloudErrorForUserAction(
                                            CloudCodesForUserAction.SHOW_SIGN_IN_PAGE)
                                    emitter.onSuccess(CloudInitializeAccountError.toCloudInitializeAccountError(error))
                                    // Returning here keeps the shared onSuccess below from running
                                    // a second time for the same failure.
                                    return@scheduleDirect
                                }
                            }
                            InitializeAccountError.TIMEOUT -> {
                                impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                            }
                            else -> {

                            }
                        }
                        // Reached for TIMEOUT, for every other error, and for token or
                        // missing-account errors when the token is empty.
                        emitter.onSuccess(CloudInitializeAccountError.toCloudInitializeAccountError(error))
                    }
                }
            })
        }, {
            Timber.e(it)
            // A token query failure becomes UNKNOWN_ERROR instead of an error signal, so the
            // Single still ends with a value.
            emitter.onSuccess(CloudInitializeAccountError.UNKNOWN_ERROR)
        })
    }

}

/*
 * Removes a member, identified by email and device id, from the cloud account at the given
 * endpoint, as a Single of CloudMemberRoleError. It takes the first access token and calls
 * removeUser with it. A non-null response maps to REQUEST_SUCCESSFUL, a null response to
 * UNKNOWN_ERROR, and a failure to its mapped error. Callback outcomes are emitted from impl's
 * background scheduler. A token query failure also ends as UNKNOWN_ERROR.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.MemberInformationModel
import com.gardatix.crestronremoteframework.user.MemberRemoveApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class RemoveMemberAccountSource(
        private val impl: UserManagementActionsImpl,
        private val endpoint: String,
        private val email: String,
        private val deviceId: String) : SingleOnSubscribe<CloudMemberRoleError> {

    override fun subscribe(emitter: SingleEmitter<CloudMemberRoleError>) {
        // The current token only: a later sign-in does not send the removal again.
        impl.queryAccessToken().take(1)
                .subscribeOn(impl.backgroundScheduler)
                .subscribe({ it ->
            impl.userManagement.removeUser(
                    endpoint,
                    it, email, deviceId,
                    object : MemberRemoveApiCallback {
                        override fun onSuccess(res: MemberInformationModel?) {
                            Timber.d("removeMemberAccount::onSuccess -> $res ")
                            impl.backgroundScheduler.scheduleDirect {
                                // The success code is sent before the null check, so the listener
                                // hears REQUEST_SUCCESSFUL even when the Single gives
                                // UNKNOWN_ERROR.
                                impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                                if (res != null)
                                    emitter.onSuccess(CloudMemberRoleError.REQUEST_SUCCESSFUL)
                                else
                                    emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
                            }
                        }

                        override fun onFailure(error: MemberRoleError) {
                            Timber.i("removeMemberAccount::onFailure -> $error ")
                            // Unlike the success path, the TIME_OUT report runs on the callback's
                            // own thread, before the emit is scheduled.
                            if (error == MemberRoleError.TIMEOUT) {
                                impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                            }
                            impl.backgroundScheduler.scheduleDirect {
                                emitter.onSuccess(CloudMemberRoleError.toCloudMemberRoleError(error))
                            }

                        }
                    })
        }, {
            // The error is logged at info level and turned into UNKNOWN_ERROR, so the Single ends
            // with a value here too.
            Timber.i(it)
            emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
        })
    }

}

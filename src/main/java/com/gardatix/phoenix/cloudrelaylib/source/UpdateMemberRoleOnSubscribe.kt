/*
 * Wraps a member-role change as a Single that always ends with a CloudMemberRoleError value, even
 * on failure, and never with onError. It takes the first access token, then calls updateMemberRole
 * on the background scheduler with a callback. Each callback result is emitted through
 * backgroundScheduler.scheduleDirect, not on the callback's own thread. Alongside that, the shared
 * cloudErrorForUserAction reporter is told of a success or a timeout.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.MemberRoleApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleError
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

class UpdateMemberRoleOnSubscribe(
    private val userManagementActions: UserManagementActionsImpl,
    private val endpoint: String,
    private val email: String,
    private val newRole: String,
    private val deviceId: String
) : SingleOnSubscribe<CloudMemberRoleError> {
    override fun subscribe(emitter: SingleEmitter<CloudMemberRoleError>) {
        // The current token only: a later sign-in does not send the role change again.
        userManagementActions.queryAccessToken().take(1)
            .subscribeOn(userManagementActions.backgroundScheduler)
            .subscribe({ accessToken ->
                userManagementActions.userManagement.updateMemberRole(
                    endpoint,
                    accessToken,
                    email,
                    newRole,
                    deviceId,
                    object : MemberRoleApiCallback {
                        override fun onSuccess(res: MessageModel?) {
                            Timber.d("updateMemberRole::onSuccess -> $res ")
                            // The shared reporter is told inside the scheduled task, so it hears
                            // REQUEST_SUCCESSFUL just before the Single emits.
                            userManagementActions.backgroundScheduler.scheduleDirect {
                                userManagementActions.cloudErrorForUserAction
                                    .onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                                // A null body counts as an unknown result for this Single, even
                                // though the success code was already reported above.
                                if (res != null) {
                                    emitter.onSuccess(CloudMemberRoleError.REQUEST_SUCCESSFUL)
                                } else {
                                    emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
                                }
                            }
                        }

                        override fun onFailure(error: MemberRoleError) {
                            Timber.i("updateMemberRole::onFailure -> $error ")
                            // Only a timeout reaches the shared reporter, and it is reported at
                            // once on the callback's thread. Any other failure reaches only this
                            // Single's subscriber.
                            if (error == MemberRoleError.TIMEOUT) {
                                userManagementActions.cloudErrorForUserAction
                                    .onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                            }
                            userManagementActions.backgroundScheduler.scheduleDirect {
                                emitter.onSuccess(CloudMemberRoleError.toCloudMemberRoleError(error))
                            }
                        }
                    })

            },
                { throwable ->
                    Timber.i(throwable)
                    // A token failure is turned into a value, not an error, so downstream handlers
                    // only ever need the success path.
                    emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
                })
    }

}

package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.ApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleApiCallback
import com.gardatix.crestronremoteframework.user.MemberRoleError
import com.gardatix.crestronremoteframework.user.MessageModel
import com.gardatix.crestronremoteframework.user.NetworkError
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.util.Comparator
import kotlin.comparisons.compareValues
import timber.log.Timber

class UserManagementActionsImpl {

    class HomeMemberListComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Both comparators cast unchecked, so sorting anything other than CloudMemberModel
            // throws ClassCastException. compareValues puts a null name before any non-null one.
            return compareValues((o1 as CloudMemberModel).name, (o2 as CloudMemberModel).name)
        }
    }

    /**
     * Same ordering as HomeMemberListComparator: by name, nulls first.
     */
    class CloudMemberListComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as CloudMemberModel).name, (o2 as CloudMemberModel).name)
        }
    }

    /**
     * Inner so it can reach userManagement, backgroundScheduler and cloudErrorForUserAction on the
     * enclosing instance. It receives the token and starts the rename; the emitter it holds is
     * completed exactly once, by one of the runnables below.
     */
    inner class UpdateDisplayNameTokenConsumer(
            private val endpoint: String,
            private val newName: String,
            private val emitter: SingleEmitter<CloudEditNameError>) : Consumer<String> {

        override fun accept(accessToken: String) {
            userManagement.editDisplayName(endpoint, accessToken, newName, UpdateDisplayNameCallback())
        }

        inner class UpdateDisplayNameCallback : com.gardatix.crestronremoteframework.user.EditNameApiCallback {
            override fun onSuccess(res: com.gardatix.crestronremoteframework.user.MessageModel?) {
                Timber.d("updateDisplayName::onSuccess -> $res ")
                // Library callbacks arrive on whatever thread the library uses, so the emitter is
                // only ever signalled from backgroundScheduler.
                backgroundScheduler.scheduleDirect(UpdateDisplayNameSuccessRunnable(res))
            }

            override fun onFailure(error: com.gardatix.crestronremoteframework.user.EditNameError) {
                Timber.i("updateDisplayName::onFailure -> $error ")
                // TIMEOUT is reported to the user-action listener at once on the callback thread,
                // ahead of the scheduled emission; other errors only reach the emitter.
                if (error === com.gardatix.crestronremoteframework.user.EditNameError.TIMEOUT) {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                }
                backgroundScheduler.scheduleDirect(UpdateDisplayNameFailureRunnable(error))
            }

            inner class UpdateDisplayNameSuccessRunnable(private val res: com.gardatix.crestronremoteframework.user.MessageModel?) : Runnable {
                override fun run() {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    // A null body from a successful call still counts as a round trip for the
                    // user-action listener, but the emitter reports UNKNOWN_ERROR, not
                    // REQUEST_SUCCESSFUL.
                    if (res != null) {
                        emitter.onSuccess(CloudEditNameError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudEditNameError.UNKNOWN_ERROR)
                    }
                }
            }

            inner class UpdateDisplayNameFailureRunnable(private val error: com.gardatix.crestronremoteframework.user.EditNameError) : Runnable {
                override fun run() {
                    // Failures reach subscribers as a mapped error value through onSuccess, never
                    // through onError, so callers must inspect the emitted code.
                    emitter.onSuccess(CloudEditNameError.toCloudEditNameError(error))
                }
            }
        }

    }

    /**
     * Sends an invite with the given name, email, role and deviceId once an access token is
     * available, emitting the mapped result code.
     */
    inner class SendMemberInviteOnSubscribe(
            private val endpoint: String,
            private val name: String,
            private val email: String,
            private val role: String,
            private val deviceId: String) : SingleOnSubscribe<CloudMemberRoleError> {
        override fun subscribe(emitter: SingleEmitter<CloudMemberRoleError>) {

            // The token lookup is subscribed on backgroundScheduler, so subscribe() returns
            // without waiting for it. A lookup error is only logged and the emitter is not
            // signalled.
            queryAccessToken().subscribeOn(backgroundScheduler).subscribe(
                    InviteTokenConsumer(emitter), Consumer<Throwable>(Timber::e))
        }

        inner class InviteTokenConsumer(
                private val emitter: SingleEmitter<CloudMemberRoleError>) : Consumer<String> {
            override fun accept(accessToken: String) {
                userManagement.inviteMember(endpoint, accessToken, name, email, role, deviceId, InviteCallback())
            }

            inner class InviteCallback : MemberRoleApiCallback {
                override fun onSuccess(res: MessageModel?) {
                    Timber.d("sendMemberInvite::onSuccess -> $res ")
                    backgroundScheduler.scheduleDirect(InviteSuccessRunnable(res))
                }

                override fun onFailure(error: MemberRoleError) {
                    Timber.i("sendMemberInvite::onFailure -> $error ")
                    // Identity check on the enum constant, as in the rename callback.
                    if (error === MemberRoleError.TIMEOUT) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                    }
                    backgroundScheduler.scheduleDirect(InviteFailureRunnable(error))
                }

            }

            inner class InviteSuccessRunnable(private val res: MessageModel?) : Runnable {
                override fun run() {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    if (res != null) {
                        emitter.onSuccess(CloudMemberRoleError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudMemberRoleError.UNKNOWN_ERROR)
                    }
                }
            }

            inner class InviteFailureRunnable(private val error: MemberRoleError) : Runnable {
                override fun run() {
                    emitter.onSuccess(CloudMemberRoleError.toCloudMemberRoleError(error))
                }
            }

        }
    }

    /**
     * Signs the user out of all accounts on endpoint; the outcome is emitted as a
     * CloudNetworkError code.
     */
    inner class SignoutFromAllAccountsOnSubscribe(
            private val endpoint: String
    ) : SingleOnSubscribe<CloudNetworkError> {
        override fun subscribe(emitter: SingleEmitter<CloudNetworkError>) {
            // Token errors here are logged at info level, not error level as for invites.
            queryAccessToken().subscribeOn(backgroundScheduler).subscribe(
                    SignoutTokenConsumer(emitter), Consumer<Throwable>(Timber::i))

        }

        inner class SignoutTokenConsumer(
                private val emitter: SingleEmitter<CloudNetworkError>
        ) : Consumer<String> {
            override fun accept(accessToken: String) {
                userManagement.signoutFromAllAccounts(endpoint, accessToken, SignoutCallback())
            }

            inner class SignoutCallback : ApiCallback {
                override fun onSuccess(res: MessageModel?) {
                    Timber.d("suspendMemberAccount::onSuccess -> $res ")
                    backgroundScheduler.scheduleDirect(SignoutSuccessRunnable(res))
                }

                override fun onFailure(error: NetworkError) {
                    Timber.i("suspendMemberAccount::onFailure -> $error ")
                    if (error === NetworkError.TIMEOUT) {
                        cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                    }
                    backgroundScheduler.scheduleDirect(SignoutFailureRunnable(error))
                }
            }

            inner class SignoutSuccessRunnable(private val res: MessageModel?) : Runnable {
                override fun run() {
                    cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)
                    if (res != null) {
                        emitter.onSuccess(CloudNetworkError.REQUEST_SUCCESSFUL)
                    } else {
                        emitter.onSuccess(CloudNetworkError.UNKNOWN_ERROR)
                    }
                }
            }

            inner class SignoutFailureRunnable(private val error: NetworkError) : Runnable {
                override fun run() {
                    emitter.onSuccess(CloudNetworkError.toCloudNetworkError(error))
                }
            }

        }

    }

}

/*
 * Requests the member information for an endpoint with the stored access token and emits a pair of
 * error code and member model. Every shown path completes with onSuccess, so failures arrive as
 * the first value of the pair, never as an error. Before emitting, each callback outcome also
 * pushes the model to impl.onMemberInfoUpdate. A successful callback reports REQUEST_SUCCESSFUL to
 * cloudErrorForUserAction, and a timeout reports TIME_OUT. The callback work is moved onto the
 * background scheduler with scheduleDirect.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.GetMemberInfoApiCallback
import com.gardatix.crestronremoteframework.user.MemberInfoError
import com.gardatix.crestronremoteframework.user.MemberInformationModel
import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

import timber.log.Timber

internal class GetMemberInfoModelSingle(private val impl: UserManagementActionsImpl, private val endpoint: String) : SingleOnSubscribe<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {

    override fun subscribe(emitter: SingleEmitter<Pair<CloudMemberInfoError, CloudMemberInfoModel>>) {
        impl.queryAccessToken()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe(
                        { accessToken ->
                            Timber.d("CloudRelay in getMemberInfoModel onSubscribe")
                            // The result arrives through this callback, not as a stream, so the
                            // emitter is completed from inside it. If neither callback method
                            // runs, the Single never emits.
                            impl.userManagement.getMemberInfo(endpoint, accessToken, object : GetMemberInfoApiCallback {
                                override fun onSuccess(memberInfo: MemberInformationModel?) {
                                    Timber.d("getMemberInfoModel::onSuccess -> $memberInfo")
                                    impl.backgroundScheduler.scheduleDirect(Runnable {
                                        // This is reported for every successful callback, before
                                        // the emptiness check, so it is sent even when the result
                                        // ends up as UNKNOWN_ERROR with EMPTY.
                                        impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.REQUEST_SUCCESSFUL)

                                        // Through the safe call, a null memberInfo and a null or
                                        // empty info both take the else branch.
                                        if (!memberInfo?.info.isNullOrEmpty()) {
                                            // onMemberInfoUpdate is called before the emission, so
                                            // the pushed model matches the one the subscriber
                                            // receives.
                                            val cloudMemberInfoModel = impl.toCloudMemberInfoModel(memberInfo, memberInfo?.userName)
                                            impl.onMemberInfoUpdate(cloudMemberInfoModel)
                                            Timber.d("getMemberInfoModel:: NOT EMPTY $cloudMemberInfoModel")
                                            emitter.onSuccess(Pair(CloudMemberInfoError.REQUEST_SUCCESSFUL, cloudMemberInfoModel))
                                        } else {
                                            Timber.d("getMemberInfoModel::onSuccess -> EMPTY ")
                                            impl.onMemberInfoUpdate(CloudMemberInfoModel.EMPTY)
                                            emitter.onSuccess(Pair(CloudMemberInfoError.UNKNOWN_ERROR, CloudMemberInfoModel.EMPTY))
                                        }
                                    })
                                }

                                override fun onFailure(error: MemberInfoError) {
                                    Timber.i("getMemberInfoModel::onFailure -> $error ")
                                    // TIME_OUT is reported straight away on the callback's thread,
                                    // outside the scheduled task, unlike the success report.
                                    if (error == MemberInfoError.TIMEOUT) {
                                        impl.cloudErrorForUserAction.onCloudErrorForUserAction(CloudCodesForUserAction.TIME_OUT)
                                    }

                                    impl.backgroundScheduler.scheduleDirect(Runnable {
                                        // USERNOTFOUND yields EMPTY, and any other failure yields
                                        // DEFAULT. In both cases the first value is the callback
                                        // error mapped through toMemberInfoError.
                                        if (error == MemberInfoError.USERNOTFOUND) {
                                            impl.onMemberInfoUpdate(CloudMemberInfoModel.EMPTY)
                                            emitter.onSuccess(Pair(CloudMemberInfoError.toMemberInfoError(error), CloudMemberInfoModel.EMPTY))
                                        } else {
                                            impl.onMemberInfoUpdate(CloudMemberInfoModel.DEFAULT)
                                            emitter.onSuccess(Pair(CloudMemberInfoError.toMemberInfoError(error), CloudMemberInfoModel.DEFAULT))
                                        }
                                    })
                                }
                            })
                        },
                        Consumer { t ->
                            Timber.e(t)
                            // A failing token query neither calls onMemberInfoUpdate nor reports
                            // to cloudErrorForUserAction. It pairs UNKNOWN_ERROR with DEFAULT,
                            // whereas an empty successful result pairs it with EMPTY.
                            emitter.onSuccess(Pair(CloudMemberInfoError.UNKNOWN_ERROR, CloudMemberInfoModel.DEFAULT))
                        }
                )
    }
}

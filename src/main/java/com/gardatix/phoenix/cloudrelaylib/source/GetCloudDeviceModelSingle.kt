/*
 * Emits the device model for one serial number, built from the current member info. The member
 * info is fetched on the background scheduler, and the mapping runs in a further task queued on
 * that same scheduler. Both the mapping and the emission happen inside that task. An error from
 * the member info stream is logged and passed to subscribers unchanged.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudDeviceModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.core.extension.isNotNull

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

internal class GetCloudDeviceModelSingle(private val impl: UserManagementActionsImpl, private val serialNumber: String) : SingleOnSubscribe<CloudDeviceModel> {

    override fun subscribe(emitter: SingleEmitter<CloudDeviceModel>) {
        impl.memberInfo()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe(
                        { memberInfo ->
                            Timber.d("getCloudDeviceModel::onSuccess -> $memberInfo ")
                            // The emission is queued as its own task, so subscribers receive
                            // onSuccess on the background scheduler rather than on the thread that
                            // delivered memberInfo.
                            impl.backgroundScheduler.scheduleDirect {
                                // A null or EMPTY member info still ends in success, with
                                // CloudDeviceModel.EMPTY; only a failing member info stream
                                // reaches subscribers as an error.
                                if (memberInfo.isNotNull() && memberInfo != CloudMemberInfoModel.EMPTY) {
                                    // The serialNumber given at construction is passed through
                                    // unchanged.
                                    emitter.onSuccess(impl.toCloudDeviceModel(memberInfo, serialNumber))
                                } else {
                                    Timber.i("getCloudDeviceModel::onFailure")
                                    emitter.onSuccess(CloudDeviceModel.EMPTY)
                                }
                            }
                        },
                        { throwable ->
                            Timber.e(throwable)
                            // Errors skip scheduleDirect and reach the subscriber on the thread
                            // that reported them.
                            emitter.onError(throwable)
                        })
    }

}

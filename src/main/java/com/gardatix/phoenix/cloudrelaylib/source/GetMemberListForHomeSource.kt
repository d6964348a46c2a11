/*
 * Fetches the member info through impl and turns it into the member list for the given serial
 * number, as the source of a Single. The result is always emitted from a task scheduled on impl's
 * background scheduler. A null or EMPTY info gives an empty list, and a fetch error is passed on
 * as the Single's error.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import com.gardatix.phoenix.core.extension.isNotNull
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class GetMemberListForHomeSource(
        private val impl: UserManagementActionsImpl,
        private val serialNumber: String) : SingleOnSubscribe<List<CloudMemberModel>> {

    override fun subscribe(emitter: SingleEmitter<List<CloudMemberModel>>) {
        impl.memberInfo()
                .subscribeOn(impl.backgroundScheduler)
                .subscribe({ it ->
            Timber.d("getMemberListForHome::onSuccess -> $it ")
            impl.backgroundScheduler.scheduleDirect {
                // Null and the EMPTY marker both count as having no members, so the subscriber
                // gets an empty list rather than an error.
                if (it.isNotNull() && it != CloudMemberInfoModel.EMPTY) {
                    emitter.onSuccess(impl.toMemberListForHome(it, serialNumber))
                } else {
                    emitter.onSuccess(listOf())
                }
            }
        }, {
            Timber.e(it)
            emitter.onError(it)
        })
    }

}

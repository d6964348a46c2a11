/*
 * Requests member info from a fixed endpoint and emits the result, a pair of a status and the
 * model, as a Flowable. It adds no timeout or retry; QueryMemberInfoWithRetry wraps it for that.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberInfoError
import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import kotlin.Pair

class QueryMemberInfo constructor(private val userManagementAction: UserManagementActions) :
    QueryUseCase<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {

    override operator fun invoke(): Flowable<Pair<CloudMemberInfoError, CloudMemberInfoModel>> {
        return userManagementAction.getMemberInfoModel("https://api.cloudservice.example/api/v1/member/info")
            .toFlowable()
    }
}

/*
 * Fetches the member list by passing the caller's string parameter along with the same member-info
 * endpoint that QueryMemberInfo uses. It converts the result to a Flowable of CloudMemberModel
 * lists, with no timeout or retry.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberModel
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryMemberListForHome(private val userManagementAction: UserManagementActions) :
    QueryUseCaseWithParam<String, List<CloudMemberModel>> {
    override operator fun invoke(param: String): Flowable<List<CloudMemberModel>> {
        return userManagementAction.getMemberListForHome("https://api.cloudservice.example/api/v1/member/info", param).toFlowable()
    }
}

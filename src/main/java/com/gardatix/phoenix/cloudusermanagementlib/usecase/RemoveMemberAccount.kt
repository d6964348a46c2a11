/*
 * Removes a member's account by sending the email, role and device id from a Request to a fixed
 * device endpoint. It returns the CloudMemberRoleError result as a Flowable.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class RemoveMemberAccount(private val userManagementAction: UserManagementActions) :
    QueryUseCaseWithParam<RemoveMemberAccount.Request, CloudMemberRoleError> {
    override operator fun invoke(param: Request): Flowable<CloudMemberRoleError> {
        return userManagementAction.removeMemberAccount("https://api.cloudservice.example/api/v1/device",
            param.email, param.role, param.deviceId)
            .toFlowable()
    }
    /**
     * All three values are plain strings passed on as given; nothing here checks whether they are
     * empty.
     */
    data class Request(
        val email: String,
        val role: String,
        val deviceId: String
    )
}

/*
 * Turns an invite Request into a call on UserManagementActions against a fixed invite endpoint and
 * returns its result as a Flowable.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class SendMemberInvite(
        private val userManagementAction: UserManagementActions
): QueryUseCaseWithParam<SendMemberInvite.Request, CloudMemberRoleError>
{
    data class Request(val name: String, val email: String, val role: String, val deviceId:String)

    override fun invoke(request: Request): Flowable<CloudMemberRoleError> {
        /**
         * The endpoint, name, email, role and deviceId are passed by position, and all are
         * Strings, so swapping two of them still compiles.
         */
        return userManagementAction.sendMemberInvite("https://api.service.example/api/v1/member/invite",request.name, request.email, request.role, request.deviceId)
                .toFlowable()
    }
}

package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

/**
 * Use case for updating the role of a member in the account.
 *
 * @property name of the user
 * @property email of the user
 * @property oldRole of the user
 * @property newRole of the user
 * @property deviceId of the device
 */
class UpdateMemberRole(
        private val userManagementAction: UserManagementActions
): QueryUseCaseWithParam<UpdateMemberRole.Request, CloudMemberRoleError>
{
    /**
     * oldRole and newRole share a type; mixing them up still compiles but sends the role change
     * backwards.
     */
    data class Request(val name: String, val email: String, val oldRole: String, val newRole: String, val deviceId: String)

    override fun invoke(param: Request): Flowable<CloudMemberRoleError> {
        /**
         * Arguments are passed by position and mirror the field order of Request; keep the two in
         * step.
         */
        return userManagementAction.updateMemberRole("https://api.service.example/api/v1/member/role/update", param.name, param.email, param.oldRole, param.newRole, param.deviceId)
                .toFlowable()
    }
}

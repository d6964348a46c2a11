/*
 * Wraps a new display name in a Request and forwards it, with a fixed name-update endpoint, to
 * updateDisplayName on UserManagementActions, exposing the result as a Flowable of
 * CloudEditNameError.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudEditNameError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class UpdateCloudUserDisplayName(
        private val userManagementAction: UserManagementActions
): QueryUseCaseWithParam<UpdateCloudUserDisplayName.Request, CloudEditNameError>
{
    data class Request(val newName: String)

    override fun invoke(param: Request): Flowable<CloudEditNameError> {
        /**
         * newName is passed unchanged, with no trimming or empty check at this level.
         */
        return userManagementAction.updateDisplayName("https://api.service.example/api/v1/member/profile/update/name",param.newName)
                .toFlowable()
    }
}

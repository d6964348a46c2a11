/*
 * Deletes the member account by calling the actions object's delete operation on a fixed
 * member-delete endpoint and exposing its CloudNetworkError result as a Flowable.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class DeleteMemberAccount(private val userManagementAction: UserManagementActions) : QueryUseCase<CloudNetworkError> {
    override operator fun invoke(): Flowable<CloudNetworkError> {
        return userManagementAction.deleteMemberAccount("https://api.cloudservice.example/api/v1/member/delete")
            .toFlowable()
    }
}

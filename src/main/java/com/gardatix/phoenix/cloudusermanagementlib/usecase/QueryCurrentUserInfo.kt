/*
 * Fetches the current user's info through the actions object and converts the result to a Flowable
 * of CloudCurrentUserModel. It passes no endpoint and adds no timeout or retry.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudCurrentUserModel
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryCurrentUserInfo(private val userManagementAction: UserManagementActions) :
    QueryUseCase<CloudCurrentUserModel> {
    override operator fun invoke(): Flowable<CloudCurrentUserModel> {
        return userManagementAction.getCurrentUserInfo().toFlowable()
    }
}

/*
 * Returns the member-info Flowable from the actions object unchanged. Unlike the other use cases
 * here, it passes no endpoint argument and does no conversion.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel.CloudMemberInfoModel
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryCachedMemberInfo(private val userManagementAction: UserManagementActions) :
    QueryUseCase<CloudMemberInfoModel> {
    override operator fun invoke(): Flowable<CloudMemberInfoModel> {
        return userManagementAction.memberInfo()
    }
}

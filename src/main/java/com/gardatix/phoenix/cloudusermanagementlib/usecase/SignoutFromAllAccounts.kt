/*
 * Takes no input: invoke calls UserManagementActions with a fixed suspend-token endpoint and
 * converts the result with toFlowable, so subscribers receive a Flowable of CloudNetworkError.
 */
package com.gardatix.phoenix.cloudusermanagementlib.usecase

import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError
import com.gardatix.phoenix.cloudrelaylib.source.UserManagementActions
import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

/**
 *This use case is for signout from all accounts
 */
class SignoutFromAllAccounts(
        private val userManagementAction: UserManagementActions
): QueryUseCase<CloudNetworkError>
{
    override fun invoke(): Flowable<CloudNetworkError> {
        return userManagementAction.signoutFromAllAccounts("https://api.service.example/api/v1/member/suspendtoken")
                .toFlowable()
    }
}

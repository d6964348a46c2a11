package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import io.reactivex.Completable

/***
 * This use case is responsible for unhiding the passed in security system in the persistence
 */
class UnhideSecuritySystem(
    private val queryActiveHome: QueryActiveHome,
    private val securityRepository: SecurityRepository
) : CommandUseCaseWithParam<Int> {

    /**
     * The param is the security system id, scoped to the first active home.
     */
    override fun invoke(param: Int): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { home ->
                securityRepository
                    .unhideSecuritySystem(home.id, param)
            }
}

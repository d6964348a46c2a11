/*
 * Unhides one security area for the currently active home. The first active home emitted supplies
 * its id, which is passed to SecurityRepository together with the system and area ids.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import io.reactivex.Completable

/***
 * This use case is responsible for unhiding the passed in security area in the persistence
 */
class UnhideSecurityArea(
    private val queryActiveHome: QueryActiveHome,
    private val securityRepository: SecurityRepository
) : CommandUseCaseWithParam<UnhideSecurityArea.Params> {

    data class Params(
        val securityId: Int,
        val areaId: Int
    )

    /**
     * If the active-home stream completes without emitting, firstOrError fails with
     * NoSuchElementException and the repository is never called.
     */
    override fun invoke(param: Params): Completable =
        queryActiveHome()
            .firstOrError()
            .flatMapCompletable { home ->
                securityRepository
                    .unhideSecurityArea(home.id, param.securityId, param.areaId)
            }
}

/*
 * Hides one area of a security system within whichever home is active when the command runs, by
 * resolving the active home once and passing its id to the repository.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

class HideSecurityArea constructor(
        private val queryActiveHome: QueryActiveHome,
        private val securityRepository: SecurityRepository)
    : CommandUseCaseWithParam<HideSecurityArea.Params> {

    override fun invoke(param: HideSecurityArea.Params) =
            queryActiveHome().firstOrError().flatMapCompletable {
                securityRepository.hideSecurityArea(it.id, param.securityId, param.areaId)
            }



    /**
     * securityId selects the system and areaId the area inside it.
     */
    data class Params( val securityId:Int, val areaId:Int)
}

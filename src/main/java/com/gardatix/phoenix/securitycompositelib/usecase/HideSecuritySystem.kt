/*
 * Hides a whole security system, given by its id, within the home that is active when the command
 * runs, via the repository.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

class HideSecuritySystem constructor(
        private val queryActiveHome: QueryActiveHome,
        private val securityRepository: SecurityRepository)
    : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int) =
            queryActiveHome().firstOrError().flatMapCompletable {
                securityRepository.hideSecuritySystem(it.id, param)
            }
}

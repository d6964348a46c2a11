/*
 * Exposes choosing the active security system by integer id as a command use case: the id goes
 * straight to SelectedSecurityRepository, and its Completable is returned unchanged.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.securitylib.repo.SelectedSecurityRepository

import io.reactivex.Completable

class SetActiveSecuritySystem(
    private val selectedSecurityRepository: SelectedSecurityRepository
) : CommandUseCaseWithParam<Int> {
    override fun invoke(param: Int): Completable =
        selectedSecurityRepository.selectSecuritySystemId(param)
}

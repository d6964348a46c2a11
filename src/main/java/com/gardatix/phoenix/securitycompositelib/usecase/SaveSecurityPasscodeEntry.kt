/*
 * Saves one security system's passcode entry under the active home's id. Only the first value of
 * the active-home stream is used, so the entry goes to the home that is current when the command
 * runs. If that stream completes empty, firstOrError fails the Completable.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

import io.reactivex.Completable

class SaveSecurityPasscodeEntry(
    private val securityRepository: SecurityRepository,
    private val queryActiveHome: QueryActiveHome
) : CommandUseCaseWithParam<SaveSecurityPasscodeEntry.Params> {
    data class Params(val systemId: Int, val isSaved: Boolean, val passcode: String)

    override fun invoke(param: Params): Completable =
        queryActiveHome().firstOrError()
            .flatMapCompletable { home ->
                securityRepository.insertSecurityPasscodeEntryEntity(
                    home.id, param.systemId, param.isSaved, param.passcode
                )
            }
}

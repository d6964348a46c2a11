/*
 * Streams the passcode entry state for one security system, given by id, in the active home,
 * switching to the new home's repository stream whenever the active home changes.
 */
package com.gardatix.phoenix.securitycompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.model.SecurityPasscodeEntryEntity
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository

import io.reactivex.Flowable

class QuerySecurityPasscodeEntry constructor(
        private val securityRepository: SecurityRepository,
        private val queryActiveHome: QueryActiveHome
) : QueryUseCaseWithParam<Int, SecurityPasscodeEntryEntity> {

    override fun invoke(param: Int): Flowable<SecurityPasscodeEntryEntity> {
        // Each call builds a fresh pipeline, and identical consecutive entries are passed through
        // unchanged.
        return queryActiveHome().switchMap { securityRepository.securityPasscodeEntry(it.id, param) }
    }
}

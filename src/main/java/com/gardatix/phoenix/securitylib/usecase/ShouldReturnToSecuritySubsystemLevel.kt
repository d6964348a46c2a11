/*
 * Answers whether to return to the security subsystem level by inverting the delayed Pyng-ready
 * stream, so every false readiness value emits true and every true emits false.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay

import io.reactivex.Flowable

class ShouldReturnToSecuritySubsystemLevel(
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : QueryUseCase<Boolean> {

    override fun invoke(): Flowable<Boolean> =
        queryIsPyngReadyWithDelay().map { !it }
}

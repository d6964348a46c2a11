/*
 * Inverts each value of the delayed Pyng readiness query, so a not-ready value yields true and
 * asks the caller to leave the climate level.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay

class ShouldReturnToClimateSubsystemLevel(
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
) :
    QueryUseCase<Boolean> {
    override operator fun invoke() = queryIsPyngReadyWithDelay().map { isPyngReady -> !isPyngReady }
}

/*
 * Builds a ShouldReturnToClimateSubsystemLevel from a QueryIsPyngReadyWithDelay taken from the
 * Koin scope under the qualifier "Pyng ready with delay". That name must match its registration
 * exactly, spaces included, and the parameters are unused.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.usecase.ShouldReturnToClimateSubsystemLevel
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ShouldReturnToClimateSubsystemLevelDefinition :
        Function2<Scope, DefinitionParameters, ShouldReturnToClimateSubsystemLevel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShouldReturnToClimateSubsystemLevel =
            ShouldReturnToClimateSubsystemLevel(scope.get<QueryIsPyngReadyWithDelay>(named("Pyng ready with delay")))
}

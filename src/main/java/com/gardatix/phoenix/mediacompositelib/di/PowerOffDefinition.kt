/*
 * Gives Koin a factory function that constructs PowerOff from three use cases taken from the
 * scope: ExecutePreferredMediaAction plus the PowerOffRoom and PowerOffGroup use cases.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.PowerOff
import com.gardatix.phoenix.mediagrouplib.usecase.PowerOffGroup
import com.gardatix.phoenix.mediaroomlib.usecase.PowerOffRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building PowerOff from dependencies resolved in the scope.
internal object PowerOffDefinition : (Scope, DefinitionParameters) -> PowerOff {
    /**
     * Arguments are passed positionally in PowerOff's constructor order; a missing definition for
     * any of the three makes the whole resolution throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PowerOff =
            PowerOff(
                    scope.get<ExecutePreferredMediaAction>(),
                    scope.get<PowerOffRoom>(),
                    scope.get<PowerOffGroup>()
            )
}

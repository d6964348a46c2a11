/*
 * Koin factory that creates a SetActiveHome use case backed by the HomeSource the scope resolves;
 * definition parameters go unused.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.SetActiveHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetActiveHomeDefinition : (Scope, DefinitionParameters) -> SetActiveHome {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SetActiveHome {
        // Resolution fails at this point if no HomeSource is bound.
        return SetActiveHome(
            scope.get<HomeSource>()
        )
    }
}

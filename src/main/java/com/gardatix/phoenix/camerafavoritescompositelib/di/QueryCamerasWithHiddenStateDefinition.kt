/*
 * Gives Koin a QueryCamerasWithHiddenState built from two scope-resolved dependencies; the
 * definition parameters are not read.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryCamerasWithHiddenState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCamerasWithHiddenStateDefinition : (Scope, DefinitionParameters) -> QueryCamerasWithHiddenState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCamerasWithHiddenState {
        // If either parameter type has no Koin binding, resolution fails when this object is
        // requested.
        return QueryCamerasWithHiddenState(
                scope.get(), scope.get()
        )
    }
}

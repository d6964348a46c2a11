/*
 * Builds an ExecutePreferredMediaAction for Koin around a single QueryMediaGroupForRoom resolved
 * from the calling scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [ExecutePreferredMediaAction] for the Koin module in MediaCompositeLibModule.
 */
internal object ExecutePreferredMediaActionDefinition : Function2<Scope, DefinitionParameters, ExecutePreferredMediaAction> {
    /**
     * The other definitions in this package resolve ExecutePreferredMediaAction, so this
     * definition must be registered for them to resolve; its parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExecutePreferredMediaAction =
        ExecutePreferredMediaAction(
            scope.get<QueryMediaGroupForRoom>()
        )
}

/*
 * Koin definition that builds a QueryTouchpanelProperties use case around the unqualified
 * TouchpanelEventDispatcher from the calling scope. It ignores the definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.TouchpanelEventDispatcher
import com.gardatix.phoenix.crestronwrapper.usecase.QueryTouchpanelProperties
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryTouchpanelPropertiesDefinition : Function2<Scope, DefinitionParameters, QueryTouchpanelProperties> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): QueryTouchpanelProperties =
        QueryTouchpanelProperties(
            scope.get<TouchpanelEventDispatcher>()
        )
}

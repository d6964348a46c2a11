/*
 * Creates a QueryHasPreferredMediaAdvancedSettings for Koin, resolving all three constructor
 * arguments from the scope; each scope.get() call infers its type from the matching parameter.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredMediaAdvancedSettings

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHasPreferredMediaAdvancedSettingsFactory : (Scope, DefinitionParameters) ->
QueryHasPreferredMediaAdvancedSettings {

    /**
     * If any of the three types has no definition reachable from the scope, Koin throws while
     * resolving it.
     */
    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryHasPreferredMediaAdvancedSettings(scope.get(), scope.get(), scope.get())

}

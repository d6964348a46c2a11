/*
 * Supplies Koin with a QuerySupportedAppleTvCommands built with no arguments, so the scope and
 * definition parameters passed to invoke are never read.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedAppleTvCommands

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySupportedAppleTvCommandsFactory : (Scope, DefinitionParameters) ->
QuerySupportedAppleTvCommands {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QuerySupportedAppleTvCommands()

}

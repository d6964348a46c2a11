/*
 * Supplies Koin with a QuerySupportedKeypadKeys built without dependencies; invoke ignores both
 * its scope and its definition parameters.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QuerySupportedKeypadKeys

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySupportedKeypadKeysFactory : (Scope, DefinitionParameters) ->
QuerySupportedKeypadKeys {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QuerySupportedKeypadKeys()

}

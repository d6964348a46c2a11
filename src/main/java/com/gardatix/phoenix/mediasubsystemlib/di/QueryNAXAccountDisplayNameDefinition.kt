/*
 * Builds QueryNAXAccountDisplayName on QueryMediaServiceProviderAccountWithState, the deepest
 * chain here: display name, then account-with-state, then provider-with-state, then provider and
 * state over MediaSubsystemSource.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryNAXAccountDisplayName

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryNAXAccountDisplayNameDefinition :
    (Scope, DefinitionParameters) -> QueryNAXAccountDisplayName {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryNAXAccountDisplayName =
        QueryNAXAccountDisplayName(scope.get<QueryMediaServiceProviderAccountWithState>())
}

/*
 * Koin definition that constructs QueryUpdateAccountAuthentication from the scope's
 * MediaSubsystemSource; as with the other source-backed definitions, resolution fails with a Koin
 * exception if no source is bound.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryUpdateAccountAuthentication

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryUpdateAccountAuthenticationDefinition :
    (Scope, DefinitionParameters) -> QueryUpdateAccountAuthentication {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): QueryUpdateAccountAuthentication = QueryUpdateAccountAuthentication(
        scope.get<MediaSubsystemSource>()
    )
}

/*
 * Builds a QueryBeginAccountCreation for Koin from the MediaSubsystemSource in the resolving
 * scope; because the object has the definition's function type, it can be passed straight to a
 * module declaration.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryBeginAccountCreation

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryBeginAccountCreationDefinition :
    (Scope, DefinitionParameters) -> QueryBeginAccountCreation {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): QueryBeginAccountCreation = QueryBeginAccountCreation(
        scope.get<MediaSubsystemSource>()
    )
}

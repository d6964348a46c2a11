/*
 * Creates a QueryNonSharedDefaultMediaRoom for Koin, resolving its two constructor arguments from
 * the scope by declared type; passed definition parameters are not used.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryNonSharedDefaultMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryNonSharedDefaultMediaRoomFactory : (Scope, DefinitionParameters) ->
QueryNonSharedDefaultMediaRoom {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryNonSharedDefaultMediaRoom(scope.get(), scope.get())

}

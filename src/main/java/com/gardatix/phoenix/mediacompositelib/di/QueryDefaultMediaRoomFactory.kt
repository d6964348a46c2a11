/*
 * Creates a QueryDefaultMediaRoom for Koin, resolving both constructor arguments from the scope,
 * each by the type its parameter declares.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryDefaultMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryDefaultMediaRoomFactory : (Scope, DefinitionParameters) -> QueryDefaultMediaRoom {

    /**
     * The definition parameters passed in go unused.
     */
    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryDefaultMediaRoom(scope.get(), scope.get())

}

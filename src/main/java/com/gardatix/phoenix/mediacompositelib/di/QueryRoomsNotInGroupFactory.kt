/*
 * Creates a QueryRoomsNotInGroup for Koin, resolving its two constructor arguments from the scope
 * by type without reading definition parameters.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomsNotInGroup

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryRoomsNotInGroupFactory : (Scope, DefinitionParameters) -> QueryRoomsNotInGroup {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryRoomsNotInGroup(scope.get(), scope.get())

}

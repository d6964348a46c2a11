/*
 * Creates a QueryPreferredRoomGroupName for Koin, filling its three constructor arguments from the
 * scope in parameter order, each resolved by that parameter's type.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredRoomGroupName

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryPreferredRoomGroupNameFactory : (Scope, DefinitionParameters) -> QueryPreferredRoomGroupName {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryPreferredRoomGroupName(scope.get(), scope.get(), scope.get())

}

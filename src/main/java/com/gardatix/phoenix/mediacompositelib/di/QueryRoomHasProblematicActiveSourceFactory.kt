/*
 * Creates a QueryRoomHasProblematicActiveSource for Koin; both constructor arguments come from the
 * scope, resolved by the types the constructor declares, and definition parameters are ignored.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomHasProblematicActiveSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryRoomHasProblematicActiveSourceFactory : (Scope, DefinitionParameters) ->
QueryRoomHasProblematicActiveSource {

    override fun invoke(scope: Scope, parameterDefinition: DefinitionParameters) = QueryRoomHasProblematicActiveSource(scope.get(), scope.get())

}

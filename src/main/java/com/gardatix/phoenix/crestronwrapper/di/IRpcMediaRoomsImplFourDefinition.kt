/*
 * Koin definition that builds IRpcMediaRoomsImplFour from an IRpcMediaRoomsImplThree and a
 * PyngCommandFactory, both resolved by named qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.IRpcMediaRoomsImplThree
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRoomsImplFour
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcMediaRoomsImplFourDefinition : Function2<Scope, DefinitionParameters, IRpcMediaRoomsImplFour> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcMediaRoomsImplFour {
        // Both qualifier strings must exactly match the names used when those definitions were
        // registered, spaces and case included, or resolution fails at runtime.
        val iRpcMediaRoomsImplThree = scope.get<IRpcMediaRoomsImplThree>(named("IRPCMediaRoomsThree"))
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcMediaRoomsImplFour(iRpcMediaRoomsImplThree, pyngCommandFactory)
    }
}
